package cn.ralvonia.api.mvp.ui;

/**
 * What every presenter may ask of its screen: a loading indicator and a short message.
 */
public interface IBaseView {

    /**
     * @param title text of the loading dialog; null or empty means a default text
     */
    void showLoading(String title);

    void dismissLoading();

    void showToast(String msg);
}
