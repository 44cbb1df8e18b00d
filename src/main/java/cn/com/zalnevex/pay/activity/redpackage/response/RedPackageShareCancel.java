/*
 * Extends BaseEntity with a single IS_REGIFT string that is stored and returned unchanged.
 */
package cn.com.zalnevex.pay.activity.redpackage.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class RedPackageShareCancel extends BaseEntity {

    String IS_REGIFT;


    public String getIS_REGIFT() {
        return IS_REGIFT;
    }

    public void setIS_REGIFT(String IS_REGIFT) {
        this.IS_REGIFT = IS_REGIFT;
    }

}
