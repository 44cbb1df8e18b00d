/*
 * Holds one subscription entry as plain string fields with getters and setters. The activity
 * stamps the account, province and user id onto it, the adapter picks its row layout from subType,
 * and the whole list is serialized as the request body on save.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe;

public class HxUserSubscribeInfoVo {
        String subId="";              //订阅编号
        String mobilePhone="";        //手机号
        String powerUserId="";        //户号
        String provinceCode="";       //省份
        String subChannel="";         //订阅渠道
        /**
         * Codes other than 10, 20 and 30 are shown as balance rows by the adapter but are
         * validated as non-balance entries that need a phone number.
         */
        String subType="";            //订阅类型  10 余额、20 账单、30 交费完成
        String userId="";             //操作用户ID
        /**
         * The default 0.00 matches the activity's amount pattern, so a balance entry whose amount
         * is never set still passes validation.
         */
        String warnAmount="0.00";     //预警值
        /**
         * Only the value 10 makes the activity require a phone number for a balance entry.
         */
        String isRemindArrears="";    //是否拖欠费时提醒, 非余额监控不需要
        String status="";             //订阅状态标志，10：存在

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPowerUserId() {
        return powerUserId;
    }

    public void setPowerUserId(String powerUserId) {
        this.powerUserId = powerUserId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWarnAmount() {
        return warnAmount;
    }

    public void setWarnAmount(String warnAmount) {
        this.warnAmount = warnAmount;
    }

    public String getIsRemindArrears() {
        return isRemindArrears;
    }

    public void setIsRemindArrears(String isRemindArrears) {
        this.isRemindArrears = isRemindArrears;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
