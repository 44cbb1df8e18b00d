/*
 * Callback supplying the Locale to apply for a given Context.
 */
package cn.com.zalnevex.pay.utils.multilanguagesUtils;

import android.content.Context;

import java.util.Locale;

public interface LanguageLocalListener {
    Locale getSetLanguageLocale(Context context);
}
