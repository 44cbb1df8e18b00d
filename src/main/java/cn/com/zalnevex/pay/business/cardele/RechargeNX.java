/*
 * Runs a two-dialog sign-up flow. go() shows a first dialog with the decrypted customer id, name
 * and address; its next action creates the ElecPre presenter and opens an input dialog, which also
 * requests the agreement configuration through AgreementConfigPre. The response is stored by
 * setAgreementConfigResponse, and the input dialog's confirm button submits agreedRechargeNX2 only
 * after the agreement views under the saved root pass their check. The verification-code action
 * posts an encrypted phone number and, on a successful reply, broadcasts a fixed action.
 */
package cn.com.zalnevex.pay.business.cardele;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRespones;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.IElecBiz;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.INXRechangeView;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CustomDialog;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.ShowDialogUtils;

import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.msj.networkcore.mvp.view.IBaseView;

import java.util.HashMap;
import java.util.Map;

public class RechargeNX {
    private HomePowerUserDetailData data;
    private ElecPre presenterElec;

    private CustomDialog fCustomDialog;

    private CustomDialog sCustomDialog;

    /**
     * Stays null until setAgreementConfigResponse is called; while it is null, or its data is
     * null, the confirm button submits without any agreement check.
     */
    private AgreementConfigResponse mAgreementConfigResponse;

    private ViewGroup mAgreementConfigRootVG;
    private AgreementConfigPre mAgreementConfigPre;

    private INXRechangeView inxRechangeView;

    /**
     * Overwritten with a fixed code in showInputUserInfoDialog just before it is put into the
     * agreement request body.
     */
    private String BUSI_CODE = "";

    private Activity mActivity;

    /**
     * The view must implement INXRechangeView, since it is cast here and later handed to ElecPre;
     * the uncast view goes to AgreementConfigPre.
     */
    public RechargeNX(Activity activity, IBaseView iBaseView, HomePowerUserDetailData data) {
        this.mActivity = activity;
        this.data = data;
        inxRechangeView = (INXRechangeView) iBaseView;
        //获取协议相关
        mAgreementConfigPre = new AgreementConfigPre(iBaseView);
    }


    public void go() {
        fCustomDialog = ShowDialogUtils.showMuchContentDialog(mActivity,
                mActivity,
                "开通远程充值服务",
                AtbashAndBas64cryptor.decrypt(data.getCUSTOME_ID()),
                data.getCUSTOME_NAME(),
                data.getUSE_ADDR(),
                false,
                new CustomDialog.DiaogClickListener() {

                    @Override
                    public void clickProtocol() {

                    }

                    @Override
                    public void clickCancleButton() {

                    }

                    @Override
                    public void clickOkButton(String HOUSING_ADDRESS, String HOUSING_NAME, String CUST_PHONE) {

                    }

                    @Override
                    public void getPhoneMsg(String ecPhone) {

                    }

                    @Override
                    public void clickNext() {
                        // The presenter is created here, so it exists before the input dialog's
                        // confirm button calls agreedRechargeNX2 on it.
                        presenterElec = new ElecPre(inxRechangeView);
                        showInputUserInfoDialog(data.getCUSTOME_ID());
                        dismiss();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
    }

    public void showInputUserInfoDialog(final String CUSTOME_ID) {
        sCustomDialog = ShowDialogUtils.showMuchContentDialog(mActivity,
                mActivity,
                "开通远程充值服务",
                "",
                "",
                "",
                true,
                new CustomDialog.DiaogClickListener() {

                    @Override
                    public void clickProtocol() {

                    }

                    @Override
                    public void clickCancleButton() {
                        if (fCustomDialog.isShowing()) {
                            fCustomDialog.dismiss();
                        }
                    }

                    @Override
                    public void clickOkButton(String HOUSING_ADDRESS, String HOUSING_NAME, String CUST_PHONE) {
                        // An empty customer id makes the confirm click do nothing, with no message
                        // shown.
                        if (TextUtils.isEmpty(CUSTOME_ID)) {
                            return;
                        }

                        //协议，声明相关
                        if (mAgreementConfigResponse != null &&
                                mAgreementConfigResponse.getData() != null) {
                            // The server's agreement items are converted to display form and
                            // checked against the views under mAgreementConfigRootVG; when
                            // showResultNotice returns false the submission is abandoned.
                            java.util.List<cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseItemMode> serverResult = mAgreementConfigResponse.getData().getREC();
                            if (!AgreementBusiness.showResultNotice(AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG, AgreementBusiness.convertServerDataToDisplayForm(serverResult), mActivity), mActivity)) {
                                return;
                            }
                        }
                        // Submits the still-encrypted customer id, the same fixed code sent as
                        // PROVINCE_CODE below, and the three values typed into the dialog.
                        presenterElec.agreedRechargeNX2(CUSTOME_ID, "64101", HOUSING_ADDRESS, HOUSING_NAME, CUST_PHONE);
                    }

                    @Override
                    public void getPhoneMsg(String ecPhone) {
                        getPhoneMessage(ecPhone);
                    }

                    @Override
                    public void clickNext() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });

        // Looked up from the dialog just built; both the confirm check and
        // getAgreementConfigRootVG read this field.
        mAgreementConfigRootVG = sCustomDialog.findViewById(R.id.blb_agreement_root_vg);

        // The agreement request body carries three fixed codes, under CHANNEL_CODE, BUSI_CODE and
        // PROVINCE_CODE.
        Map<String, String> body = new HashMap<>();
        body.put("CHANNEL_CODE", "1");
        BUSI_CODE = "2018";
        body.put("BUSI_CODE", BUSI_CODE);
        body.put("PROVINCE_CODE", "64101");

        mAgreementConfigPre.getConfiguredAgreement2(true, body);
    }

    /**
     * 获取 协议相关
     *
     * @return mAgreementConfigRootVG
     */
    public ViewGroup getAgreementConfigRootVG() {
        return mAgreementConfigRootVG;
    }

    /**
     * Stores the configuration that the confirm click reads; passing null turns the agreement
     * check off again.
     */
    public void setAgreementConfigResponse(AgreementConfigResponse iPgResponse) {
        mAgreementConfigResponse = iPgResponse;
    }

    public void getPhoneMessage(String eletricPhone) {
        // Only the phone number is filled in, encrypted before sending, with a fixed code type;
        // every other request field is an empty string.
        PhoneMsgRequest msgRequest = new PhoneMsgRequest(mActivity, AtbashAndBas64cryptor.encryptor(eletricPhone)//手机号码
                , "99"//验证码类型
                , "", "", "", "", "", "", "", "", "", "", "", "");
        // The request is serialized to JSON and posted to Config.url plus the send-code path; the
        // callbacks cast mActivity to Main2Activity, so the activity must be one, and the loading
        // dialog shown on start is cancelled on error or on completion.
        RetrofitClient.execute(RetrofitClient.getInstance(mActivity).create(IElecBiz.class).getPhoneMsg(Config.url + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(msgRequest)), new BaseSubscriber<PhoneMsgRespones>(mActivity) {

            @Override
            public void onStart() {
                super.onStart();
                ((Main2Activity) mActivity).showLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((Main2Activity) mActivity).cancelLoadingDialog();
            }

            @Override
            public void onNext(PhoneMsgRespones phoneMsgRespones) {
                super.onNext(phoneMsgRespones);
                // The broadcast goes out only when success accepts the reply; a rejected reply
                // just ends with the loading dialog cancelled in onCompleted.
                if (((Main2Activity) mActivity).success(phoneMsgRespones)) {
                    Intent intent = new Intent();
                    intent.setAction("com.zalnevex.starttimecount");
                    mActivity.sendBroadcast(intent);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ((Main2Activity) mActivity).cancelLoadingDialog();
            }
        });

    }

    /**
     * Dismisses only the first dialog, and only while it is showing; fCustomDialog is set by go(),
     * which must have run first.
     */
    public void dissDialog() {
        if (fCustomDialog.isShowing()) {
            fCustomDialog.dismiss();
        }
    }

}
