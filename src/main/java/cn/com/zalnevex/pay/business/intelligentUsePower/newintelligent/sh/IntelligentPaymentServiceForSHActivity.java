/*
 * Keeps the Fujian form, the field checks and the send-code path, and replaces two steps. initData
 * reads a QueryPowerInfoResp into shData and fills only the household and the rule, leaving
 * contact and phone empty. submit builds a SignApplyReq and posts it as JSON itself, without the
 * presenter, so the reply is handled in the subscriber here and not in the inherited signApply.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.sh;

import android.text.TextUtils;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.QueryPowerInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.SignApplyReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.SignApplyResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz.IIntelligentBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.fjfk.IntelligentPaymentServiceForFJActivity;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

/**
 * Smart-power signing for a Shanghai household: the same form as the Fujian page, sent to
 * shcostcontrol/signapply with the Shanghai tactic codes.
 */
public class IntelligentPaymentServiceForSHActivity extends IntelligentPaymentServiceForFJActivity {

    /**
     * This page's own copy of the query. The parent's data field stays null here.
     */
    private QueryPowerInfoResp shData;

    @Override
    protected void initData() {
        shData = (QueryPowerInfoResp) getIntent().getSerializableExtra("data");
        if (shData != null) {
            showHousehold(shData.getPOWER_USER_ID(), shData.getPOWER_USER_NAME(), shData.getPOWER_USER_ADDRESS(), shData.getWARNING_BALANCE());
        }
    }

    @Override
    protected void submit() {
        // After the same base tactic and empty value, this request sends CALC_TACTIC_NO, the
        // warning balance and OVERDRAFT, in place of the Fujian page's warn type, withhold amount
        // and warning balance.
        SignApplyReq req = new SignApplyReq(this, shData.getAREA_CODE(), AtbashAndBas64cryptor.encryptor(shData.getPOWER_USER_ID()),
                et_contact.getText().toString().trim(), et_phone.getText().toString().trim(), et_sms.getText().toString().trim(),
                HANDLE_TYPE_SIGN, shData.getBASE_TACTIC_NO(), "", shData.getCALC_TACTIC_NO(), shData.getWARNING_BALANCE(), shData.getOVERDRAFT());
        IIntelligentBiz biz = RetrofitClient.getInstance(this).create(IIntelligentBiz.class);
        RetrofitClient.execute(biz.signapply(GsonUtils.toJson(req)), new BaseSubscriber<ApiResponse<SignApplyResp>>(this) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed both in onNext and in onError.
                showLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<SignApplyResp> response) {
                super.onNext(response);
                cancelLoadingDialog();
                // Same outcome as the Fujian signApply: on success a non-empty FAILE_REASON is
                // toasted, otherwise "申请已提交", and the page closes with RESULT_OK either way.
                if (success(response)) {
                    SignApplyResp resp = response.getData();
                    String reason = resp == null ? null : resp.getFAILE_REASON();
                    alertToast(TextUtils.isEmpty(reason) ? "申请已提交" : reason);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
    }
}
