/*
 * Holds two strings, buf and CERT_CREATE_DATA, on top of BaseEntity, each stored and returned
 * unchanged through plain accessors with no checks.
 */
package cn.com.zalnevex.pay.moudle.numbercacert.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CaCertApply extends BaseEntity {
    private String buf;
    private String CERT_CREATE_DATA;

    public String getBuf() {
        return buf;
    }

    public void setBuf(String buf) {
        this.buf = buf;
    }

    public void setCERT_CREATE_DATA(String CERT_CREATE_DATA) {
        this.CERT_CREATE_DATA = CERT_CREATE_DATA;
    }

    public String getCERT_CREATE_DATA() {
        return CERT_CREATE_DATA;
    }
}
