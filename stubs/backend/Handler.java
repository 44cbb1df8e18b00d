// Stand-in for the app's servers (see Backend): the answer of one path, the same for both protocols.
package backend;

import com.google.gson.JsonElement;

public interface Handler {
    /** The bean (the plain stack's "data", the /debapi stack's decrypted cipher); throw ApiError to refuse. */
    JsonElement handle(Call call) throws ApiError;
}
