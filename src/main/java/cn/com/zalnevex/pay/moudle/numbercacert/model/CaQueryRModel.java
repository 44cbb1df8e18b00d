/*
 * Carries one USER_NAME string on a BaseEntity, stored and returned as given, so a null set stays
 * null.
 */
package cn.com.zalnevex.pay.moudle.numbercacert.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CaQueryRModel extends BaseEntity {
    private String USER_NAME;

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }
}
