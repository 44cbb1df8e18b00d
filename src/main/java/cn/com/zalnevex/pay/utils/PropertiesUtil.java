/*
 * Loads configuration once, lazily, from a class-path resource, then overlays a variant file whose
 * keys replace the base ones. The merged set is cached in a static field behind a synchronized
 * getter, so edits to the files only take effect in a new process. Key lookups expand the
 * placeholder on every read. Bank names are separate: they are read from assets on each call and
 * never cached.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;

import cn.com.zalnevex.pay.app.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads assets/config.properties; its ENVIRONMENT (release, beta, dev, sandbox, debug) names the
 * variant file laid over it. "${BACKEND_PORT}" in a value becomes the system property
 * backend.port, else the BACKEND_PORT entry.
 */
public class PropertiesUtil {
    /**
     * Null until first use. After that, the same merged object is returned for the life of the
     * process.
     */
    private static Properties properties;

    private static synchronized Properties properties() {
        if (properties == null) {
            Properties p = load(Config.CONFIG_PROPERTIES);
            String variant = null;
            String env = environment(p);
            if ("beta".equals(env)) {
                variant = Config.CONFIG_PROPERTIES_BETA;
            } else if ("dev".equals(env)) {
                variant = Config.CONFIG_PROPERTIES_DEV;
            } else if ("sandbox".equals(env)) {
                variant = Config.CONFIG_PROPERTIES_SANDBOX;
            } else if ("debug".equals(env)) {
                variant = Config.CONFIG_PROPERTIES_DEBUG;
            }
            // "release", an unknown value or a missing key picks no variant, so the base values
            // stand alone.
            if (variant != null) {
                p.putAll(load(variant));
            }
            properties = p;
        }
        return properties;
    }

    private static String environment(Properties p) {
        // Trimmed so that a trailing space in the file still matches. isReleaseMode reads this
        // value from the merged set, so a variant that sets its own ENVIRONMENT changes that
        // answer.
        return p.getProperty("ENVIRONMENT", "release").trim();
    }

    private static Properties load(String path) {
        Properties p = new Properties();
        InputStream in = PropertiesUtil.class.getResourceAsStream(path);
        // A missing resource gives an empty Properties rather than an error, so every key then
        // reads as "".
        if (in != null) {
            try {
                // A UTF-8 reader lets values hold Chinese text directly, where load(InputStream)
                // would assume ISO-8859-1.
                p.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return p;
    }

    /** The value of key, "" when absent. */
    public static String getConfigProperties(String key) {
        Properties p = properties();
        String value = p.getProperty(key, "");
        if (value.contains("${BACKEND_PORT}")) {
            // The system property wins over the file entry. Example: "host:${BACKEND_PORT}" with
            // no system property and BACKEND_PORT=8080 gives "host:8080". With neither set, it
            // gives "host:". Every occurrence is replaced.
            String port = System.getProperty("backend.port", p.getProperty("BACKEND_PORT", ""));
            value = value.replace("${BACKEND_PORT}", port.trim());
        }
        return value;
    }

    public static boolean isReleaseMode() {
        return "release".equals(environment(properties()));
    }

    public static boolean isReleaseBetaMode() {
        return "beta".equals(environment(properties()));
    }

    /** A bank's name by its code, from assets/banks.properties; "" when unknown. */
    public static String get(Context context, String key) {
        Properties p = new Properties();
        try {
            InputStream in = context.getAssets().open(Config.CONFIG_BANK_PROPERTIES);
            try {
                // Same UTF-8 reading as load, so Chinese bank names come back intact. Any
                // IOException leaves p empty, and the lookup then gives "".
                p.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return p.getProperty(key, "");
    }
}
