// Stand-in for the app's servers (see Backend): the secure keyboard's server key. The keyboard (CKbdJniLib)
// sends a password as Base64 RSA/PKCS#1 of (plaintext + SYS_DATA) under PUB_KEY (hex modulus, e 65537),
// both from the public-key query (DATA_TYPE 01); the server reads the plaintext back.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

final class Pin {
    private static final KeyPair KEYS;
    private static final Set<String> ISSUED = ConcurrentHashMap.newKeySet();

    static {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            KEYS = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Pin() {
    }

    /** /debapi/getPublicKey (KeyBoardBeanRespond). */
    static JsonElement publicKey(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("SYS_DATA", PayKit.now());
        addKey(o);
        return o;
    }

    /** Adds PUB_KEY to an answer that carries the SYS_DATA the keyboard appends. */
    static void addKey(JsonObject o) {
        ISSUED.add(Beans.str(o, "SYS_DATA"));
        o.addProperty("PUB_KEY", ((RSAPublicKey) KEYS.getPublic()).getModulus().toString(16));
    }

    /** The plaintext of a keyboard cipher text; any other value as it is. */
    static String plain(String v) {
        if (v.length() < 100) {
            return v;
        }
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            String p = new String(c.doFinal(Base64.getMimeDecoder().decode(v)), StandardCharsets.UTF_8);
            for (String s : ISSUED) {
                if (!s.isEmpty() && p.endsWith(s)) {
                    return p.substring(0, p.length() - s.length());
                }
            }
            return p;
        } catch (Exception e) {
            return v;
        }
    }
}
