/*
 * Holds the user-list payload: a user number, a bound-user count and the REC list of
 * UserListDetailsRec records, plus one lazily created shared instance.
 */
package cn.com.zalnevex.pay.business.jsbilling.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * description：用户信息列表
 */
public class UserListBean extends BaseEntity{


    /**
     * BIND_POWER_USER_NUM : 绑定的用电户数量
     * REC : 用电户列表
     * USER_ID : 用户编号
     */

    private String BIND_POWER_USER_NUM;
    private List<UserListDetailsRec> REC;
    private String USER_ID;
    private static UserListBean instance;
    /**
     * Locks on the class so concurrent first calls create just one shared instance; objects made
     * with new elsewhere stay separate from it.
     */
    public static UserListBean getInstance(){
        synchronized (UserListBean.class){
            if(instance==null) instance=new UserListBean();
            return instance;
        }
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
    public String getBIND_POWER_USER_NUM() {
        return BIND_POWER_USER_NUM;
    }

    public void setBIND_POWER_USER_NUM(String BIND_POWER_USER_NUM) {
        this.BIND_POWER_USER_NUM = BIND_POWER_USER_NUM;
    }

    public List<UserListDetailsRec> getREC() {
        // Returns null until setREC is called.
        return REC;
    }

    public void setREC(List<UserListDetailsRec> REC) {
        this.REC = REC;
    }


}
