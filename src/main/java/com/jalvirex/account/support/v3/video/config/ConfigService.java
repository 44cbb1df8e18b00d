/*
 * Builds a ConfigEntity from the private "anychat_video_config" SharedPreferences file. For each
 * key it passes the entity's current field as the fallback, so only saved keys override the
 * defaults.
 */
package com.jalvirex.account.support.v3.video.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the saved AnyChat video options; a value never saved keeps ConfigEntity's default.
 */
public class ConfigService {

    private static final String PREFS = "anychat_video_config";

    public static ConfigEntity LoadConfig(Context context) {
        // A new entity on every call, so the fallbacks are always ConfigEntity's initial values
        // and never a previous load.
        ConfigEntity c = new ConfigEntity();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // If only videoFps = 15 was saved, the result has fps 15 and keeps every other default,
        // such as 320x240. getInt throws ClassCastException if a key was stored with a non-int
        // type.
        c.configMode = sp.getInt("configMode", c.configMode);
        c.resolution_width = sp.getInt("resolution_width", c.resolution_width);
        c.resolution_height = sp.getInt("resolution_height", c.resolution_height);
        c.videoBitrate = sp.getInt("videoBitrate", c.videoBitrate);
        c.videoFps = sp.getInt("videoFps", c.videoFps);
        c.videoQuality = sp.getInt("videoQuality", c.videoQuality);
        c.videoPreset = sp.getInt("videoPreset", c.videoPreset);
        c.videoOverlay = sp.getInt("videoOverlay", c.videoOverlay);
        c.videorotatemode = sp.getInt("videorotatemode", c.videorotatemode);
        c.videoCapDriver = sp.getInt("videoCapDriver", c.videoCapDriver);
        c.fixcolordeviation = sp.getInt("fixcolordeviation", c.fixcolordeviation);
        c.videoShowGPURender = sp.getInt("videoShowGPURender", c.videoShowGPURender);
        c.videoAutoRotation = sp.getInt("videoAutoRotation", c.videoAutoRotation);
        c.enableP2P = sp.getInt("enableP2P", c.enableP2P);
        c.useARMv6Lib = sp.getInt("useARMv6Lib", c.useARMv6Lib);
        c.enableAEC = sp.getInt("enableAEC", c.enableAEC);
        c.useHWCodec = sp.getInt("useHWCodec", c.useHWCodec);
        c.videoShowDriver = sp.getInt("videoShowDriver", c.videoShowDriver);
        c.audioPlayDriver = sp.getInt("audioPlayDriver", c.audioPlayDriver);
        c.audioRecordDriver = sp.getInt("audioRecordDriver", c.audioRecordDriver);
        return c;
    }
}
