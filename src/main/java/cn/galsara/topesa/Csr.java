package cn.galsara.topesa;

/**
 * A PKCS#10 certificate request made by the store.
 */
public final class Csr {
    private final byte[] der;

    public Csr(byte[] der) {
        this.der = der;
    }

    public byte[] getEncoded() {
        return der;
    }

    public String toBase64() {
        return n.b(der);
    }
}
