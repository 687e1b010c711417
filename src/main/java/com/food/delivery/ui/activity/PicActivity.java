/*
 * Shows a single image whose URL comes in EXTRA_URL, loaded by Glide with a default picture as
 * both placeholder and error image. Once the image has loaded, a PhotoViewAttacher is attached to
 * the ImageView for zoom and pan. The back button only finishes.
 */
package com.food.delivery.ui.activity;

import android.app.Activity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.food.delivery.R;
import com.food.delivery.ui.base.BaseActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PicActivity extends BaseActivity {

    @BindView(R.id.picIV)
    ImageView picIV;

    /**
     * Created only when a load succeeds and stays null if the load fails.
     */
    PhotoViewAttacher mAttacher;

    public static final String EXTRA_URL = "extra_url";

    @Override
    protected int getLayout() {
        return R.layout.activity_pic;
    }

    @OnClick(R.id.backRL)
    public void back() {
        finish();
    }


    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        Glide.with((Activity) mActivity)
                .load(url)
                .error(R.mipmap.img_default)
                .placeholder(R.mipmap.img_default)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable as it normally would.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mAttacher = new PhotoViewAttacher(picIV);
                        mAttacher.update();
                        // Returning false lets Glide still place the loaded drawable into picIV.
                        return false;
                    }
                }).into(picIV);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
