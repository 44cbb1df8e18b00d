/*
 * Builds fixed, in-memory option lists for an electricity recharge screen: service-hall entries,
 * identity-document types and preset recharge amounts. Each getter assembles a fresh ArrayList on
 * every call, and the class holds no shared state. The two string-list helpers take the bean lists
 * from getCredentials or getUnitAddress and map each bean to one display string, keeping the input
 * order. Because order is kept, a position chosen in a string list points to the bean at the same
 * position in the bean list.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.CredentialsBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.UnitAddressBean;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 生活缴费模块
 */
public class EleRechangeContent {


    /**
     * 获取全部网点信息
     */
    public static List<UnitAddressBean> getUnitAddress() {
        // Each call builds a new ArrayList, so a caller that edits the returned list changes only
        // its own copy and later calls still get all seventeen entries.
        List<UnitAddressBean> unitAddressBeans = new ArrayList<UnitAddressBean>();
        // Entries with the same first argument sit next to each other, e.g. "31401" for entries 1
        // and 2. The third argument counts "1" to "17" in insertion order, so the bean at list
        // index i carries the string of i+1, e.g. index 16 holds "17".
        UnitAddressBean unitAddress1 = new UnitAddressBean("31401", "市区", "1",
                "0000038509", "国网天山路供电营业厅", "天山路1756号");
        unitAddressBeans.add(unitAddress1);

        UnitAddressBean unitAddress2 = new UnitAddressBean("31401", "市区", "2",
                "0000038502", "国网九龙路供电营业厅", "九龙路375号");
        unitAddressBeans.add(unitAddress2);

        UnitAddressBean unitAddress3 = new UnitAddressBean("31406", "市北", "3",
                "0000038513", "国网共和新路供电营业厅", "共和新路2511号");
        unitAddressBeans.add(unitAddress3);

        UnitAddressBean unitAddress4 = new UnitAddressBean("31406", "市北", "4",
                "0000039001", "国网泰和路供电营业厅", "泰和路15号");
        unitAddressBeans.add(unitAddress4);

        UnitAddressBean unitAddress5 = new UnitAddressBean("31403", "浦东", "5",
                "0000006202", "国网浦东供电营业厅", "浦电路111号");
        unitAddressBeans.add(unitAddress5);

        UnitAddressBean unitAddress6 = new UnitAddressBean("31403", "浦东", "6",
                "0000006213", "国网南汇供电营业厅", "城东路328号");
        unitAddressBeans.add(unitAddress6);

        UnitAddressBean unitAddress7 = new UnitAddressBean("31402", "市南", "7",
                "0001491596", "国网市南供电营业厅", "南丹东路218号");
        unitAddressBeans.add(unitAddress7);

        UnitAddressBean unitAddress8 = new UnitAddressBean("31402", "市南", "8",
                "0000006093", "国网莘北路供电营业厅", "莘北路268号");
        unitAddressBeans.add(unitAddress8);

        UnitAddressBean unitAddress9 = new UnitAddressBean("31418", "青浦", "9",
                "0000006133", "国网青浦供电营业厅", "外青松公路6155号");
        unitAddressBeans.add(unitAddress9);

        UnitAddressBean unitAddress10 = new UnitAddressBean("31416", "松江", "10",
                "0000006168", "国网松江供电营业厅", "乐都路336号");
        unitAddressBeans.add(unitAddress10);

        UnitAddressBean unitAddress11 = new UnitAddressBean("31409", "嘉定", "11",
                "0000006112", "国网嘉定供电营业厅", "清河路180号");
        unitAddressBeans.add(unitAddress11);

        UnitAddressBean unitAddress12 = new UnitAddressBean("31417", "金山", "12",
                "0000006159", "国网金山供电营业厅", "金山大道2522号");
        unitAddressBeans.add(unitAddress12);

        UnitAddressBean unitAddress13 = new UnitAddressBean("31415", "奉贤", "13",
                "0000006199", "国网奉贤供电营业厅", "沪杭支路25号");
        unitAddressBeans.add(unitAddress13);

        UnitAddressBean unitAddress14 = new UnitAddressBean("31404", "崇明", "14",
                "0001547977", "国网南门供电营业厅", "北门路235号");
        unitAddressBeans.add(unitAddress14);

        UnitAddressBean unitAddress15 = new UnitAddressBean("31404", "崇明", "15",
                "0121853058", "国网堡镇供电营业厅", "堡港路159号");
        unitAddressBeans.add(unitAddress15);

        UnitAddressBean unitAddress16 = new UnitAddressBean("31405", "长兴", "16",
                "0001625944", "国网长兴供电营业厅", "长兴岛凤西路13号");
        unitAddressBeans.add(unitAddress16);

        UnitAddressBean unitAddress17 = new UnitAddressBean("31405", "长兴", "17",
                "0001545698", "国网横沙供电营业厅", "横沙岛丰乐路2610号");
        unitAddressBeans.add(unitAddress17);

        // The list comes back in insertion order, which getUnitAddressStringList keeps when it
        // maps these beans to names.
        return unitAddressBeans;


    }

    /**
     * 证件类型
     */
    public static List<CredentialsBean> getCredentials() {
        // Twelve entries are added with two-digit, zero-padded codes "01" to "12" in order, so the
        // bean at index i has code i+1 padded, e.g. index 9 holds "10".
        List<CredentialsBean> credential = new ArrayList<CredentialsBean>();
        CredentialsBean resident = new CredentialsBean("01", "居民身份证");
        credential.add(resident);

        CredentialsBean soldier = new CredentialsBean("02", "军人证");
        credential.add(soldier);

        CredentialsBean passport = new CredentialsBean("03", "护照");
        credential.add(passport);

        CredentialsBean business = new CredentialsBean("04", "营业执照");
        credential.add(business);

        CredentialsBean hukou = new CredentialsBean("05", "户口本");
        credential.add(hukou);

        CredentialsBean code = new CredentialsBean("06", "代码证");
        credential.add(code);

        CredentialsBean property = new CredentialsBean("07", "产权证");
        credential.add(property);

        CredentialsBean fangka = new CredentialsBean("08", "房卡证");
        credential.add(fangka);

        CredentialsBean taibao = new CredentialsBean("09", "台胞证");
        credential.add(taibao);

        CredentialsBean buyhouse = new CredentialsBean("10", "购房合同");
        credential.add(buyhouse);

        CredentialsBean taxregister = new CredentialsBean("11", "税务登记证");
        credential.add(taxregister);

        CredentialsBean lowinsurance = new CredentialsBean("12", "低保证");
        credential.add(lowinsurance);
        return credential;
    }

    /**
     * 证件类型
     */
    public static List<String> getCredentialsStringList(List<CredentialsBean> list) {
        List<String> list_credentials = new ArrayList<String>();
        // When CollectionUtils.isEmpty reports the input empty, null is returned instead of the
        // empty list made above, so callers must check for null before using the result.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            // Each bean maps to its getCREDENTIALS_CONTENT value at the same index, e.g. passing
            // getCredentials() puts the text of code "03" at index 2.
            for (int i = 0; i < list.size(); i++) {
                list_credentials.add(list.get(i).getCREDENTIALS_CONTENT());
            }
            return list_credentials;
        }
    }

    /**
     * 网点地址类型
     */
    public static List<String> getUnitAddressStringList(List<UnitAddressBean> unitAddresslist) {
        List<String> list_credentials = new ArrayList<String>();
        // As in getCredentialsStringList, input that isEmpty reports as empty yields null, not an
        // empty list.
        if (CollectionUtils.isEmpty(unitAddresslist)) {
            return null;
        } else {
            // Each bean's getBUSINESS_NAME value is added at the same index it had in the input,
            // so a picked name at index i maps back to unitAddresslist.get(i) and the rest of that
            // bean's fields.
            for (int i = 0; i < unitAddresslist.size(); i++) {
                list_credentials.add(unitAddresslist.get(i).getBUSINESS_NAME());
            }
            return list_credentials;
        }
    }

    /**
     * 获取充值金额
     */
    public static List<String> getRechangeMoney() {
        // Five preset amounts are returned as strings in ascending order, "50" through "500", in a
        // new list on each call.
        List<String> rechangeList = new ArrayList<String>();
        rechangeList.add("50");
        rechangeList.add("100");
        rechangeList.add("200");
        rechangeList.add("300");
        rechangeList.add("500");
        return rechangeList;
    }
}
