package cn.galsara.topesa;

/**
 * Licence manager: a certificate may be listed only under an accepted licence.
 */
final class f {
    private static final f INSTANCE = new f();

    private f() {
    }

    static f a() {
        return INSTANCE;
    }

    boolean a(java.security.cert.Certificate cert) {
        return TCA.isLicensed();
    }
}
