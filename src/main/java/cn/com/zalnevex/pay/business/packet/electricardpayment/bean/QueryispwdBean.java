/*
 * Holds the payload of QueryispwdResponse: two String fields with plain getters and setters.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QueryispwdBean extends BaseEntity {

    /**
     * LOG_PWD_FLAG : 1
     * PAY_PWD_FLAG : 0
     */

    private String LOG_PWD_FLAG;
    /**
     * Both flags are text, so compare them as strings rather than numbers; both are null until
     * set.
     */
    private String PAY_PWD_FLAG;

    public String getLOG_PWD_FLAG() {
        return LOG_PWD_FLAG;
    }

    public void setLOG_PWD_FLAG(String LOG_PWD_FLAG) {
        this.LOG_PWD_FLAG = LOG_PWD_FLAG;
    }

    public String getPAY_PWD_FLAG() {
        return PAY_PWD_FLAG;
    }

    public void setPAY_PWD_FLAG(String PAY_PWD_FLAG) {
        this.PAY_PWD_FLAG = PAY_PWD_FLAG;
    }


}
