package com.zalnevex.authorizationLogin.networkData.Entity;

/**
 * Reply of oauth/sdk/oauth/code: data.code is the authorisation code handed to the asking app.
 */
public class oauthCodeEntity extends BaseEntity<oauthCodeEntity.DataBean> {
    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
