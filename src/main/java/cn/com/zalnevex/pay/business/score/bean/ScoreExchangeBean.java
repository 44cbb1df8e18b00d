/*
 * Holds two strings from a score exchange reply, an error message and a status, with plain getters
 * and setters. ScoreExchangeResponse carries it as its ApiResponse payload, and toString prints
 * both values.
 */
package cn.com.zalnevex.pay.business.score.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ScoreExchangeBean extends BaseEntity {

    private String ERR_MSG;
    private String STATUS;

    public String getERR_MSG() {
        return ERR_MSG;
    }

    public void setERR_MSG(String ERR_MSG) {
        this.ERR_MSG = ERR_MSG;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    @Override
    public String toString() {
        return "ScoreExchangeResponse{" +
                "ERR_MSG='" + ERR_MSG + '\'' +
                ", STATUS='" + STATUS + '\'' +
                '}';
    }
}
