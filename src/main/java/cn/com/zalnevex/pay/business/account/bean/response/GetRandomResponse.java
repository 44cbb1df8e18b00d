/*
 * Holds one random-value String, RANDOM, with a getter and a setter, and adds no bundle handling.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class GetRandomResponse extends BaseEntity {
    //[6]随机数
    private String RANDOM;

    public String getRANDOM() {
        return RANDOM;
    }

    public void setRANDOM(String RANDOM) {
        this.RANDOM = RANDOM;
    }
}
