/*
 * Bean filled by Gson from the verify-mobile response; after a successful verification the
 * activity reads its bound number.
 */
package cn.com.zalnevex.pay.business.certificationphone.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class VerifyMobileResponse extends BaseEntity {
    /**
     * 绑定的手机号
     */
    private String MBLNO;

    public String getMBLNO() {
        return MBLNO;
    }

    public void setMBLNO(String mblno) {
        this.MBLNO = mblno;
    }
}
