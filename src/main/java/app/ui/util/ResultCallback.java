package app.ui.util;

/**
 * Success is signalled by onConfirm. onFail carries a string status code and a message.
 */
public interface ResultCallback {

    public void onConfirm();

    /**
     * @param statusCode 错误状态码
     * @param error      错误提示
     */
    void onFail(String statusCode, String error);
}
