/*
 * Face unbind response entity built on BaseEntity, holding the STATUS code and MSG text, which
 * Gson fills by these upper-case field names.
 */
package cn.com.zalnevex.pay.moudle.setings.biz;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class SwipFaceModel extends BaseEntity {
    /**
     * STATUS : 02 已经解绑
     * MSG : 解绑人脸成功！当前账户为解绑状态。
     */

    private String STATUS;
    private String MSG;

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getMSG() {
        return MSG;
    }
}
