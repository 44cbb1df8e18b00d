/*
 * Holds the AnyChat video and audio options as public ints, with their default values set where
 * the fields are declared.
 */
package com.jalvirex.account.support.v3.video.config;

/**
 * AnyChat video options (see AnychatVideoHelper.applyVideoConfig).
 */
public class ConfigEntity {
    /** 0: server decides the video parameters, 1: these values */
    public int configMode = 0;
    /**
     * The default capture size is 320x240; ConfigService replaces a value only when one was saved.
     */
    public int resolution_width = 320;
    public int resolution_height = 240;
    public int videoBitrate = 150 * 1000;
    public int videoFps = 10;
    public int videoQuality = 3;
    public int videoPreset = 3;
    public int videoOverlay = 1;
    public int videorotatemode = 0;
    public int videoCapDriver = 3;
    public int fixcolordeviation = 0;
    public int videoShowGPURender = 0;
    public int videoAutoRotation = 1;
    public int enableP2P = 1;
    public int useARMv6Lib = 0;
    public int enableAEC = 1;
    public int useHWCodec = 0;
    public int videoShowDriver = 5;
    public int audioPlayDriver = 3;
    public int audioRecordDriver = 3;
}
