// Stand-in for an obfuscated class of the certificate SDK that cn.galsara.topesa calls (cn.b.d.a):
// holds algorithm, key and IV; a() gives the decryptor.
package cn.b.d;

public class a {
    private final cn.b.a.a.a.b.c alg;
    private final byte[] key;
    private final byte[] iv;

    private a(cn.b.a.a.a.b.c alg, byte[] key, byte[] iv) {
        this.alg = alg;
        this.key = key;
        this.iv = iv;
    }

    public static a a(cn.b.a.a.a.b.c alg, byte[] key, byte[] iv) {
        return new a(alg, key, iv);
    }

    public cn.b.c.d.a a() {
        return new cn.b.c.d.a(alg.algorithm, key, iv);
    }
}
