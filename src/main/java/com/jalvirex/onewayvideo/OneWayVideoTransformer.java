/*
 * Carries the one-way video settings between screens as a Serializable: a URL, request parameters,
 * the question words shown to the customer, and key pairs for two outside services. With private
 * fields and getters only, values arrive through deserialization or a mapper that writes fields
 * directly.
 */
package com.jalvirex.onewayvideo;

import java.io.Serializable;

/**
 * Settings of the smart one-way video, read from H5 message 60026 (JSON keys = field names).
 */
public class OneWayVideoTransformer implements Serializable {

    private String url;
    private String requestParam;
    private String questionWords;
    private String senseTimeKey;
    private String senseTimeSecret;
    private String aliYunKey;
    private String aliYunToken;

    public String getUrl() {
        return url;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public String getQuestionWords() {
        return questionWords;
    }

    public String getSenseTimeKey() {
        return senseTimeKey;
    }

    public String getSenseTimeSecret() {
        return senseTimeSecret;
    }

    public String getAliYunKey() {
        return aliYunKey;
    }

    public String getAliYunToken() {
        return aliYunToken;
    }
}
