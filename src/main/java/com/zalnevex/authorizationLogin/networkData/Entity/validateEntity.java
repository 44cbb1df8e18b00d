package com.zalnevex.authorizationLogin.networkData.Entity;

/**
 * Reply of oauth/sdk/validate/app: data.logo is the icon of the app asking for authorisation.
 */
public class validateEntity extends BaseEntity<validateEntity.DataBean> {
    public static class DataBean {
        private String logo;

        public String getLogo() {
            return logo;
        }
    }
}
