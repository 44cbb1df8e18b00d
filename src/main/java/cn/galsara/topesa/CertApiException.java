/*
 * Checked exception carrying an int error code, with a message showing the code in lowercase hex;
 * code 26 gives "TCA error 0x1a".
 */
package cn.galsara.topesa;

/**
 * Failure of a cert store call, with a TCAErrCode.
 */
public class CertApiException extends Exception {
    private final int errCode;

    public CertApiException(int errCode) {
        super("TCA error 0x" + Integer.toHexString(errCode));
        this.errCode = errCode;
    }

    public CertApiException(int errCode, Throwable cause) {
        super("TCA error 0x" + Integer.toHexString(errCode), cause);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
