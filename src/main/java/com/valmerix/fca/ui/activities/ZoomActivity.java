/*
 * Shows a list of menu images in a full-screen pager with zoom. onCreate takes the list from the
 * "zoom_list" extra, or keeps an empty list, and gives the pager a ZoomAdapter. For each page the
 * adapter creates an ImageView and loads IMAGE_URL plus the item's path with Glide. It attaches
 * zooming only when the load succeeds.
 */
package com.valmerix.fca.ui.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valmerix.fca.model.GalleryModel;
import com.valmerix.fca.utils.URLs;
import com.food.delivery.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager of the restaurant's menu images (extra zoom_list), each one zoomable once it
 * has loaded.
 */
public class ZoomActivity extends AppCompatActivity {

    ViewPager zoomPager;
    /**
     * Starts empty, so a missing extra gives a pager with zero pages instead of a null list.
     */
    private ArrayList<GalleryModel> galleryModels = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        zoomPager = (ViewPager) findViewById(R.id.zoomPager);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra is read twice, once to test for null and once to cast.
        if (getIntent().getSerializableExtra("zoom_list") != null) {
            galleryModels = (ArrayList<GalleryModel>) getIntent().getSerializableExtra("zoom_list");
        }
        zoomPager.setAdapter(new ZoomAdapter());
    }

    /**
     * Each page's key object is its own ImageView, so isViewFromObject compares identity and
     * destroyItem removes that view from the pager.
     */
    private class ZoomAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return galleryModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(ZoomActivity.this);
            // The view is added to the container before loading, so the pager owns it while Glide
            // fills it.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The placeholder and the error image are the same blank image, so a failed load looks
            // like one still loading.
            Glide.with(ZoomActivity.this)
                    .load(URLs.IMAGE_URL + galleryModels.get(position).getImagePath())
                    .placeholder(R.drawable.blank_image)
                    .error(R.drawable.blank_image)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide to show the error image itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Zoom is attached only on success, so a failed image stays plain;
                            // returning false still lets Glide put the drawable into the view.
                            new PhotoViewAttacher(imageView).update();
                            return false;
                        }
                    }).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
