/*
 * Holds one int type code, set in the constructor but public and not final, so it can change
 * later.
 */
package cn.com.zalnevex.pay.fragment.bean;

public class NewsBean {
    public int  type;   //0是发布状态的，发需求的。    1是预约发布需求的。


    public NewsBean(int type) {
        this.type = type;
    }
}
