/*
 * An exception that carries one of the three CODE_ constants next to its message, so a listener
 * can branch on getCode instead of parsing text.
 */
package htjc.pay.base.download;

/**
 * 下载错误：CODE_NETWORK 连接/读取失败，CODE_HTTP 服务端应答错误，CODE_FILE 本地文件无法写入
 */
public class DownloadError extends Exception {

    public static final int CODE_NETWORK = 1;
    public static final int CODE_HTTP = 2;
    public static final int CODE_FILE = 3;

    private final int code;

    public DownloadError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
