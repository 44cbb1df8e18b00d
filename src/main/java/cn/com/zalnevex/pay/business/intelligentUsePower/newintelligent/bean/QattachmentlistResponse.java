/*
 * Holds one attachment entry as a code string and a name string, with plain accessors and no
 * checks.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QattachmentlistResponse extends BaseEntity {

    /**
     * ATTACHMENT_CODE : 01
     * ATTACHMENT_NAME : 客户身份证
     */

    private String ATTACHMENT_CODE;
    private String ATTACHMENT_NAME;

    /**
     * The code is kept as a string, so a leading zero like the one in the sample above survives;
     * converting it to a number would turn 01 into 1.
     */
    public String getATTACHMENT_CODE() {
        return ATTACHMENT_CODE;
    }

    public void setATTACHMENT_CODE(String ATTACHMENT_CODE) {
        this.ATTACHMENT_CODE = ATTACHMENT_CODE;
    }

    public String getATTACHMENT_NAME() {
        return ATTACHMENT_NAME;
    }

    public void setATTACHMENT_NAME(String ATTACHMENT_NAME) {
        this.ATTACHMENT_NAME = ATTACHMENT_NAME;
    }
}
