/*
 * Turns raw JSON response text into typed models. Each method builds its own Gson and maps the
 * whole string onto one model class. No state is shared between calls.
 */
package cn.com.zalnevex.pay.business.compileSource;

import cn.com.zalnevex.pay.business.electronicinvoice.bean.EleAddPowerInfoBean;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordModel;
import cn.com.zalnevex.pay.business.redpackage.bean.RedenvelopesModel;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CodeSource {

    /**
     * 查询多表记录
     */
    public MultiTableRecordModel  multiRecordSelect(String content){
        // Gson returns null for null content. Text that is not valid JSON for the model makes Gson
        // throw JsonSyntaxException, and the other two methods behave the same way.
        Gson gson = new Gson();
        return gson.fromJson(content, MultiTableRecordModel.class);
    }


    /**
     * 获取红包列表
     */
    public RedenvelopesModel redenvelopes2(String content){
        Gson gson = new Gson();
        return gson.fromJson(content, RedenvelopesModel.class);
    }

    /**
     * 电费新增户号
     */
    public EleAddPowerInfoBean  addPowerInfoh5Net(String content){
        Gson gson = new Gson();
        return gson.fromJson(content, EleAddPowerInfoBean.class);
    }

}
