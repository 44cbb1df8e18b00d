// Stand-in for the app's servers (see Backend): the app's own field obfuscation
// (cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor) for MOBILE/MBL_NO/MBLNO/USRCNM ..., looked up by name so the
// stand-in compiles apart from the app's utils; nothing here re-implements it.
package backend;

import java.lang.reflect.Method;

final class AppCodec {
    private static final String CLASS = "cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor";

    /** As the app sends such a field (AtbashAndBas64cryptor.encryptor). */
    static String encode(String s) {
        return call("encryptor", s);
    }

    /** As the app reads such a field back (AtbashAndBas64cryptor.decrypt). */
    static String decode(String s) {
        return call("decrypt", s);
    }

    private static String call(String method, String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        try {
            Method m = Class.forName(CLASS).getMethod(method, String.class);
            return (String) m.invoke(null, s);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("app class " + CLASS + " unavailable", e);
        }
    }
}
