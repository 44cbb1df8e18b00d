/*
 * Holds one PAYFORM string with a plain getter and setter.
 */
package cn.com.zalnevex.pay.activity.electricity.bean;

public class FastPayChoiceBean {

    String PAYFORM;

    public String getPAYFORM() {
        return PAYFORM;
    }

    public void setPAYFORM(String PAYFORM) {
        this.PAYFORM = PAYFORM;
    }
}
