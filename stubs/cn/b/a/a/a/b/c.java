// Stand-in for an obfuscated class of the certificate SDK that cn.galsara.topesa calls
// (cn.b.a.a.a.b.c): the symmetric algorithms a user's encrypted key may use.
package cn.b.a.a.a.b;

public enum c {
    e_3("AES"),
    a_4("DES"),
    v("SM4");

    public final String algorithm;

    c(String algorithm) {
        this.algorithm = algorithm;
    }
}
