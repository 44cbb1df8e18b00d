package cn.com.zalnevex.pay.business.common.biz;

import cn.com.zalnevex.pay.business.common.bean.SysDate;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.DeleteInfoBean;
import cn.com.zalnevex.pay.network.event.bean.SendCode;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CommonRequest {



    /**
     * 解析验证码发送返回数据
     *
     * @param data 数据
     * @return {@link SendCode}
     */
    public SendCode sendCode(String data){
        // Each call builds its own Gson with default settings, so JSON fields map to bean fields
        // by exact name.
        Gson gson = new Gson();
        // Returns null when data is null or empty; malformed JSON throws from Gson instead of
        // returning null.
        return gson.fromJson(data,SendCode.class);
    }


    /**
     * 解析删除信息返回数据
     *
     * @param  data 数据
     * @return {@link DeleteInfoBean}
     */
    public DeleteInfoBean deleteInfo(String data){
        Gson gson = new Gson();
        return gson.fromJson(data,DeleteInfoBean.class);
    }
    /**
     * 解析系统时间返回数据
     *
     * @param  data 数据
     * @return {@link SysDate}
     */
    public SysDate getSysDate(String data){
        Gson gson = new Gson();
        return gson.fromJson(data,SysDate.class);
    }

}
