/*
 * A process-wide in-memory holder for values shared between screens: the photovoltaic item list,
 * the bound power-user list, a ZDC flag, an index and the selected user's power info. getInstance
 * creates the single instance lazily under a class lock, so concurrent first calls receive the
 * same object. Nothing is written to storage, so values last only as long as the process.
 */
package cn.com.zalnevex.pay.shardpreference;

import cn.com.zalnevex.pay.activity.guide.bean.QueryPowerUserListBean;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PhotovoltaicItemResponse;

import java.util.ArrayList;
import java.util.List;

public class ConfigShardPreference {

    /**
     * A public static field shared by all code without going through getInstance. It starts as an
     * empty string.
     */
    public static String login_type = "";

    private List<PhotovoltaicItemResponse.Entity> sList = new ArrayList<>();

    private List<QueryPowerUserListBean.Entity> bindPowerList = new ArrayList<>();

    private boolean isZDC = false;

    private String index;// 索引

    private String currentUsewrPowerInfo;// 当前选择用户的电户信息

    private static ConfigShardPreference instance;

    private ConfigShardPreference() {
    }

    public static ConfigShardPreference getInstance() {
        // The lock is taken on every call, not just on first creation.
        synchronized (ConfigShardPreference.class) {
            if(instance == null) {
                instance = new ConfigShardPreference();
            }
            return instance;
        }

    }

    public boolean isZDC() {
        return isZDC;
    }

    public void setZDC(boolean ZDC) {
        isZDC = ZDC;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCurrentUsewrPowerInfo() {
        return currentUsewrPowerInfo;
    }

    public void setCurrentUsewrPowerInfo(String currentUsewrPowerInfo) {
        this.currentUsewrPowerInfo = currentUsewrPowerInfo;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to this list change the
     * shared state for every screen.
     */
    public List<PhotovoltaicItemResponse.Entity> getList() {
        return sList;
    }

    public void setList(List<PhotovoltaicItemResponse.Entity> sList) {
        // Replaces the reference without copying, so later changes to the caller's list show up
        // here too.
        this.sList = sList;
    }

    public List<QueryPowerUserListBean.Entity> getBindPowerList() {
        return bindPowerList;
    }

    public void setBindPowerList(List<QueryPowerUserListBean.Entity> bindPowerList) {
        this.bindPowerList = bindPowerList;
    }
}
