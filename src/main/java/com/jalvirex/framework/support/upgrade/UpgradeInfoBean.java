/*
 * Models the version-check answer. Field names mirror the keys of the answer, and results holds
 * one VersionInfoBean per returned version. Only results is exposed; error_no and error_info have
 * no accessors in this class.
 */
package com.jalvirex.framework.support.upgrade;

import java.util.ArrayList;

/**
 * 版本检查应答 {"error_no":..,"results":[{版本信息}]}
 */
public class UpgradeInfoBean {
    private String error_no;
    private String error_info;
    private ArrayList<VersionInfoBean> results;

    public ArrayList<VersionInfoBean> getResults() {
        return results;
    }

    /**
     * One version entry. soft_name, soft_no, version_code and version_name are read-only here,
     * while description, download_url, update_flag, isH5 and md_update_num can also be set.
     */
    public static class VersionInfoBean {
        private String description;
        private String soft_name;
        private String soft_no;
        private int version_code;
        private String version_name;
        private String download_url;
        /** 0 提示更新，1 强制更新，2 静默更新 */
        private int update_flag;
        /** 0 原生升级，1 H5 升级 */
        private int isH5;
        /**
         * A string here, whereas VersionBaseInfo keeps md_update_num as an int, so copying between
         * the two needs a conversion.
         */
        private String md_update_num;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSoft_name() {
            return soft_name;
        }

        public String getSoft_no() {
            return soft_no;
        }

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public int getUpdate_flag() {
            return update_flag;
        }

        public void setUpdate_flag(int update_flag) {
            this.update_flag = update_flag;
        }

        public int getIsH5() {
            return isH5;
        }

        public void setIsH5(int isH5) {
            this.isH5 = isH5;
        }

        public String getMd_update_num() {
            return md_update_num;
        }

        public void setmd_update_num(String md_update_num) {
            this.md_update_num = md_update_num;
        }
    }
}
