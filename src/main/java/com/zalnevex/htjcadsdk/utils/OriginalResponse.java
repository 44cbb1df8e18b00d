package com.zalnevex.htjcadsdk.utils;

/**
 * An HTTP reply with its body as text.
 */
public class OriginalResponse extends HttpResponse<String> {
    public OriginalResponse(int code, String body) {
        super(code, body);
    }
}
