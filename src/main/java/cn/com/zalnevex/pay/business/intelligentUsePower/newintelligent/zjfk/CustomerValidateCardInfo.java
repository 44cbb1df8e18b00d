/*
 * Verifies the account holder with a six-character entry, then fetches the power account's status
 * and routes the user according to the code it returns. onCreate reads the holder name and
 * powerUserID from the launching intent. When PwdEditText reports that input is finished,
 * VaildateCardInfoPresent is called with both values encoded by AtbashAndBas64cryptor. Its reply
 * comes back through vaildateIdCarInfo; on "0000" that method calls NetworkData.querypowerinfo2
 * directly and hands the wrapped result to zjcostcontrolSuccessAction, which picks a dialog or
 * screen from RETURN_CODE. powerUserID is kept as a field and reused in every request, and when
 * this screen is relaunched. The face-upload callbacks from IUpLoad and IIntellUpLoadView handle
 * the face-authentication path.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AuthRealNameInActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.IUpLoad;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceMode;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.VaildateIdCardInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.zjfk.IntelligentauthFacePre;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.zjfk.VaildateCardInfoPresent;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.fjfk.IIntellUpLoadView;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.zjfk.IVaildateIdCardInfoView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.PwdEditText;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * description : 户主身份验证
 */
public class CustomerValidateCardInfo extends BaseActivity implements IVaildateIdCardInfoView, IIntellUpLoadView, IUpLoad {
    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_name;
    private PwdEditText et_pwd;
    /**
     * Created at the end of onCreate with this activity as its view; its validation result comes
     * back through vaildateIdCarInfo.
     */
    private VaildateCardInfoPresent vaildateCardInfoPresent;
    /**
     * Both values come from intent extras and stay null when there is no intent; powerUserID is
     * encoded again for every request that sends it.
     */
    private String customerName;
    private String powerUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener and before tv_name.setText, because both use the
        // views that initView looks up.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_validate_card_info);
        initView();
        initListener();
        Intent intent = getIntent();
        if (intent != null) {
            customerName = intent.getStringExtra("customerName");
            powerUserID = intent.getStringExtra("powerUserID");
            tv_name.setText(customerName);
        }
        vaildateCardInfoPresent = new VaildateCardInfoPresent(this);
    }

    /**
     * Wires the back button and the input-finished callback of the PIN-style field, which triggers
     * the validation request.
     */
    private void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        et_pwd.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String content) {
                // Empty content is ignored silently. A shorter entry only shows a toast: "12345"
                // (length 5) is rejected, while "123456" is sent.
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() < 6) {
                        Toast.makeText(context, "请输入六位密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Neither value is sent in the clear: the account ID and the entered
                        // digits are each passed through AtbashAndBas64cryptor before they reach
                        // the presenter.
                        vaildateCardInfoPresent.vaildateCardInfo(AtbashAndBas64cryptor.encryptor(powerUserID), AtbashAndBas64cryptor.encryptor(content));
                    }
                }
            }
        });
    }

    private void initView() {
        img_back = (LinearLayout) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("户主身份信息验证");
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_pwd = (PwdEditText) findViewById(R.id.et_pwd);
    }

    @Override
    public void vaildateIdCarInfo(ApiResponse<VaildateIdCardInfoResp> apiResponse) {
        if (success(apiResponse)) {
            VaildateIdCardInfoResp data = apiResponse.getData();
            if (data != null) {
                String returnCode = data.getReturnCode();
                if ("9999".equals(returnCode)) {
                    // A single-button notice; all three listener callbacks are empty, so pressing
                    // the button starts no further action.
                    showCustomDialog(this, "尊敬的用户，您输入的身份证信息与户主信息不符，请至电力营业厅咨询并维护户主相关信息后进行智能交费签约。", "我知道了", "", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                } else if ("0000".equals(returnCode)) {
                    // Builds the status query by hand: the session header comes from the stored
                    // "tempSessionId", AREA_CODE is fixed, and the account ID is encoded the same
                    // way as in the validation request.
                    ApiRequestParam apiRequestParam = new ApiRequestParam();
                    apiRequestParam.addHeader("SESSIONID", ((String) SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId")));
                    apiRequestParam.addBody("AREA_CODE", "33101");
                    apiRequestParam.addBody("POWER_USER_ID", AtbashAndBas64cryptor.encryptor(powerUserID));
                    // The loading dialog is shown before the request, and both onNext and onError
                    // cancel it, so it is dismissed on either outcome.
                    showLoadingDialog();
                    NetworkData.querypowerinfo2(apiRequestParam, new Observer<Querypowerinfo>() {


                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Querypowerinfo querypowerinfo) {
                            cancelLoadingDialog();
                            // Wrapping the raw bean as a correct ApiResponse lets
                            // zjcostcontrolSuccessAction run the same success() check that
                            // presenter results go through.
                            ApiResponse<Querypowerinfo> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(querypowerinfo);
                            zjcostcontrolSuccessAction(apiResponse);

                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLoadingDialog();
                            // The error is wrapped and passed to success() only for whatever
                            // handling that method does on failure; its return value is ignored
                            // and no routing happens.
                            ApiResponse<Querypowerinfo> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                            success(apiResponse);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

            }

        }
    }

    /**
     * Routes on RETURN_CODE. "01" and "04" open the payment-service screen. "02", "07" and "09"
     * ask before starting an authentication step. "03" opens the real-name screen, and "08" starts
     * face authentication. "05", "06" and "11" only show FAILE_REASON. "20" reopens this screen
     * and "21" shows a toast. An empty or unlisted code does nothing.
     */
    private void zjcostcontrolSuccessAction(ApiResponse<Querypowerinfo> data1) {
        if (success(data1)) {
            Querypowerinfo querypowerinfo = data1.getData();
            if (querypowerinfo != null) {
                String queryStatus = querypowerinfo.getRETURN_CODE();
                if (!TextUtils.isEmpty(queryStatus)) {
                    if ("01".equals(queryStatus)) {
                        intentTo(querypowerinfo);
                    } else if ("02".equals(queryStatus)) {
                        showCustomDialog(this, querypowerinfo.getFAILE_REASON(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                            @Override
                            public void BtnYesOnClickListener(View view) {
                                // paras is the inherited bundle; it is created here if still null
                                // so the ZJFK flag can be stored before AuthRealNameInActivity is
                                // started with request code 1314.
                                if (paras == null) {
                                    paras = new Bundle();
                                }
                                paras.putBoolean("ZJFK", true);
                                invokeActivity(AuthRealNameInActivity.class, "", paras, 1314);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else if ("03".equals(queryStatus)) {
                        // Passes paras as it currently stands, with no ZJFK flag added on this
                        // path.
                        invokeActivity(RealNameMainActivity.class, null, paras, 2);
                    } else if ("04".equals(queryStatus)) {
                        intentTo(querypowerinfo);
                    } else if ("05".equals(queryStatus) || "06".equals(queryStatus) || "11".equals(queryStatus)) {
                        showCustomDialog(this, querypowerinfo.getFAILE_REASON(), "确定", "", "", new PrompfDialog.UpdateOnclickListener() {

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else if ("07".equals(queryStatus)) {
                        showCustomDialog(this, querypowerinfo.getFAILE_REASON(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                            @Override
                            public void BtnYesOnClickListener(View view) {
                                // Same prompt as for "02", but routes through
                                // RealNameAndFaceManager; "09" below makes the same call with
                                // false instead of true.
                                RealNameAndFaceManager.getInstance(CustomerValidateCardInfo.this).authRealName(paras, true);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else if ("08".equals(queryStatus)) {
                        // Passes this activity, which implements IUpLoad, so face-authentication
                        // progress can come back through upLoadFaceImages() and authFaceFailed.
                        RealNameAndFaceManager.getInstance(this).authFace(this);
                    } else if ("09".equals(queryStatus)) {
                        showCustomDialog(this, querypowerinfo.getFAILE_REASON(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                            @Override
                            public void BtnYesOnClickListener(View view) {
                                RealNameAndFaceManager.getInstance(CustomerValidateCardInfo.this).authRealName(paras, false);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else if ("20".equals(queryStatus)) {
                        // Starts a new instance of this same screen with the holder name returned
                        // by the query and the current powerUserID, so the holder check runs
                        // again. This instance is not finished.
                        Intent intent = new Intent();
                        intent.setClass(this, CustomerValidateCardInfo.class);
                        intent.putExtra("customerName", querypowerinfo.getPOWER_USER_NAME());
                        intent.putExtra("powerUserID", powerUserID);
                        startActivity(intent);
                    } else if ("21".equals(queryStatus)) {
                        Toast.makeText(context, "尊敬的客户，请至电力营业厅咨询并维护户主相关信息后进行智能交费签约。", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void intentTo(Querypowerinfo data) {
        Intent intent = new Intent();
        // Hands over the whole Querypowerinfo bean under "data"; putExtra accepts it only because
        // the bean is Serializable or Parcelable.
        intent.putExtra("data", data);
        intent.setClass(this, IntelligentPaymentServiceForZJ.class);
        startActivity(intent);
    }

    @Override
    public void upLoadFaceImages() {
        IntelligentauthFacePre aPresent = new IntelligentauthFacePre(this);
        aPresent.upLoadFaceImage();
    }

    @Override
    public void authFaceFailed() {
        showCustomDialog(this, "刷脸失败，您还可以选择银行卡认证方式完成身份认证。", "银行卡认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

            @Override
            public void BtnYesOnClickListener(View view) {
                // Drops AuthRealNameInActivity from ActivityList before opening the bank-card
                // entry screen with the BUS_TYPE and goal extras.
                ActivityList.removeActivity(AuthRealNameInActivity.class);
                Intent intent = new Intent(CustomerValidateCardInfo.this, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                startActivity(intent);
            }

            @Override
            public void BtnCancleOnClickListener(View view) {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public void upLoadFaceImages(UpLoadFaceResp apiResponse) {
        if (success(apiResponse)) {
            UpLoadFaceMode data = apiResponse.getData();
            if (data != null) {
                String state = data.getSTATUS();
                if ("0".equals(state)) {
                } else if ("1".equals(state)) {
                    String face_status = data.getFAIL_NUMBER();
                    if (!TextUtils.isEmpty(face_status)) {
                        // FAIL_NUMBER arrives as text and is parsed as a decimal integer before
                        // the threshold comparison.
                        int errorCout = Integer.parseInt(face_status);
                        if (errorCout > 3) {
                            showCustomDialog(this, data.getMSG(), "银行卡认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                                @Override
                                public void BtnYesOnClickListener(View view) {
                                    // Same steps as the fallback in authFaceFailed: clear
                                    // AuthRealNameInActivity from ActivityList, then open
                                    // bank-card entry with BUS_TYPE "01" and goal "SM".
                                    ActivityList.removeActivity(AuthRealNameInActivity.class);
                                    Intent intent = new Intent(CustomerValidateCardInfo.this, InputBankCardNumberActivity.class);
                                    intent.putExtra("BUS_TYPE", "01");
                                    intent.putExtra("goal", "SM");
                                    startActivity(intent);
                                }

                                @Override
                                public void BtnCancleOnClickListener(View view) {

                                }

                                @Override
                                public void dismiss() {

                                }
                            });

                        } else if (errorCout <= 3) {
                            // At three or fewer failures, only the server message is shown, and
                            // its button callbacks do nothing.
                            showCustomDialog(this, data.getMSG(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

                                @Override
                                public void BtnCancleOnClickListener(View view) {

                                }

                                @Override
                                public void BtnYesOnClickListener(View view) {

                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                        }
                    }
                }
            }
        }
    }


}
