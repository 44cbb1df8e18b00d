/*
 * Turns JSON response strings into typed result beans for several payment, invoice and third-party
 * login calls. Each method builds a fresh Gson and maps the whole label string onto one bean
 * class, with accountPay2 and huoQiBaoPay2 both producing PayResult. The class is marked
 * @ParseClass for the networkcompiler annotation tooling, and its methods keep no state, so they
 * can be called in any order.
 */
package cn.com.zalnevex.pay.business.apiCompileSource;

import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginSendSmsModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhloginBindAccountModel;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryPowerlistBean;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.business.payment.bean.wxPayBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CodeCompileSource {

    //账户支付
    public PayResult accountPay2(String label)
    {
        // Gson returns null for a null or empty label and throws JsonSyntaxException for malformed
        // JSON; fields absent from the JSON keep their default values.
        return new Gson().fromJson(label,PayResult.class);
    }


    //微信支付
    public wxPayBean getPayTypeWx(String label)
    {
        return new Gson().fromJson(label,wxPayBean.class);
    }


    //活期宝支付
    public PayResult huoQiBaoPay2(String label)
    {
        return new Gson().fromJson(label,PayResult.class);
    }

    //发票权限列表查询
    public QueryPowerlistBean invoiceQuerypowerlist (String label)
    {
        return new Gson().fromJson(label,QueryPowerlistBean.class);
    }


    //第三方登录
    public OatuhLoginModel oatuhLogin2 (String label)
    {
        return new Gson().fromJson(label,OatuhLoginModel.class);
    }



    //第三方登录绑定账号
    public OatuhloginBindAccountModel oatuhloginBindAccount2 (String label)
    {
        return new Gson().fromJson(label,OatuhloginBindAccountModel.class);
    }

    //第三方登录发送验证码
    public OatuhLoginSendSmsModel oatuhSendSms2 (String label)
    {
        return new Gson().fromJson(label,OatuhLoginSendSmsModel.class);
    }

}
