/*
 * Models a paged list response: a code string plus a data object that wraps a list of items and a
 * pager value. Each item carries only text fields, and isFollow is a String rather than a boolean.
 * The outer data reference starts null, while the inner list starts as an empty ArrayList. So
 * reading getData().getList() needs a null check only on data.
 */
package cn.com.zalnevex.pay.fragment.bean;

import java.util.ArrayList;
import java.util.List;

public class PowerSupplyResponse {

    private String code;
    private PowerSupplyResponseData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PowerSupplyResponseData getData() {
        return data;
    }

    public void setData(PowerSupplyResponseData data) {
        this.data = data;
    }

    public static class PowerSupplyResponseData{
        /**
         * Starts empty so callers can iterate without a null check. setList replaces the
         * reference, so passing null brings back the null case. The getter returns this same list,
         * so a caller's changes to it show here.
         */
        private List<PowerSupplyData> list=new ArrayList<>();
        /**
         * Kept as raw text and never parsed in this class.
         */
        private String pager;

        public List<PowerSupplyData> getList() {
            return list;
        }

        public void setList(List<PowerSupplyData> list) {
            this.list = list;
        }

        public String getPager() {
            return pager;
        }

        public void setPager(String pager) {
            this.pager = pager;
        }
    }

    /**
     * Static, so an item can be created without an enclosing PowerSupplyResponse instance.
     */
    public  static class PowerSupplyData{
        /**
         * A text flag, not a boolean, so compare its value as a string.
         */
        private String isFollow;
        private String createTimeString;
        private String icon;
        private String title;
        private String intro;
        private String uuid;

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getCreateTimeString() {
            return createTimeString;
        }

        public void setCreateTimeString(String createTimeString) {
            this.createTimeString = createTimeString;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }


}
