/*
 * Holds the asset summary returned by the asset-info query: wallet balance, points with their
 * exchange ratio and use limit, a deduct ratio, an available coupon count and two flag strings.
 * Every value is a String, so callers parse numbers and flags themselves, and a value the response
 * leaves out stays null. RedPackPre receives it wrapped in an ApiResponse and passes it to
 * IQueryAssetInfoView.queryAssetInfo.
 */
package cn.com.zalnevex.pay.business.redpackage.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryAssetInfo extends BaseEntity {
    /**
     * These public fields also have matching getters and setters, and both routes read and write
     * the same field.
     */
    public String ASSET_DEDUCT_RATIO;
    public String COUPON_AVAILABLE_COUNT;
    /**
     * ELECTRICITY_YHQ_SWITCH and IS_SUPPORT_POINTS are the only private fields, so they are
     * reachable only through their accessors.
     */
    private String ELECTRICITY_YHQ_SWITCH;
    private String IS_SUPPORT_POINTS;
    public String POINTS;
    public String POINTS_EXCHANGE_RATIO;
    public String POINTS_USE_UPPER_LIMIT;
    public String WALLET_BALANCE;

    public String getELECTRICITY_YHQ_SWITCH() {
        return this.ELECTRICITY_YHQ_SWITCH;
    }

    public void setELECTRICITY_YHQ_SWITCH(String ELECTRICITY_YHQ_SWITCH) {
        this.ELECTRICITY_YHQ_SWITCH = ELECTRICITY_YHQ_SWITCH;
    }

    public String getPOINTS() {
        return this.POINTS;
    }

    public void setPOINTS(String POINTS) {
        this.POINTS = POINTS;
    }

    public String getWALLET_BALANCE() {
        return this.WALLET_BALANCE;
    }

    public void setWALLET_BALANCE(String WALLET_BALANCE) {
        this.WALLET_BALANCE = WALLET_BALANCE;
    }

    public String getIS_SUPPORT_POINTS() {
        return this.IS_SUPPORT_POINTS;
    }

    public void setIS_SUPPORT_POINTS(String IS_SUPPORT_POINTS) {
        this.IS_SUPPORT_POINTS = IS_SUPPORT_POINTS;
    }

    public String getPOINTS_EXCHANGE_RATIO() {
        return this.POINTS_EXCHANGE_RATIO;
    }

    public void setPOINTS_EXCHANGE_RATIO(String POINTS_EXCHANGE_RATIO) {
        this.POINTS_EXCHANGE_RATIO = POINTS_EXCHANGE_RATIO;
    }

    public String getPOINTS_USE_UPPER_LIMIT() {
        return this.POINTS_USE_UPPER_LIMIT;
    }

    public void setPOINTS_USE_UPPER_LIMIT(String POINTS_USE_UPPER_LIMIT) {
        this.POINTS_USE_UPPER_LIMIT = POINTS_USE_UPPER_LIMIT;
    }

    public String getCOUPON_AVAILABLE_COUNT() {
        return this.COUPON_AVAILABLE_COUNT;
    }

    public void setCOUPON_AVAILABLE_COUNT(String COUPON_AVAILABLE_COUNT) {
        this.COUPON_AVAILABLE_COUNT = COUPON_AVAILABLE_COUNT;
    }

    public String getASSET_DEDUCT_RATIO() {
        return this.ASSET_DEDUCT_RATIO;
    }

    public void setASSET_DEDUCT_RATIO(String ASSET_DEDUCT_RATIO) {
        this.ASSET_DEDUCT_RATIO = ASSET_DEDUCT_RATIO;
    }
}
