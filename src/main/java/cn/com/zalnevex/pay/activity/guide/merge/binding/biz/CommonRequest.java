/*
 * Turns raw JSON response text into typed bean objects, one public method per call, each building
 * a fresh Gson instance and mapping the whole string onto a fixed class. The class keeps no
 * fields, so its methods can be called in any order. Several methods share a target type: commit,
 * bindCommit and deletePowerUser all yield a BaseEntity, and queryWellsArea and querySharePower
 * both yield a QfeeControleAreaListBean. Gson returns null for null or empty input and throws
 * JsonSyntaxException for malformed text, so callers must handle both outcomes.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.biz;

import cn.com.zalnevex.pay.activity.guide.bean.AddElecCustomBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.AccountBindPreBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.AddElecCustomQuickBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.BindQueryBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.BindUserBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetCustomerIdentityListBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.SubChangeBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.SuccessBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.bindGroupPowerBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.queryGroupPowerInfoBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QEareaListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaListBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;
import com.msj.networkcore.mvp.bean.BaseEntity;

@ParseClass
public class CommonRequest {

    /**
     * Gson ignores JSON keys that match no field of the target class, and the mapping leaves unset
     * any bean field whose key is absent from the JSON.
     */
    public queryGroupPowerInfoBean queryGroupPowerInfo(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, queryGroupPowerInfoBean.class);
    }

    public bindGroupPowerBean bindGroupPower(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, bindGroupPowerBean.class);
    }

    public AccountBindPreBean bindQueryPlus(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, AccountBindPreBean.class);
    }

    public SuccessBean bindUserPlus(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, SuccessBean.class);
    }

    public AddElecCustomBean addElecCustom(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, AddElecCustomBean.class);
    }

    public BindQueryBean bindQuery(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, BindQueryBean.class);
    }

    public BindUserBean bindUser(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, BindUserBean.class);
    }

    public AddElecCustomQuickBean addElecCustomQuick(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, AddElecCustomQuickBean.class);
    }

    /**
     * Only the fields declared on BaseEntity are filled, so any endpoint-specific data in the
     * response is dropped by this mapping.
     */
    public BaseEntity commit(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, BaseEntity.class);
    }

    public BaseEntity bindCommit(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, BaseEntity.class);
    }

    public SubChangeBean subChange(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, SubChangeBean.class);
    }

    public BaseEntity deletePowerUser(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, BaseEntity.class);
    }

    public GetCustomerIdentityListBean getCustomerIdentity(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data,  GetCustomerIdentityListBean.class);
    }

    /**
     * Shares its result type with querySharePower below, so both responses must follow the same
     * JSON shape to map fully.
     */
    public QfeeControleAreaListBean queryWellsArea(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data,  QfeeControleAreaListBean.class);
    }
    public QfeeControleAreaListBean querySharePower(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data,  QfeeControleAreaListBean.class);
    }
    /**
     * Mapping targets a bean from the electronic-invoice package rather than one of the binding
     * beans imported above.
     */
    public QEareaListBean qearea(String data){
        Gson gson=new Gson();
        return gson.fromJson(data,QEareaListBean.class);
    }
}
