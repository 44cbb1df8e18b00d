/*
 * Carries a single string FLAG, which is public and also exposed through a getter and setter.
 */
package cn.com.zalnevex.pay.activity.wealth.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class Querycertnoforidentity extends BaseEntity {
    public String FLAG;

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }
}
