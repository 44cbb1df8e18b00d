/*
 * Shows the user's real-name verification progress for two steps, the bank card and the ID card.
 * Every onResume sends an identity query. On a successful reply the QUICKFLAG/FORCEFLAG pair
 * becomes one stage code from "1" to "8" in xy_biaoshi, then the layout is inflated, initView
 * binds the views and setView draws that stage. onClick reads the same xy_biaoshi and the reply
 * fields kept in members to decide whether a row opens a next screen, shows a toast or does
 * nothing. Views are found only after the first successful reply, so until then the view fields
 * stay null and no click listener is registered.
 */
package cn.com.zalnevex.pay.activity.user.realname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.AuthRealNameInActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 作用：实名认证首页
 */
public class RealNameMainActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout ry_bank;//银行卡信息
    private ProgressBar progressBar1;//进度条
    private ProgressBar progressBar2;//进度条
    private ProgressBar progressBar3;//进度条
    private ProgressBar progressBar4;//进度条
    private ImageView img_header;//整体标头图标
    private TextView tv_header;//整体标头
    private TextView tv_header_nonedescribe;//整体标头未做认证说明
    private LinearLayout ly_information;//完成银行卡认证明细
    private TextView tv_information_name;//完成银行卡认证姓名
    private TextView tv_information_cardid;//完成银行卡认证身份证号
    private LinearLayout ly_bank_go;//银行卡信息去处理
    private ImageView img_bank_ok;//银行卡信息已提交
    private LinearLayout ly_card_go;//身份证信息去处理
    private TextView tv_card_audit;//身份证信息已上传，审核中
    private LinearLayout ly_card_fail;//身份证信息已上传，审核失败
    private ImageView img_card_ok;//身份证信息已提交
    /**
     * RETURN_INFO and IDENTITY_COUNT are copied from the identity query reply and passed unchanged
     * to RealNameFailedActivity in stages "3" and "7".
     */
    private String RETURN_INFO;
    private String IDENTITY_COUNT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No content view is set here; the layout is inflated only once the identity query
        // succeeds, and the activity is added to the static ActivityList.activityList.
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not only on create, so the stage is refreshed when the
        // user returns from the bank card, ID or failure screens that onClick opens.
        initData();
    }

    private boolean isFirst = true;

    private void initData() {
        // Only the network request starts here; all view work waits for its callback.
        getRealNameInformation2();
    }

    /**
     * Must run after setContentView, because it looks up views in the freshly inflated layout. It
     * caches the status views in fields and sets this activity as click listener on the two step
     * rows, the back area and the help icon.
     */
    private void initView() {
        ry_bank = (RelativeLayout) findViewById(R.id.ry_realname_bank);
        ry_bank.setOnClickListener(this);
        RelativeLayout ry_card = (RelativeLayout) findViewById(R.id.ry_realname_idcard);
        ry_card.setOnClickListener(this);
        progressBar1 = (ProgressBar) findViewById(R.id.pbar_realname_information_1);
        progressBar2 = (ProgressBar) findViewById(R.id.pbar_realname_information_2);
        progressBar3 = (ProgressBar) findViewById(R.id.pbar_realname_information_3);
        progressBar4 = (ProgressBar) findViewById(R.id.pbar_realname_information_4);
        img_header = (ImageView) findViewById(R.id.img_realname_header);
        tv_header = (TextView) findViewById(R.id.tv_realname_header);
        tv_header_nonedescribe = (TextView) findViewById(R.id.tv_realname_header_nonedescribe);
        ly_information = (LinearLayout) findViewById(R.id.ly_realname_information);
        tv_information_name = (TextView) findViewById(R.id.tv_realname_information_name);
        tv_information_cardid = (TextView) findViewById(R.id.tv_realname_information_cardid);
        ly_bank_go = (LinearLayout) findViewById(R.id.ly_realname_bank_go);
        img_bank_ok = (ImageView) findViewById(R.id.ly_realname_bank_ok);
        ly_card_go = (LinearLayout) findViewById(R.id.ly_realname_card_go);
        tv_card_audit = (TextView) findViewById(R.id.tv_realname_card_audit);
        ly_card_fail = (LinearLayout) findViewById(R.id.ly_realname_card_fail);
        img_card_ok = (ImageView) findViewById(R.id.img_realname_card_ok);

        LinearLayout img_back = (LinearLayout) findViewById(R.id.ll_back_num);
        img_back.setOnClickListener(this);
        // The title id comes from the R class of the com.zalnevex.htjcadsdk package, not from this
        // app's R.
        TextView tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("实名认证");
        ImageView img_right = (ImageView) findViewById(R.id.img_right);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageDrawable(getDrawable(R.drawable.topbar_right_btn));
        img_right.setOnClickListener(this);
    }

    private String cert_no;
    private String user_name;
    private String forceflag;
    private String ouickflag;

    /**
     * Everything is cleared first because each changeView branch only switches on the views for
     * its stage and relies on the rest already being GONE.
     */
    private void setView() {
        reductionView();
        changeView();
    }

    /**
     * Puts the screen in a neutral state: status icons and action areas hidden, texts emptied,
     * header set to the refreshing text, and the four progress bars shown. setView calls
     * changeView right after this in the same pass, so the header text and the progress bars are
     * replaced before the user can see them.
     */
    private void reductionView() {
        img_header.setImageResource(R.drawable.user_realname_without);
        tv_header.setText("正在刷新...");
        tv_header_nonedescribe.setVisibility(View.GONE);
        tv_information_name.setText("");
        tv_information_cardid.setText("");
        ly_bank_go.setVisibility(View.GONE);
        img_bank_ok.setVisibility(View.GONE);
        ly_card_go.setVisibility(View.GONE);
        tv_card_audit.setVisibility(View.GONE);
        ly_card_fail.setVisibility(View.GONE);
        img_card_ok.setVisibility(View.GONE);
        progressBar1.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        progressBar3.setVisibility(View.VISIBLE);
        progressBar4.setVisibility(View.VISIBLE);
    }

    /**
     * Draws one of eight stages from xy_biaoshi. Codes 1 to 4 mean the bank card step is not done
     * and 5 to 8 mean it is; within each group the ID step is, in order, not started, under
     * review, failed, done. Example: QUICKFLAG "1" with FORCEFLAG "2" gives stage "6", which shows
     * the bank tick and the ID review text. A null or unmatched code leaves the views as
     * reductionView left them, except the progress bars, which are hidden here first.
     */
    private void changeView() {
        progressBar1.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);
        progressBar3.setVisibility(View.GONE);
        progressBar4.setVisibility(View.GONE);
        if ("1".equals(xy_biaoshi)) {//未进行认证
            img_header.setImageResource(R.drawable.user_realname_without);
            tv_header.setText("您的账户未进行认证");
            tv_header_nonedescribe.setVisibility(View.VISIBLE);
            ly_information.setVisibility(View.GONE);
            ly_bank_go.setVisibility(View.VISIBLE);
            ly_card_go.setVisibility(View.VISIBLE);
        } else if ("2".equals(xy_biaoshi)) {//实名认证审核中
            img_header.setImageResource(R.drawable.user_realname_id_verify);
            tv_header.setText("证照信息审核中");
            tv_information_name.setText(user_name);
            tv_information_cardid.setText(cert_no);
            ly_information.setVisibility(View.GONE);
            ly_bank_go.setVisibility(View.VISIBLE);
            tv_card_audit.setVisibility(View.VISIBLE);
        } else if ("3".equals(xy_biaoshi)) {//实名认证失败
            img_header.setImageResource(R.drawable.user_realname_carry);
            tv_header.setText("实名认证失败");
            ly_information.setVisibility(View.GONE);
            ly_bank_go.setVisibility(View.VISIBLE);
            ly_card_fail.setVisibility(View.VISIBLE);
        } else if ("4".equals(xy_biaoshi)) {//实名认证已认证
            // From stage 4 on, ly_information is not touched, so it keeps the visibility the
            // inflated layout gives it and shows the name and ID set below.
            img_header.setImageResource(R.drawable.img_real_name_id);
            tv_header.setText("已完成身份证认证");
            tv_information_name.setText(user_name);
            tv_information_cardid.setText(cert_no);
            ly_bank_go.setVisibility(View.VISIBLE);
            img_card_ok.setVisibility(View.VISIBLE);
        } else if ("5".equals(xy_biaoshi)) {//银行卡已成功
            img_header.setImageResource(R.drawable.user_realname_carry);
            tv_header.setText("您已完成银行卡认证");
            tv_information_name.setText(user_name);
            tv_information_cardid.setText(cert_no);
            img_bank_ok.setVisibility(View.VISIBLE);
            ly_card_go.setVisibility(View.VISIBLE);
        } else if ("6".equals(xy_biaoshi)) {//证件信息审核中
            img_header.setImageResource(R.drawable.user_realname_id_verify);
            tv_header.setText("证照信息审核中");
            tv_information_name.setText(user_name);
            tv_information_cardid.setText(cert_no);
            img_bank_ok.setVisibility(View.VISIBLE);
            tv_card_audit.setVisibility(View.VISIBLE);
        } else if ("7".equals(xy_biaoshi)) {//证件信息失败
            img_header.setImageResource(R.drawable.user_realname_carry);
            tv_header.setText("您已完成银行卡认证");
            tv_information_name.setText(user_name);
            tv_information_cardid.setText(cert_no);
            img_bank_ok.setVisibility(View.VISIBLE);
            ly_card_fail.setVisibility(View.VISIBLE);
        } else if ("8".equals(xy_biaoshi)) {//信息全部完善
            img_header.setImageResource(R.drawable.user_realname_id_card);
            tv_header.setText("身份信息已完善");
            tv_information_name.setText(user_name);
            tv_information_cardid.setText(cert_no);
            img_bank_ok.setVisibility(View.VISIBLE);
            img_card_ok.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ry_realname_bank://银行卡认证
                // The bank card flow is offered only while that step is not done (stages 1 to 4).
                // The extras tell InputBankCardNumberActivity the purpose and the agreement source
                // of this entry. In stages 5 to 8 a tap does nothing.
                if ("1".equals(xy_biaoshi) || "2".equals(xy_biaoshi) || "3".equals(xy_biaoshi) || "4".equals(xy_biaoshi)) {
                    Intent intent= new Intent(RealNameMainActivity.this, InputBankCardNumberActivity.class);
                    intent.putExtra("BUS_TYPE","01");
                    intent.putExtra("goal","SM");
                    intent.putExtra("AGREEMENT_SOURCE_TYPE","03");
                    startActivity(intent);
                } else if ("5".equals(xy_biaoshi) || "6".equals(xy_biaoshi) || "7".equals(xy_biaoshi)) {

                } else if ("8".equals(xy_biaoshi)) {

                }
                break;
            case R.id.ry_realname_idcard://身份证添加
                // The ID card step opens only in stage 5, where the bank card is done and no ID
                // has been submitted. Stage 1 asks for the bank card first, the review stages show
                // a toast, and stages 4 and 8 do nothing.
                if ("5".equals(xy_biaoshi)) {
                    invokeActivity(AuthRealNameInActivity.class, "", paras, 1314);
                } else if ("1".equals(xy_biaoshi)) {
                    alertToast("请您先进行银行卡认证，再进行身份证认证");
                } else if ("2".equals(xy_biaoshi) || "6".equals(xy_biaoshi)) {
                    alertToast("证照信息审核中");
                } else if ("3".equals(xy_biaoshi) || "7".equals(xy_biaoshi)) {
                    // The failure screen receives the server's RETURN_INFO and IDENTITY_COUNT
                    // through the inherited paras, the same object that stage 5 passes on.
                    paras.putString("RETURN_INFO", RETURN_INFO);
                    paras.putString("IDENTITY_COUNT", IDENTITY_COUNT);
                    invokeActivity(RealNameFailedActivity.class, "", paras, 1314);
                } else if ("4".equals(xy_biaoshi)) {

                } else if ("8".equals(xy_biaoshi)) {

                }
                break;
            case R.id.ll_back_num:
                finish();
                break;
            case R.id.img_realname_back://返回
                finish();
                break;
            case R.id.img_right://帮助中心
                // Opens the shared protocol screen with the real-name help content selected by
                // AllProtocolConstant.REAL_NAME_HELP.
                AllProtocolActivity.launch(context, "帮助", AllProtocolConstant.REAL_NAME_HELP, "");
                break;
        }
        // This runs after the switch, so every click on a registered view is reported to the
        // Sensors Data tracker, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stage code "1" to "8" derived from the query reply. It is null until the first successful
     * reply and is read by changeView and onClick.
     */
    private String xy_biaoshi;

    /**
     * Current query path: sends the session id as a SESSIONID header and handles the reply on an
     * RxJava 2 Observer. A reply that passes success() updates the member fields, saves the status
     * and ID into UserConfigPreference, computes the stage and rebuilds the screen. A reply that
     * fails success() closes the activity.
     */
    private void getRealNameInformation2() {
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        NetworkData.identityQuery2(apiRequestParam, new Observer<IdentityQuery>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IdentityQuery identityQuery) {
                cancelLoadingDialog();
                // The raw IdentityQuery is wrapped into an ApiResponse so that the same success()
                // check as in the older path applies.
                ApiResponse<IdentityQuery> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(identityQuery);
                if (success(apiResponse)) {
                    ouickflag = apiResponse.getData().QUICKFLAG;
                    forceflag = apiResponse.getData().FORCEFLAG;
                    // CERT_NO is decrypted and then passed through StringUtils.encryptShow; that
                    // result, not the decrypted value, is what gets displayed and saved as ID_NO
                    // below.
                    cert_no = StringUtils.encryptShow(AtbashAndBas64cryptor.decrypt(apiResponse.getData().CERT_NO));
                    user_name = AtbashAndBas64cryptor.decrypt(apiResponse.getData().USER_NAME);
                    RETURN_INFO = apiResponse.getData().RETURN_INFO;
                    IDENTITY_COUNT = apiResponse.getData().IDENTITY_COUNT;
                    UserConfigPreference.saveRELFLG(apiResponse.getData().STATUS);
                    UserConfigPreference.saveID_NO(cert_no);

                    // Stage table for ouickflag/forceflag: 0/0→1, 0/2→2, 0/3→3, 0/1→4, 1/0→5,
                    // 1/2→6, 1/3→7, 1/1→8. Any other pair, including null flags, falls back to
                    // stage 1. Putting the constant first in each equals call keeps null flags
                    // from throwing.
                    if ("0".equals(ouickflag) && "0".equals(forceflag)) {
                        xy_biaoshi = "1";
                    } else if ("0".equals(ouickflag) && "2".equals(forceflag)) {
                        xy_biaoshi = "2";
                    } else if ("0".equals(ouickflag) && "3".equals(forceflag)) {
                        xy_biaoshi = "3";
                    } else if ("0".equals(ouickflag) && "1".equals(forceflag)) {
                        xy_biaoshi = "4";
                    } else if ("1".equals(ouickflag) && "0".equals(forceflag) ) {
                        xy_biaoshi = "5";
                    } else if ("1".equals(ouickflag) && "2".equals(forceflag)) {
                        xy_biaoshi = "6";
                    } else if ("1".equals(ouickflag) && "3".equals(forceflag)) {
                        xy_biaoshi = "7";
                    } else if ("1".equals(ouickflag) && "1".equals(forceflag)) {
                        xy_biaoshi = "8";
                    } else {//异常默认未验证
                        xy_biaoshi = "1";
                    }
                    // The layout is inflated here on every successful reply, so each resume
                    // re-inflates it, and initView must rebind all fields before setView uses
                    // them.
                    setContentView(R.layout.ac_realname_main);
                    initView();
                    setView();
                } else {
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * Older query path. It posts the JSON form of an ApiRequest built from the session id as the
     * data field of RealnameBiz.identityQuery, at CONFIG_URL_WEB_BASE plus the identityQuery path.
     * It then applies the same stage table and screen rebuild as getRealNameInformation2.
     */
    @Deprecated
    private void getRealNameInformation() {
        showProgressDialog();
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("SESSIONID", UserConfigPreference.getSessionId());
        String realUrl = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/hxuserinfomob/identityQuery";
        ApiRequest request = new ApiRequest(mapParams, this);
        RetrofitClient.execute(RetrofitClient.getInstance(this)
                        .create(RealnameBiz.class).identityQuery(realUrl, GsonUtils.toJson(request)),
                new BaseSubscriber<ApiResponse<IdentityQuery>>(this) {
                    @Override
                    public void onNext(ApiResponse<IdentityQuery> apiResponse) {
                        super.onNext(apiResponse);
                        cancelLoadingDialog();
                        if (success(apiResponse)) {
                            ouickflag = apiResponse.getData().QUICKFLAG;
                            forceflag = apiResponse.getData().FORCEFLAG;
                            cert_no = StringUtils.encryptShow(AtbashAndBas64cryptor.decrypt(apiResponse.getData().CERT_NO));
                            user_name = AtbashAndBas64cryptor.decrypt(apiResponse.getData().USER_NAME);
                            RETURN_INFO = apiResponse.getData().RETURN_INFO;
                            IDENTITY_COUNT = apiResponse.getData().IDENTITY_COUNT;
                            UserConfigPreference.saveRELFLG(apiResponse.getData().STATUS);
                            UserConfigPreference.saveID_NO(cert_no);

                            if (ouickflag.equals("0") && forceflag.equals("0")) {
                                xy_biaoshi = "1";
                            } else if ("0".equals(ouickflag) && "2".equals(forceflag)) {
                                xy_biaoshi = "2";
                            } else if ("0".equals(ouickflag) && "3".equals(forceflag)) {
                                xy_biaoshi = "3";
                            } else if ("0".equals(ouickflag) && "1".equals(forceflag)) {
                                xy_biaoshi = "4";
                            } else if ("1".equals(ouickflag) && "0".equals(forceflag) ) {
                                xy_biaoshi = "5";
                            } else if ("1".equals(ouickflag) && "2".equals(forceflag)) {
                                xy_biaoshi = "6";
                            } else if ("1".equals(ouickflag) && "3".equals(forceflag)) {
                                xy_biaoshi = "7";
                            } else if ("1".equals(ouickflag) && "1".equals(forceflag)) {
                                xy_biaoshi = "8";
                            } else {//异常默认未验证
                                xy_biaoshi = "1";
                            }
                            setContentView(R.layout.ac_realname_main);
                            initView();
                            setView();
                        } else {
                            finish();
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // The base subscriber handles the error first; then the loading dialog is
                        // dismissed, and the activity stays open.
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }


}
