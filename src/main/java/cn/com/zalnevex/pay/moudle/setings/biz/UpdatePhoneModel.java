/*
 * Phone number change response built on BaseEntity, carrying CODE, MSG and MSG_ONE strings, which
 * Gson fills by field name in NetworkCompileSource.updatePhone2; CODE is documented with 200 as
 * its example.
 */
package cn.com.zalnevex.pay.moudle.setings.biz;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class UpdatePhoneModel extends BaseEntity {


    /**
     * CODE : 200
     * MSG : 修改手机号码成功
     * MSG_ONE :
     */

    private String CODE;
    private String MSG;
    private String MSG_ONE;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getMSG_ONE() {
        return MSG_ONE;
    }

    public void setMSG_ONE(String MSG_ONE) {
        this.MSG_ONE = MSG_ONE;
    }
}
