/*
 * Turns raw JSON strings into the response beans of the intelligent power feature. Each method
 * builds a new Gson and parses the whole string into one bean type. No state is shared between
 * methods, so they can be called in any order. The class carries the ParseClass annotation from
 * the networkcompiler package.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.DeleteidentificateinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryidentificateinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.QueryPowerInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaListBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CommonRequest {

	/**
	 * A null string gives null. JSON that does not fit the bean makes Gson throw
	 * JsonSyntaxException, and nothing here catches it, so the caller must.
	 */
	public CostcontrolinfoResp costcontrolinfo(String jsonString) {
		return new Gson().fromJson(jsonString,CostcontrolinfoResp.class);
	}

	public DeleteidentificateinfoResp deleteidentificateinfo(String jsonString) {
		return new Gson().fromJson(jsonString,DeleteidentificateinfoResp.class);
	}

	public QfeeControleAreaListBean qfeeControleArea(String jsonString){
		return new Gson().fromJson(jsonString,QfeeControleAreaListBean.class);
	}

	public QueryidentificateinfoResp queryidentificateinfo(String jsonString) {
		return new Gson().fromJson(jsonString,QueryidentificateinfoResp.class);
	}

	public UnauditdetailsResp unauditdetails(String jsonString) {
		return new Gson().fromJson(jsonString,UnauditdetailsResp.class);
	}

	/**
	 * Parses into AddPowerInfoBean, not into the AddPowerInfoResponse that
	 * IIntelligentBiz.addPowerInfo returns.
	 */
	public AddPowerInfoBean addpowerinfo1(String jsonString) {
		return new Gson().fromJson(jsonString, AddPowerInfoBean.class);
	}

	/**
	 * Parses into the same QueryPowerInfoResp that IIntelligentBiz.querypowerinfoSH wraps in
	 * ApiResponse.
	 */
	public QueryPowerInfoResp querypowerinfoShNet2(String jsonString){
		return new Gson().fromJson(jsonString, QueryPowerInfoResp.class);
	}
}
