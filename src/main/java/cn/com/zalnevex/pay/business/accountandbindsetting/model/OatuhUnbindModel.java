/*
 * Payload of the unbind reply, holding only a result code and a message as Strings. The getters
 * return null until set, and nothing here interprets the code.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class OatuhUnbindModel extends BaseEntity {
    //返回码
    private String STATUS;
    //响应详细消息
    private String ERROR_MESSAGE;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }
}
