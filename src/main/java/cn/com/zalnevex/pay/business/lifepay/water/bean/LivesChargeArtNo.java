/*
 * Holds the account-number list from the account-number query: Gson fills REC with one ARTInfo per
 * entry, each holding a number and a display name.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * 水电煤户号查询返回参数
 */
public class LivesChargeArtNo extends BaseEntity {

    /**
     * Stays null when the response has no REC key, and getArtInfoList returns it as is.
     */
    List<ARTInfo> REC;

    public List<ARTInfo> getArtInfoList(){
        return REC;
    }

    public static class ARTInfo extends BaseEntity{
        String ART_NO;
        String ART_NAME;

        public String getArtNo() {
            return ART_NO;
        }

        public String getArtName() {
            return ART_NAME;
        }
    }
}
