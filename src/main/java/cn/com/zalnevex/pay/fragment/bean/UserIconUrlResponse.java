/*
 * Extends ApiResponse without a type argument and adds one icon address field, read and written as
 * text.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class UserIconUrlResponse extends ApiResponse {

    /**
     * USER_ICON_URL : userInfoIconUrl
     */

    private String USER_ICON_URL;

    public String getUSER_ICON_URL() {
        return USER_ICON_URL;
    }

    public void setUSER_ICON_URL(String USER_ICON_URL) {
        this.USER_ICON_URL = USER_ICON_URL;
    }
}
