/*
 * Wraps three native certificate routines, for building request info, building a signed
 * certificate request and producing a signature string, as instance methods. The library loads
 * when the class is first used. The algorithm for getBeebSign is chosen with the int constants,
 * where MD5 keeps the default value 0 and SHA1 is 1.
 */
package cn.zalreria.iprotect.utils;

public class CertUtils {
    /**
     * Not final, so these values can be reassigned at runtime.
     */
    public static int ALGORITHM_MD5;
    public static int ALGORITHM_SHA1 = 1;

    private native byte[] creatNativeCertSignRequest(byte[] bArr, byte[] bArr2, int i);

    private native byte[] creatNativeRequestInfo(byte[] bArr, byte[] bArr2, String str);

    private native String getNativeBeebSign(String str, int i);

    static {
        System.loadLibrary("iProtectSGCC");
    }

    public byte[] creatCertRequestInfo(byte[] bArr, byte[] bArr2, String str) {
        return creatNativeRequestInfo(bArr, bArr2, str);
    }

    public byte[] creatCertSignRequest(byte[] bArr, byte[] bArr2, int i) {
        return creatNativeCertSignRequest(bArr, bArr2, i);
    }

    public String getBeebSign(String beebStr, int algorithm) {
        return getNativeBeebSign(beebStr, algorithm);
    }
}
