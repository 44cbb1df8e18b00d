/*
 * Carries a single RESULT string and extends the BaseEntity from the activity entity package
 * rather than the networkcore one that the other beans use.
 */
package cn.com.zalnevex.pay.fragment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class AddNewYearMsgBean extends BaseEntity {

    private String RESULT;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }
}
