/*
 * Holds one node of a sequence as three strings, NODE_ORDER, NODE_NAME and NODE_BEGIN_TIME, each
 * with a plain getter and setter.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class TimeStatus extends BaseEntity {
    /**
     * NODE_ORDER is a String, so sorting entries by it compares text unless the caller parses it
     * first. For example, "10" sorts before "9" as text.
     */
    private String NODE_ORDER;
    private String NODE_NAME;
    private String NODE_BEGIN_TIME;


    public String getNODE_ORDER() {
        return NODE_ORDER;
    }

    public void setNODE_ORDER(String NODE_ORDER) {
        this.NODE_ORDER = NODE_ORDER;
    }

    public String getNODE_NAME() {
        return NODE_NAME;
    }

    public void setNODE_NAME(String NODE_NAME) {
        this.NODE_NAME = NODE_NAME;
    }

    public String getNODE_BEGIN_TIME() {
        return NODE_BEGIN_TIME;
    }

    public void setNODE_BEGIN_TIME(String NODE_BEGIN_TIME) {
        this.NODE_BEGIN_TIME = NODE_BEGIN_TIME;
    }
}
