package cn.ralvonia.api.mvp.presenter;

/**
 * A screen's presenter. The screen's base class calls onUnSubscribe when it is destroyed, so the
 * presenter's pending requests no longer call back into a dead view.
 */
public interface BasePresenter {

    void onUnSubscribe();
}
