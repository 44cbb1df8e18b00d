/*
 * Turns raw JSON response strings into the withholding-related beans: each method builds a new
 * Gson and maps the whole string onto one bean class. The methods share no state and the class
 * keeps no fields, so they can be called in any order and from any thread.
 */
package cn.com.zalnevex.pay.business.elewithhold.compileSource;

import cn.com.zalnevex.pay.activity.treasure.response.Termination;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankCradSignBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IEleWithHoldAddCardSendMsgBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResultBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.SurrenderPyamentBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CompileSourceJava {
    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException for malformed
     * JSON, and the same holds for every method in this class.
     */
    public AutoPaymentCancelSignBean autoPaymentCancelSign2(String result) {
        return new Gson().fromJson(result , AutoPaymentCancelSignBean.class);
    }

    public SurrenderPyamentBean surrenderPyament2(String result) {
        return new Gson().fromJson(result , SurrenderPyamentBean.class);
    }

    public AutoPyamentBean autoPyament2(String result) {
        return new Gson().fromJson(result , AutoPyamentBean.class);
    }

    public QueryEntranceBean queryEntrance2(String result) {
        return new Gson().fromJson(result , QueryEntranceBean.class);
    }

    public SetPayWayResultBean setPayWayMethod2(String result) {
        return new Gson().fromJson(result , SetPayWayResultBean.class);
    }

    public UpdatePaymentMethodBean updatePaymentMethod2(String result) {
        return new Gson().fromJson(result , UpdatePaymentMethodBean.class);
    }

    public BankCradSignBean bankCradSign2(String result) {
        return new Gson().fromJson(result , BankCradSignBean.class);
    }

    /**
     * JSON fields without a matching bean field are ignored, and missing ones stay at their Java
     * defaults, so a partial payload still yields a bean.
     */
    public IEleWithHoldAddCardSendMsgBean sendMsgAutoPay2(String result) {
        return new Gson().fromJson(result , IEleWithHoldAddCardSendMsgBean.class);
    }

    public Termination termination2(String result) {
        return new Gson().fromJson(result , Termination.class);
    }
}
