/*
 * Holds a response over BaseEntity: a nested AUTO_PAY_INFO record of eleven public strings and a
 * TIP string, both reached through getters and setters.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class AutoPayFundQuery extends BaseEntity {

    private Entity AUTO_PAY_INFO;
    private String TIP;

    public Entity getAUTO_PAY_INFO() {
        return AUTO_PAY_INFO;
    }

    public void setAUTO_PAY_INFO(Entity AUTO_PAY_INFO) {
        this.AUTO_PAY_INFO = AUTO_PAY_INFO;
    }

    public String getTIP() {
        return TIP;
    }

    public void setTIP(String TIP) {
        this.TIP = TIP;
    }

    /**
     * As a non-static inner class, an Entity can only be built with new through an enclosing
     * AutoPayFundQuery instance.
     */
    public class Entity {
        public String POWER_USER_ID;
        public String AMOUNT;
        public String STATUS;
        public String PROVINCE_CODE;
        public String AUTO_PAY_FLAG;
        public String MERCHANT_NAME;
        public String USER_ADDRESS;
        public String SIGNED_TIME;
        public String POWER_USER_NAME;
        public String SIG_ID;
        public String PAY_DATE;
    }
}
