/*
 * Carries the version details handed to the info dialog. Only description can be read back; the
 * other fields are set through setters and have no getters in this class.
 */
package com.jalvirex.framework.support.upgrade;

/**
 * 展示给用户的版本信息
 */
public class VersionBaseInfo {
    private String description;
    private String soft_name;
    private String soft_no;
    private int version_code;
    private String version_name;
    /**
     * An int here, unlike the string md_update_num in UpgradeInfoBean.VersionInfoBean.
     */
    private int md_update_num;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSoft_name(String soft_name) {
        this.soft_name = soft_name;
    }

    public void setSoft_no(String soft_no) {
        this.soft_no = soft_no;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setmd_update_num(int md_update_num) {
        this.md_update_num = md_update_num;
    }
}
