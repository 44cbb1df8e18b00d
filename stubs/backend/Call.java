// Stand-in for the app's servers (see Backend): one decoded request.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import java.util.Map;

public final class Call {
    public final String path;
    /** Request fields: the plain stack's data map, the /debapi stack's decrypted JSON. */
    public final JsonObject body;
    /** The plain stack's header object, the /debapi stack's HTTP headers. */
    public final Map<String, String> headers;
    /** Form parts of a multipart upload (name -> size in bytes); empty otherwise. */
    public final Map<String, Integer> files;
    public final Store store;

    Call(String path, JsonObject body, Map<String, String> headers, Map<String, Integer> files, Store store) {
        this.path = path;
        this.body = body;
        this.headers = headers;
        this.files = files;
        this.store = store;
    }

    /** A request field as text, "" when absent; a secure keyboard's cipher text as its plaintext (Pin). */
    public String field(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? Pin.plain(e.getAsString()) : e.toString());
    }

    /** A field the app sends obfuscated (MOBILE, MBL_NO, ...), read back with the app's own codec. */
    public String obfuscatedField(String key) {
        String v = field(key);
        return v.isEmpty() ? v : AppCodec.decode(v);
    }

    public String sessionId() {
        String s = headers.get("SESSIONID");
        return s == null || s.isEmpty() ? field("SESSIONID") : s;
    }

    /** The logged-in user of this request's session; MCA00002 when there is none. */
    public JsonObject user() throws ApiError {
        JsonObject u = store.userBySession(sessionId());
        if (u == null) {
            throw ApiError.sessionExpired();
        }
        return u;
    }
}
