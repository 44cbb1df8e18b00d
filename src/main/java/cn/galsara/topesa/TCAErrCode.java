/*
 * Distinct integer error codes, 0x1001 through 0x1008, that the key manager and the encoding
 * helpers pass to CertApiException.
 */
package cn.galsara.topesa;

/**
 * Error codes of the cert store API, carried by CertApiException.
 */
public final class TCAErrCode {
    /**
     * The key manager throws this whenever TCA.isLicensed() is false.
     */
    public static final int ERR_LICENSE = 0x1001;
    public static final int ERR_NOTFIND_CERTSTORE = 0x1002;
    public static final int ERR_NOTFIND_KEYUSAGE = 0x1003;
    public static final int ERR_ENCODECERT = 0x1004;
    public static final int ERR_CONV_CERT = 0x1005;
    public static final int ERR_ILLEGAL_BLOCK = 0x1006;
    public static final int ERR_BAD_PADDING = 0x1007;
    public static final int ERR_NOTFIND_KEY = 0x1008;

    private TCAErrCode() {
    }
}
