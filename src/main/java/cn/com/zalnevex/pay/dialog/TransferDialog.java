/*
 * Sends a transfer once PayDialog calls onSure, using the password and SMS code it inherits as
 * mPaypwd and smsCode. TRANSTYP "2" sends the friend's bank card details; any other value sends
 * only the receiving account RCVUSRID. Amounts go out in fen and come back converted to yuan. On
 * success the result details are written into paras, and PayResultActivity is opened with request
 * code 9.
 */
package cn.com.zalnevex.pay.dialog;

import android.text.TextUtils;

import cn.com.zalnevex.pay.activity.PayResultActivity;
import cn.com.zalnevex.pay.dialog.bean.TransferDialog4OnSureRespond;
import cn.com.zalnevex.pay.dialog.biz.DialogBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class TransferDialog extends PayDialog {
    private final String TAG = "TransferDialog";
    /**
     * Created at field initialisation with this activity as the Retrofit client's context.
     */
    DialogBiz biz = RetrofitClient.getInstance(this).create(DialogBiz.class);

    @Override
    public void onSure()
    {
        showLoadingDialog();//弹出加载框

        Map<String, String> mapParam = new HashMap<>();
        if(TextUtils.equals(paras.getString("TRANSTYP"),"2")){//向朋友银行卡转账
            mapParam.put("BANKACCNO",paras.getString("BANKACCNO"));//银行卡号
            mapParam.put("BANKNAME",paras.getString("BANKNAME"));//银行名称
            mapParam.put("REALNAME",paras.getString("REALNAME"));//真实姓名
            mapParam.put("BANKPROV",paras.getString("BANKPROV"));//银行省份
            mapParam.put("BANKCITY",paras.getString("BANKCITY"));//银行城市
            mapParam.put("BANKNO",paras.getString("BANKNO"));//银行NO
            mapParam.put("BANKCODE",paras.getString("BANKCODE"));//银行码
        }else{//向朋友账户转账
            mapParam.put("RCVUSRID",paras.getString("RCVUSRID"));//用户转账的账户
        }
        mapParam.put("TRANSTYP",paras.getString("TRANSTYP"));//转账类型
        // Converts yuan to fen by moving the decimal point two places, so "12.5" becomes "1250". A
        // null or non-numeric PAYAMT makes the BigDecimal constructor throw before any request is
        // sent.
        mapParam.put("PAYAMT",new BigDecimal(paras.getString("PAYAMT")).movePointRight(2).toPlainString());//交易金额转换成分
        mapParam.put("PAYPSW", mPaypwd);//密码
        mapParam.put("SMSCODE",smsCode);//短信
        // The password-style flag is forwarded only when the preference holds a non-empty value.
        if(!TextUtils.isEmpty(SharePreStore.get(context,"PAY_PWD_LV"))){
            mapParam.put("PAY_PWD_LV",SharePreStore.get(context,"PAY_PWD_LV"));
        }
        // ApiRequest receives the parameter map and a callback that gets the built request and
        // runs the transfer call with it as JSON.
        new ApiRequest(mapParam, context, true, tempApiRequest -> RetrofitClient.execute(biz.onSure4TransferDialog("rest/transfermob/transfer", GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<ApiResponse<TransferDialog4OnSureRespond>>(context) {
            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                ex.printStackTrace();
                // The loading dialog is closed in onError, onCompleted and onNext, so whichever
                // ends the stream hides it.
                cancelLoadingDialog();//取消加载框
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();//取消加载框
            }

            @Override
            public void onNext(ApiResponse<TransferDialog4OnSureRespond> mainBaseBean) {
                super.onNext(mainBaseBean);
                cancelLoadingDialog();//取消加载框

                if(success(mainBaseBean)) {
                    paras.putString("payResult", "success");
                    paras.putString("what", "transfer");
                    paras.putString("payType", "00");
                    // The fen amount in the reply is turned back into yuan, so 1250 becomes
                    // "12.50".
                    String sumMoney = new BigDecimal(mainBaseBean.getData().getTRANSAMOUNT()).movePointLeft(2).toPlainString();
                    paras.putString("sumMoney", sumMoney);    //交易金额（元）
                    paras.putString("SN", mainBaseBean.getData().getTRANSORDERID());        //交易流水号
                    paras.putString("ORDTM", mainBaseBean.getData().getTXNDATE());            //交易时间

                    // paras now holds the input extras plus the result fields, and all of it goes
                    // to the result screen.
                    invokeActivity(PayResultActivity.class, null, paras, 9);
                }
            }


        }));
    }

}
