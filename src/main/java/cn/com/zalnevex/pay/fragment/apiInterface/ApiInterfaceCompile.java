/*
 * Holds one-line parsers for another set of replies; each method builds a fresh Gson and maps its
 * JSON string onto one bean class, with nothing stored between calls.
 */
package cn.com.zalnevex.pay.fragment.apiInterface;

import cn.com.zalnevex.pay.fragment.bean.HomePowerUserListData;
import cn.com.zalnevex.pay.fragment.bean.HomeUserInfoData;
import cn.com.zalnevex.pay.fragment.bean.IntegralModel;
import cn.com.zalnevex.pay.fragment.bean.TempTokenBean;
import cn.com.zalnevex.pay.fragment.bean.UseCheckResponse;

import com.google.gson.Gson;
import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass()
public class ApiInterfaceCompile {
    public UseCheckResponse useCheck2(String content) {
        // Bean fields are matched to JSON keys by exact name, so a response key that differs in
        // case or spelling leaves that field at its default.
        return new Gson().fromJson(content,UseCheckResponse.class);
    }
    public HomeUserInfoData reqHomeUserInfoData2(String content) {
        return new Gson().fromJson(content,HomeUserInfoData.class);
    }
    public IntegralModel integralCount2(String content) { return new Gson().fromJson(content,IntegralModel.class);}
    public HomePowerUserDetailData reqHomePowerDetaiData2(String content) { return new Gson().fromJson(content,HomePowerUserDetailData.class); }
    public HomePowerUserListData reqHomePowerUserList2(String content) { return new Gson().fromJson(content,HomePowerUserListData.class); }
    /**
     * As with the other parsers, null or empty text yields null rather than an empty bean.
     */
    public TempTokenBean getTempToken(String content) {
        return new Gson().fromJson(content,TempTokenBean.class);
    }
}
