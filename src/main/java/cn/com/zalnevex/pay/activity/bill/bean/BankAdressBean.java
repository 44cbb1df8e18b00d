/*
 * Wraps a list of KEY/VALUE string pairs under REC. The list is null until set and may hold
 * duplicate keys, since it is a plain List rather than a map.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class BankAdressBean extends BaseEntity {
    List<Entity> REC;

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    public static class Entity {
        String KEY;
        String VALUE;

        public String getKEY() {
            return KEY;
        }

        public void setKEY(String KEY) {
            this.KEY = KEY;
        }

        public String getVALUE() {
            return VALUE;
        }

        public void setVALUE(String VALUE) {
            this.VALUE = VALUE;
        }
    }
}
