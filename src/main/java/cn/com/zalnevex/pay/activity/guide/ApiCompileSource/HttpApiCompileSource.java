/*
 * Turns raw JSON response strings from the guide and power-user flows into typed beans with Gson,
 * one method per target type. Each method builds its own Gson instance and calls fromJson once, so
 * no state is shared between calls and they can run in any order. Several target types match the
 * payload types declared in GuideBiz: checkAndLogin2 and useDEBlogin2 yield the LoginIdentityBean
 * and GuideWithOtherBean that GuideBiz wraps in ApiResponse.
 */
package cn.com.zalnevex.pay.activity.guide.ApiCompileSource;

import cn.com.zalnevex.pay.activity.guide.bean.GuideWithOtherBean;
import cn.com.zalnevex.pay.activity.guide.bean.HouseHoldBoundBean;
import cn.com.zalnevex.pay.activity.guide.bean.LoginIdentityBean;
import cn.com.zalnevex.pay.activity.guide.bean.Province5Digital;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.SuccessBean;
import cn.com.zalnevex.pay.business.common.bean.Province;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaListBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;
import com.msj.networkcore.mvp.bean.BaseEntity;

@ParseClass
public class HttpApiCompileSource {



    //登录
    public GuideWithOtherBean useDEBlogin2(String liveAppRspJo) {
        // A null argument makes fromJson return null, and text that is not valid JSON for the
        // target type throws JsonSyntaxException. Neither case is caught here, so callers see the
        // null or the exception.
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, GuideWithOtherBean.class);
    }

    //输入建立用电关系时省份
    public Province5Digital listEleProvince2(String liveAppRspJo) {
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, Province5Digital.class);
    }

    //查询省份
    public Province listProvince2(String liveAppRspJo) {
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, Province.class);
    }

    //删除用电户
    public SuccessBean delPowerUser2(String liveAppRspJo) {
        // SuccessBean is a different type from the BaseEntity payload that GuideBiz.delPowerUser
        // declares for its response.
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, SuccessBean.class);
    }

    //更新用电户信息
    public HouseHoldBoundBean toUpdatePersonInfo2(String liveAppRspJo) {
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, HouseHoldBoundBean.class);
    }

    //设置关系用電用户是否支持登录
    public BaseEntity setPoweruserLogin2(String liveAppRspJo) {
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, BaseEntity.class);
    }

    //设置用电户是否可登录
    public BaseEntity setPoweruserCanLogin2(String liveAppRspJo) {
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, BaseEntity.class);
    }

    //提交
    public BaseEntity commit2(String liveAppRspJo) {
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, BaseEntity.class);

    }
    //用户信息  实名信息查询
    public LoginIdentityBean checkAndLogin2(String liveAppRspJo) {
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, LoginIdentityBean.class);
    }


    //电费管控区域列表 NET
    public QfeeControleAreaListBean qfeeControleAreaNet(String liveAppRspJo) {
        Gson gson = new Gson();
        return gson.fromJson(liveAppRspJo, QfeeControleAreaListBean.class);
    }




}
