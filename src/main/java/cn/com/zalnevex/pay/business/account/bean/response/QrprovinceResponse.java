/*
 * Holds a list of provinces, each an area code and an area name stored as Strings.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QrprovinceResponse extends BaseEntity {
    List<Province> REC;

    /**
     * Returns the list itself, not a copy, so changes made by callers show up here. It is null if
     * REC was never assigned.
     */
    public List<Province> getREC() {
        return REC;
    }

    public static class Province {
        //[6]省份级别地区编号
        String AREA_CODE;
        //[100]	地区名称
        String AREA_NAME;

        public String getAREA_CODE() {
            return AREA_CODE;
        }

        public String getAREA_NAME() {
            return AREA_NAME;
        }
    }
}
