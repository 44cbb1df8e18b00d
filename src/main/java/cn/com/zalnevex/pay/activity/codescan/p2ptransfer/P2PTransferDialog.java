/*
 * Overrides onSure to submit a peer transfer, sending the payment password and SMS code held by
 * the parent class along with the transfer details from paras. After the request wrapper reports
 * ready, the JSON is posted through CodeScanBiz. A complete reply fills paras and opens
 * P2PScanSuccessActivity with request code 9. When that screen returns 2001, this one passes the
 * result on and closes.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ptransfer;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.codescan.CodeScanBiz;
import cn.com.zalnevex.pay.activity.codescan.bean.TransfeBean;
import cn.com.zalnevex.pay.activity.codescan.p2ctransfer.ScanPaymentParentActivity;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作界面
 */
public class P2PTransferDialog extends ScanPaymentParentActivity {
    private final String TAG = "TransferDialog";                                // 打印日志的标签
    @Override
    public void onSure() {
        // 加动画
        showProgressDialog();

        // 数据封装map
        Map<String, String> paraMap = new HashMap<String, String>();
        //转账类型为2时需要传银行卡参数
        if(TextUtils.equals(paras.getString("TRANSTYP"),"2")){
            paraMap.put("BANKACCNO", paras.getString("BANKACCNO"));
            paraMap.put("BANKNAME",  paras.getString("BANKNAME"));
            paraMap.put("REALNAME", paras.getString("REALNAME"));
            paraMap.put("BANKPROV", paras.getString("BANKPROV"));
            paraMap.put("BANKCITY",  paras.getString("BANKCITY"));
            paraMap.put("BANKNO",  paras.getString("BANKNO"));
            paraMap.put("BANKCODE", paras.getString("BANKCODE"));
        }else{
            // Any other type, including a missing one, sends the receiving user id instead of the
            // card fields.
            paraMap.put("RCVUSRID", paras.getString("RCVUSRID"));
        }
        paraMap.put("TRANSTYP", paras.getString("TRANSTYP"));
        paraMap.put("PAYAMT", paras.getString("MONEY"));
        paraMap.put("REMARK", paras.getString("REMARK"));
        paraMap.put("SOURCE", paras.getString("SOURCE"));
        // mPaypwd and smsCode are inherited from the parent activity.
        paraMap.put("PAYPSW", mPaypwd);
        paraMap.put("SMSCODE", smsCode);
        // PAY_PWD_LV is sent only when a stored value exists.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))){
            paraMap.put("PAY_PWD_LV", SharePreStore.get(context,"PAY_PWD_LV"));
        }
        // The actual call waits for sdkInitSuccess, which passes the wrapped request; that request
        // is serialised to JSON for the body.
        new ApiRequest(paraMap, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
            String json = GsonUtils.toJson(apiRequest);
            RetrofitClient.execute(RetrofitClient.getInstance(context).create(CodeScanBiz.class).onSure(json),
                    new BaseSubscriber<ApiResponse<TransfeBean>>(context) {
                        @Override
                        public void onNext(ApiResponse<TransfeBean> response) {
                            super.onNext(response);
                            // A reply not judged successful does nothing more here; onCompleted or
                            // onError closes the dialog.
                            if (success(response)) {
                                TransfeBean data = response.getData();
                                String TRANSORDERID = StringUtils.check(data.TRANSORDERID);
                                String TRANSAMOUNT = StringUtils.check(data.TRANSAMOUNT);
                                String TRANSSTATUS = StringUtils.check(data.TRANSSTATUS);
                                String TRANSBALANCE = StringUtils.check(data.TRANSBALANCE);
                                String TXNDATE = StringUtils.check(data.TXNDATE);
                                // All five fields must be non-empty after StringUtils.check,
                                // though status and balance are only checked, not passed on. If
                                // any is empty, the server field error toast is shown and nothing
                                // opens.
                                if (!TRANSORDERID.equals("") && !TRANSAMOUNT.equals("") && !TRANSSTATUS.equals("") && !TRANSBALANCE.equals("") && !TXNDATE.equals("")) {
                                    // Reusing paras keeps the original transfer values in the
                                    // bundle handed to the success screen.
                                    paras.putString("COMP_DATE", TXNDATE);
                                    paras.putString("MONEY", TRANSAMOUNT);
                                    paras.putString("TRANSORDERID", TRANSORDERID);
                                    invokeActivity(P2PScanSuccessActivity.class, null, paras, 9);
                                } else {
                                    alertToast(R.string.server_field_error);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The loading dialog is closed on error and on completion, so it is
                            // dismissed however the call ends.
                            cancelLoadingDialog();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            cancelLoadingDialog();
                        }
                    });
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 2001 is forwarded with its data regardless of the request code, so
        // closing the success screen also closes this one.
        if (resultCode == 2001) {
            setResult(2001,data);
            this.finish();
        }
    }



}
