// Stand-in for the app's servers (see Backend): a refusal, sent as the error envelope of either protocol.
package backend;

public class ApiError extends Exception {
    public final String code;
    /** What the refusal carries for its screen (the plain reply's data), or null for none. */
    public com.google.gson.JsonElement data;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError sessionExpired() {
        return new ApiError("MCA00002", "会话超时，请重新登录");
    }
}
