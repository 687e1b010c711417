package cn.ralvonia.api.mvp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ActivityManagerUtils;

/**
 * Base of the MVP screens. onCreate sets mActivity, lays out getLayout(), binds Butter Knife,
 * takes the presenter from getPresenter(), then runs initData() before initViews(). The activity
 * is tracked by ActivityManagerUtils while it lives; onDestroy unsubscribes the presenter (when
 * there is one) and unbinds the views.
 */
public abstract class JkApiBaseActivity<T extends BasePresenter> extends AppCompatActivity {

    protected Activity mActivity;
    protected T presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityManagerUtils.getInstance().pushActivity(this);
        initContentView();
        unbinder = ButterKnife.bind(this);
        presenter = getPresenter();
        initData();
        initViews();
    }

    protected void initContentView() {
        setContentView(getLayout());
    }

    /**
     * Reads what initViews needs (intent extras and the like); does nothing here.
     */
    protected void initData() {
    }

    protected abstract int getLayout();

    protected abstract void initViews();

    /**
     * @return this screen's presenter, or null when it has none
     */
    protected abstract T getPresenter();

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
