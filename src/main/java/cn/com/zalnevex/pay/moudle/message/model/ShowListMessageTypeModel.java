package cn.com.zalnevex.pay.moudle.message.model;

import java.io.Serializable;

/**
 * One name/value line of a list-type push message (e.g. meter reading, balance).
 */
public class ShowListMessageTypeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String NAME;
    private String VALUE;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getVALUE() {
        return VALUE;
    }

    public void setVALUE(String VALUE) {
        this.VALUE = VALUE;
    }
}
