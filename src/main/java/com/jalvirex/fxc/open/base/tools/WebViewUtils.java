package com.jalvirex.fxc.open.base.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebViewUtils {

    /**
     * Hands links that a WebView can't load (tel:, sms:, mailto:, other app schemes) to the
     * system; true when such a link was handled. http(s), file, about, data and javascript
     * links stay with the WebView.
     */
    public static boolean handleOverrideUrlLoading(Context context, String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("file:")
                || lower.startsWith("about:") || lower.startsWith("data:") || lower.startsWith("javascript")) {
            return false;
        }
        try {
            Intent intent;
            if (lower.startsWith("intent:")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyLogger.e("no app for " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
