package cn.ralvonia.api.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * Fragment counterpart of JkApiBaseActivity. Its view is an outer FrameLayout holding
 * getLayout(); addLoadingView may lay more views over it. Then Butter Knife binds, the presenter
 * is taken, and initData() runs before initViews().
 */
public abstract class JkApiBaseFragment<T extends BasePresenter> extends Fragment {

    protected Activity mActivity;
    protected T presenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout outerFL = new FrameLayout(mActivity);
        inflater.inflate(getLayout(), outerFL, true);
        addLoadingView(outerFL);
        unbinder = ButterKnife.bind(this, outerFL);
        presenter = getPresenter();
        initData();
        initViews();
        return outerFL;
    }

    /**
     * Hook to lay views over the content; adds nothing here.
     */
    protected void addLoadingView(FrameLayout outerFL) {
    }

    protected void initData() {
    }

    protected abstract int getLayout();

    protected abstract void initViews();

    protected abstract T getPresenter();

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
