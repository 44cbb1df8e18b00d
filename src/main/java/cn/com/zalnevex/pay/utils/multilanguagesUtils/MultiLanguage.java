package cn.com.zalnevex.pay.utils.multilanguagesUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * App language: a language chosen in the app ("language" preference, e.g. "zh" or "en") is
 * applied to the screen's context; without a choice the system language stays.
 */
public class MultiLanguage {
    private static final String PREFS = "multi_language";
    private static final String KEY = "language";

    public static Context setLocal(Context context) {
        String language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static void saveLanguage(Context context, String language) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, language).apply();
    }
}
