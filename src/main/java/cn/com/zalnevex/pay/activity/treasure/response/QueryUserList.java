/*
 * Holds REC, a package-private list reached through getREC and setREC, whose entries each carry
 * five string fields.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QueryUserList extends BaseEntity {


    List<Entity> REC;

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    public class Entity {

        public String PROVINCE_CODE;
        public String CUSTOME_ID;
        public String CUSTOME_NAME;
        public String USER_ADDR;

        /**
         * PROVINCE_CODE and PROV_CODE are separate fields, and nothing here copies one into the
         * other.
         */
        public String PROV_CODE;
    }
}
