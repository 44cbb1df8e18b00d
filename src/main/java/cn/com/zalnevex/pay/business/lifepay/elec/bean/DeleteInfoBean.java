/*
 * Holds the outcome of a delete call as an IS_OK flag string and an error message, both public
 * fields also exposed through getters and setters.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class DeleteInfoBean extends BaseEntity{
    public String IS_OK;
    public String ERR_MSG;

    public String getIS_OK() {
        return IS_OK;
    }

    public void setIS_OK(String IS_OK) {
        this.IS_OK = IS_OK;
    }

    public String getERR_MSG() {
        return ERR_MSG;
    }

    public void setERR_MSG(String ERR_MSG) {
        this.ERR_MSG = ERR_MSG;
    }
}
