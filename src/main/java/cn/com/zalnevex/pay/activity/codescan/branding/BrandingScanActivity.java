/*
 * Handles a scanned promotion QR code. onCreate wires the back button, then getData takes the text
 * after the first '#' of the "Promotion" extra and passes it to queryPromotionInformation2. The
 * reply's IS_PRO_STATUS picks the screen: "1" reveals and fills the staff card through initData,
 * whose confirm button calls promotionStatus2, and "2" opens the household prompt dialog.
 * promotionStatus2 shows the success dialog when STATUS is "1" or toasts ERR_MSG when it is "2".
 * The @Deprecated methods send the same requests through CodeScanBiz and Retrofit instead of
 * NetworkData.
 */
package cn.com.zalnevex.pay.activity.codescan.branding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.codescan.CodeScanBiz;
import cn.com.zalnevex.pay.activity.codescan.bean.CodeScanResultBean;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.score.bean.ScoreExchangeBean;
import cn.com.zalnevex.pay.business.score.bean.ScoreExchangeResponse;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class BrandingScanActivity extends BaseActivity {

    private TextView tv_btn_back;
    private TextView tv_name;
    private Button btn_confirm_transfer;
    private String str_resultpromotion;
    /**
     * userId holds the number parsed from the QR text and stays null when there are no extras. The
     * confirm button sends this value, not the MBL_NO the server returns.
     */
    private String str_staff_name, str_mbl_no, str_staff_num, str_powercompanynmo, userId = null;
    private TextView tv_company_name, tv_employee_id, tv_account_number;
    /**
     * status keeps the last STATUS from the promotion submission; str_status keeps the last
     * IS_PRO_STATUS from the information query.
     */
    private String status;
    private String str_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branding_scan);
        // initView runs before getData, so the back button is wired even when the QR text is
        // rejected or the query fails.
        initView();
        getData();
    }

    /**
     * 返回按钮
     */
    private void initView() {
        tv_btn_back = findViewById(R.id.btn_back);
        tv_btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Goes to Main2Activity with the same paras instead of plain back navigation, then
                // finishes this screen.
                goNext(Main2Activity.class,paras,true);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 获取姓名及账号，编号等信息
     */
    private void getData() {
        // With no extras no request is made and userId keeps its null value.
        if (paras != null) {
            str_resultpromotion = paras.getString("Promotion");
            //截取手机号    // 格式 Promotion#手机号
            String[] parts = str_resultpromotion.split("#");
            userId = parts.length > 1 ? parts[1] : "";

            queryPromotionInformation2(userId);
        }
    }

    private void queryPromotionInformation2(String mbl0No) {
        // Empty input is rejected before the loading dialog appears, so this path has nothing to
        // cancel.
        if (mbl0No.isEmpty()) {
            alertToast("二维码信息不正确");
            return;
        }

        // SESSIONID travels as a header, while MBL_NO and the fixed PRO_TYPE "1" travel in the
        // body.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("MBL_NO", mbl0No);
        apiRequestParam.addBody("PRO_TYPE", "1");

        // Both onNext and onError cancel this dialog, so it closes on success and on failure.
        showLoadingDialog();

        NetworkData.queryPromotionInformationNet(apiRequestParam, new Observer<CodeScanResultBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CodeScanResultBean ret) {
                cancelLoadingDialog();

                // The bean is wrapped into an ApiResponse so success(...) can judge it; getData()
                // is then cast back to CodeScanResultBean for each field read below.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(ret);

                if (success(apiResponse)) {
                    str_status = (((CodeScanResultBean)apiResponse.getData()).getIS_PRO_STATUS());
                    // Only "1" and "2" are handled; any other status leaves the screen as it is
                    // after the loading dialog closes.
                    if (str_status.equals("1")) {
                        // These four views are made visible only here, just before initData fills
                        // them.
                        findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_view).setVisibility(View.VISIBLE);
                        // Every value shown on the card passes through StringUtils.check before it
                        // reaches a TextView.
                        str_staff_name = StringUtils.check(((CodeScanResultBean)apiResponse.getData()).getSTAFF_NAME());
                        str_mbl_no = StringUtils.check(((CodeScanResultBean)apiResponse.getData()).getMBL_NO());
                        str_staff_num = StringUtils.check(((CodeScanResultBean)apiResponse.getData()).getSTAFF_NUM());
                        str_powercompanynmo = StringUtils.check(((CodeScanResultBean)apiResponse.getData()).getPOWERCOMPANYNM());
                        // initData binds the views and the confirm listener only now, because both
                        // depend on the str_ fields set just above.
                        initData();
                    } else if (str_status.equals("2")) {
                        // Status "2" shows a dialog instead of the staff card; its button leads to
                        // Main2Activity.
                        showHouseholdPrompt();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cancelLoadingDialog();

                // The error is wrapped the same way and handed to success(...) only for its side
                // effects, since the boolean result is ignored here.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 二维码信息请求
     */
    @Deprecated
    private void queryPromotionInformation(String mbl0No) {
        // This method sends the same request as queryPromotionInformation2, but through
        // CodeScanBiz. It builds the full URL from Config.url and puts SESSIONID in the body map.
        if (mbl0No.isEmpty()) {
            alertToast("二维码信息不正确");
            return;
        }
        showProgressDialog();
        Map<String, String> data = new HashMap<>();
        data.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        data.put("MBL_NO", mbl0No);
        data.put("PRO_TYPE", "1");
        // ApiRequest wraps the map, and the whole object is serialized to JSON for the single form
        // field data.
        ApiRequest apiRequest = new ApiRequest(data, this);
        CodeScanBiz mClient = RetrofitClient.getInstance(this).create(CodeScanBiz.class);
        Observable<ApiResponse<CodeScanResultBean>> observable = mClient.queryPromotionInformation(Config.url + "rest/promote/queryPromoteInfo", GsonUtils.toJson(apiRequest));
        RetrofitClient.execute(observable, new BaseSubscriber<ApiResponse<CodeScanResultBean>>(this) {
            @Override
            public void onNext(ApiResponse<CodeScanResultBean> data) {
                super.onNext(data);
                cancelLoadingDialog();
                // The typed ApiResponse needs no cast. The branches match
                // queryPromotionInformation2: "1" fills the staff card and "2" shows the prompt.
                if (success(data)) {
                    str_status = data.getData().getIS_PRO_STATUS();
                    if (str_status.equals("1")) {
                        findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_view).setVisibility(View.VISIBLE);
                        str_staff_name = StringUtils.check(data.getData().getSTAFF_NAME());
                        str_mbl_no = StringUtils.check(data.getData().getMBL_NO());
                        str_staff_num = StringUtils.check(data.getData().getSTAFF_NUM());
                        str_powercompanynmo = StringUtils.check(data.getData().getPOWERCOMPANYNM());
                        initData();
                    } else if (str_status.equals("2")) {
                        showHouseholdPrompt();
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                // Errors here go to BaseSubscriber.onError instead of success(...).
                super.onError(ex);
                cancelLoadingDialog();

            }
        });
    }

    /**
     * Submits the promotion for the scanned number. An empty id returns silently, without the
     * toast that the information query shows.
     */
    public void promotionStatus2(String userId) {
        if (userId.isEmpty()) {
            return;
        }

        // Only SESSIONID and MBL_NO are sent; unlike the information query, no PRO_TYPE is
        // included.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("MBL_NO", userId);

        showLoadingDialog();

        NetworkData.promotionStatusNet(apiRequestParam, new Observer<ScoreExchangeBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ScoreExchangeBean scoreExchangeBean) {
                cancelLoadingDialog();

                // The ScoreExchangeBean is wrapped like the query result, so success(...) checks
                // it before STATUS is read.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(scoreExchangeBean);

                if (success(apiResponse)) {
                    status = ((ScoreExchangeBean)apiResponse.getData()).getSTATUS();
                    // "1" opens the success dialog, which ends this screen. "2" only toasts the
                    // server's ERR_MSG and leaves the confirm button in place for another tap.
                    // Other values do nothing.
                    if (status.equals("1")) {
                        showPromotionSuccess();
                    } else if (status.equals("2")) {
                        alertToast(((ScoreExchangeBean)apiResponse.getData()).getERR_MSG());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cancelLoadingDialog();

                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // As in the information query, the error is wrapped and success(...) is called
                // just for its side effects.
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * This method makes the same submission through CodeScanBiz.promotionStatus with a full URL
     * built from Config.url. SESSIONID travels in the body map, and the typed
     * ScoreExchangeResponse needs no cast.
     */
    @Deprecated
    public void promotionStatus(String userId) {
        if (userId.isEmpty()) {
            return;
        }
        showProgressDialog();
        Map<String, String> data = new HashMap<>();
        data.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        data.put("MBL_NO", userId);
        ApiRequest apiRequest = new ApiRequest(data, this);
        CodeScanBiz mClient = RetrofitClient.getInstance(this).create(CodeScanBiz.class);
        Observable<ScoreExchangeResponse> observable = mClient.promotionStatus(Config.url + "rest/promote/addPromoteInfo", GsonUtils.toJson(apiRequest));
        RetrofitClient.execute(observable, new BaseSubscriber<ScoreExchangeResponse>(this) {
            @Override
            public void onNext(ScoreExchangeResponse data) {
                super.onNext(data);
                cancelLoadingDialog();
                if (success(data)) {
                    status = data.getData().getSTATUS();
                    if (status.equals("1")) {
                        showPromotionSuccess();
                    } else if (status.equals("2")) {
                        alertToast(data.getData().getERR_MSG());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                super.onError(ex);
                cancelLoadingDialog();

            }
        });
    }

    /**
     * 输入数据
     */

    private void initData() {
        // Runs only from a status "1" reply, so the views and the listener are bound again after
        // each successful query.
        tv_name = findViewById(R.id.name);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_employee_id = findViewById(R.id.tv_employee_id);
        tv_account_number = findViewById(R.id.tv_account_number);
        btn_confirm_transfer = findViewById(R.id.btn_confirm_transfer);
        tv_name.setText(str_staff_name);
        tv_company_name.setText(str_powercompanynmo);
        tv_employee_id.setText(str_staff_num);
        tv_account_number.setText(str_mbl_no);
        // Each tap starts promotionStatus2 with its own loading dialog, so repeated taps submit
        // again.
        btn_confirm_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promotionStatus2(userId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 推广绑定及领取红包成功
     */
    public void showPromotionSuccess() {
        // Uses the context field. The transparent window background leaves only the layout's own
        // drawing visible, and touches outside the dialog do not close it.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_promotion_success);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The button is looked up through the dialog's window, because the id belongs to the
        // dialog layout, not to the activity's.
        TextView tv_dialog_know = dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
        tv_dialog_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so it does not outlive the activity
                // window; paras is passed on to Main2Activity.
                dialog.dismiss();
                finish();
                goNext(Main2Activity.class,paras,true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 扫码枯死，二维码已更新
     */
    public void showHouseholdPrompt() {
        // Same dialog setup as showPromotionSuccess, but with dg_sweep_promotion; both layouts use
        // the button id tv_payforele_first_dialog_know.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_sweep_promotion);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tv_dialog_know = dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
        tv_dialog_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the success dialog, this click does not call finish; only dismiss and
                // goNext run.
                dialog.dismiss();
                goNext(Main2Activity.class, paras, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

}
