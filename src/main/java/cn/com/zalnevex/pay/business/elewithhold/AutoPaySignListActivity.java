/*
 * Lists the user's automatic-payment sign-ups, lets the user open or cancel each one, and shows a
 * help web page when the list is empty. The presenter is asked for the list in initData and again
 * on every onResume, and onSuccess or onFailer then switches between the list, the failure layout
 * and the WebView. Tapping a row asks the presenter for an entrance status, which comes back in
 * queryStatus; its status code picks either a dialog or a screen to start through the shared
 * goGntent field. Swiping a row and tapping its right-side action cancels the sign-up, either in
 * place through queryTermination2 or through SurrenderDialogPostActivity. Fields such as
 * power_user_id, province_code, SIG_ID and dialog carry state from one callback to the next.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.activity.treasure.response.Termination;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.business.elewithhold.adapter.AutoPaySignListAdapter;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaySignList;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaySignListResponse;
import cn.com.zalnevex.pay.business.elewithhold.presentor.IAutoPaySignListPresenter;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPaySignListView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.ActivityUtils;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.SwipeListView;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import rx.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IAutoPaySignListView so the presenter can hand back list and status results, and
 * View.OnClickListener, whose onClick here only records analytics.
 */
public class AutoPaySignListActivity extends BaseActivity implements IAutoPaySignListView, View.OnClickListener {

    private LinearLayout back;
    private TextView tv_title;
    /**
     * Swipe-enabled list whose rows expose a right-side action handled by adapter's
     * OnRightItemClickListener.
     */
    SwipeListView mSwipeListView;
    AutoPaySignListAdapter adapter;

    IAutoPaySignListPresenter presenter;

    RelativeLayout content_layout;
    private LinearLayout ll_failed;

    private ImageView img_right;
    /**
     * Set from the tapped row in the item-click listener and reused when status "12" repeats the
     * status query.
     */
    String province_code;
    /**
     * Also set on row tap; queryStatus prefers it over the id returned by the server when it is
     * non-empty.
     */
    String power_user_id;
    private String purchase_type;
    private Button bt_reload;
    private WebView webview;
    private String url;
    private CommonJavaJsBridge commonJavaJsBridge;
    /**
     * Read once in initData; queryTermination2 builds its SESSIONID header from SharePreStore
     * itself at each call.
     */
    private String SESSIONID;
    /**
     * Built fresh in each queryStatus call; the status "4" dialog reads it later, when its button
     * is pressed, so it must still hold the intent of that call.
     */
    private Intent goGntent;
    /**
     * Held so the release dialog's confirm button can resend the cancellation for the same row.
     */
    private String SIG_ID;
    /**
     * Release dialog from showReleaseDialog; onSuccess dismisses it once a refreshed list arrives.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_autopaysignlist_layout);
        ActivityList.activityList.add(this);
        // initData creates the presenter before initView builds the adapter, and setListener and
        // setView both need the views and adapter from initView, so this order must stay.
        initData();
        initView();
        setListener();
        setView();
    }

    private void initData() {
        SESSIONID = SharePreStore.get(context, "tempSessionId");
        // The presenter gets this activity as its view; the list it loads is drawn in onSuccess,
        // and the failure layout is shown in onFailer.
        presenter = new IAutoPaySignListPresenter(this);
        presenter.queryAtuoList2();

    }

    private void initView() {
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("自动交费");

        back = findViewById(R.id.massge_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSwipeListView = findViewById(R.id.binding_list);
        // Turns on row swiping so the right-side action used by onRightItemClick can be revealed.
        mSwipeListView.setDeleteAble(true);
        // The adapter gets the list's right-view width so each row's action area matches what the
        // swipe reveals.
        adapter = new AutoPaySignListAdapter(this, mSwipeListView.getRightViewWidth());
        content_layout = findViewById(R.id.content_layout);
        ll_failed = findViewById(R.id.ll_failed);
        bt_reload = findViewById(R.id.bt_reload);
        // Title-bar add button, made visible here because the layout does not show it by default.
        img_right = findViewById(R.id.img_right);//右边添加
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_title));
    }

    private void setListener() {

        bt_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry undoes onFailer: hides the failure layout, shows the content again and
                // re-runs the list query.
                ll_failed.setVisibility(View.GONE);
                content_layout.setVisibility(View.VISIBLE);
                presenter.queryAtuoList2();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both this button and openAutoPayment lead to AddAcountActivity and log the same
                // analytics event.
                goNext(AddAcountActivity.class);
                sensorsDataManual.ClickAddCustomerNumber();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mSwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row tap: the row's full PROVINCE_CODE and POWER_USER_ID go into fields, then the
                // status query runs with an empty third argument and its answer arrives in
                // queryStatus.
                AutoPaySignListResponse.Entity reqBodyBean = (AutoPaySignListResponse.Entity) adapter.getItem(position);
                province_code = reqBodyBean.getPROVINCE_CODE();
                power_user_id = reqBodyBean.getPOWER_USER_ID();
                presenter.getStatusCode2(power_user_id, province_code, "");
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        adapter.setOnRightItemClickListener(new AutoPaySignListAdapter.OnRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, int position) {

                AutoPaySignListResponse.Entity entity = (AutoPaySignListResponse.Entity) adapter.getItem(position);
                String powerUserId = entity.getPOWER_USER_ID();
                // Cancellation takes SHORT_PROVINCE_CODE, while a row tap above takes
                // PROVINCE_CODE.
                String provinceCode = entity.getSHORT_PROVINCE_CODE();
                String sigType = entity.getSIG_TYPE();
                SIG_ID = entity.getSIG_ID();
                doSurrender(powerUserId, provinceCode, sigType, SIG_ID);
            }
        });
    }

    /**
     * 根据自动交费解约类型确定是否直接进行网页解约
     *
     * @param powerUserId
     * @param provinceCode
     * @param sigType
     * @param sigId
     */
    public void doSurrender(String powerUserId, String provinceCode, String sigType, String sigId) {
        // sigType "0" cancels at once with a termination request; "1" opens
        // SurrenderDialogPostActivity with request code 112; any other value, including null, does
        // nothing, since equals is called on the literal.
        if ("0".equals(sigType)) {
            queryTermination2(sigId, SESSIONID);
        } else if ("1".equals(sigType)) {
            Intent intent = new Intent(this, SurrenderDialogPostActivity.class);
            intent.putExtra("PROVINCE_CODE", provinceCode);
            intent.putExtra("POWER_USER_ID", powerUserId);
            startActivityForResult(intent, 112);
        }
    }

    private void setView() {
        // Attaches the adapter once at startup; onSuccess detaches and reattaches it when it
        // replaces rows.
        mSwipeListView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(AutoPaySignList data) {

        // Nothing changes on screen unless success(data) accepts the response.
        if (success(data)) {
            List<AutoPaySignListResponse.Entity> binderDatas = data.getData().getAUTO_LIST();
            // When rows are already shown, the adapter is detached, emptied and reattached before
            // setData, so the list rebuilds from empty instead of mixing old and new rows.
            if (adapter.getCount() > 0) {
                mSwipeListView.setAdapter(null);
                adapter.clearAllData();
                mSwipeListView.setAdapter(adapter);
            }
            adapter.setData(binderDatas);
            // Recomputes the list height from its children so the view fits the new row count.
            ViewUtil.setListViewHeightBasedOnChildren(mSwipeListView);

            // Closes the "cancellation succeeded" dialog, whose button triggered this refresh.
            if (dialog != null) {
                dialog.dismiss();
            }

            // A non-empty list shows the content and hides the WebView if it was ever created; a
            // null or empty list loads the help page and hides the content.
            if (binderDatas != null && binderDatas.size() > 0) {
                content_layout.setVisibility(View.VISIBLE);
                if (webview != null) {
                    webview.setVisibility(View.GONE);
                }
            } else {
                initWebView();
                content_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen returns, for example after an add or manage
        // screen closes; the status "7" and "8" dialogs also call this method directly to reload.
        presenter.queryAtuoList2();
    }


    @Override
    public void goNext(String status) {

        // This String overload only shows the status as a toast; the add button uses a different
        // goNext that takes a class.
        showToast("status = " + status);

    }

    @Override
    public void queryStatus(QueryEntranceResponse data) {

        // Every path below waits for success(data); on failure no dialog appears and no screen
        // starts.
        if (success(data)) {
            String status;
            QueryEntranceBean queryEntranceBean = data.getData();
            status = queryEntranceBean.getSTATUS();
            purchase_type = queryEntranceBean.getPURCHASE_TYPE();
            String msg_TIP = queryEntranceBean.getMSG_TIP();

            // Extras common to all status codes; some branches then add to it or pick its target
            // class.
            goGntent = new Intent();
            goGntent.putExtra("WITHHOLD_STATUS", status);
            goGntent.putExtra("queryEntranceBean", queryEntranceBean);
            goGntent.putExtra("PROVINCE_CODE", queryEntranceBean.getSHORT_PROVINCE_CODE());
            // Example: with row id "A" set by a tap, "A" is sent even if the server returned "B";
            // only an empty field falls back to the server's id.
            if (!TextUtils.isEmpty(power_user_id)) {
                goGntent.putExtra("POWER_USER_ID", power_user_id);
            } else {
                goGntent.putExtra("POWER_USER_ID", queryEntranceBean.getPOWER_USER_ID());
            }
            String SUPPORT_NEW_DK = queryEntranceBean.getSUPPORT_NEW_DK();
            // Branches that only show a dialog (0, 4, 6, 7, 8, 9, 12) give goGntent no target
            // class; the other branches set one here or in Province.goPaymentRuleSetActivity.
            switch (status) {
                case "0":
                    showCustomDialog(this, msg_TIP, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
                    break;
                case "1":
                    goGntent.putExtra("PROVINCE_CODE", queryEntranceBean.getSHORT_PROVINCE_CODE());
                    // IS_OPEN repeats the status, so TreasureAutoPaymentActivity receives "1" or
                    // "2" for the two cases.
                    goGntent.putExtra("IS_OPEN", "1");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                case "2":
                    goGntent.putExtra("PROVINCE_CODE", queryEntranceBean.getSHORT_PROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "2");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                case "3": {
                    goGntent.putExtra("type", "withhold_manage");
                    // purchase_type "01" opens an AdvancePayment screen and "02" a PostPayment
                    // screen; Province.isNewWithHoldProvice, fed SUPPORT_NEW_DK and the short
                    // province code, picks the New or Manage variant, and any other type sets no
                    // class.
                    if ("01".equals(purchase_type)) {
                        if (Province.isNewWithHoldProvice(SUPPORT_NEW_DK, data.getData().getSHORT_PROVINCE_CODE())) {
                            goGntent.setClass(this, AdvancePaymentWithholdNewActivity.class);
                        } else {
                            goGntent.setClass(this, AdvancePaymentWithholdManageActivity.class);
                        }
                    } else if ("02".equals(purchase_type)) {//后付费

                        if (Province.isNewWithHoldProvice(SUPPORT_NEW_DK, data.getData().getSHORT_PROVINCE_CODE())) {
                            goGntent.setClass(this, PostPaymentWithholdNewActivity.class);
                        } else {
                            goGntent.setClass(this, PostPaymentWithholdManageActivity.class);
                        }
                    }
                }
                break;
                case "4":
                    // On "继续" the intent is completed by Province.goPaymentRuleSetActivity and
                    // started directly, with no result code, unlike the generic start at the end.
                    showCustomDialog(this, msg_TIP, "继续", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {
                            Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, data.getData().getSHORT_PROVINCE_CODE(), status, SUPPORT_NEW_DK);
                            startActivity(goGntent);
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
                    break;
                case "5": {
                    // Same preparation as status "4" but with no prompt; the generic start at the
                    // end of the method launches it.
                    Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, data.getData().getSHORT_PROVINCE_CODE(), status, SUPPORT_NEW_DK);
                }
                break;
                case "6":
                    showCustomDialog(this, msg_TIP, "确定", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }

                        @Override
                        public void dismiss() {
                        }

                    });
                    break;
                case "7":
                    // Notice only; confirming re-queries the list through onResume, so the row
                    // reflects the change made elsewhere.
                    showCustomDialog(this, "您在其他渠道签约代扣，本渠道代扣已解除。", "确定", "", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {
                            onResume();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
                    break;
                case "8":
                    showCustomDialog(this, "自动交费仅支持低压费控居民用户。", "确定", "", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {
                            onResume();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
                    break;
                case "9":
                    //实名认证
                    showCustomDialog(this, "开通代扣需先进行实名认证。", "去认证", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {
                            Intent intent = new Intent();
                            intent.setClass(AutoPaySignListActivity.this, RealNameMainActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                case "10": {
                    // Statuses "10" and "11" go straight to the New advance or post payment
                    // screens, with isShowTip set so that screen shows its tip.
                    goGntent.putExtra("type", "withhold_manage");
                    goGntent.putExtra("isShowTip", true);
                    goGntent.setClass(this, AdvancePaymentWithholdNewActivity.class);
                }
                break;
                case "11": {
                    goGntent.putExtra("type", "withhold_manage");
                    goGntent.putExtra("isShowTip", true);
                    goGntent.setClass(this, PostPaymentWithholdNewActivity.class);
                }
                break;
                case "12": {
                    // Confirming repeats the status query for the same row with "2" as the third
                    // argument, and the answer enters queryStatus again.
                    showCustomDialog(this, getResources().getString(R.string.tip_ele_auto_withhold_query_cancelling_to_upgrade), "解约并升级", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {
                            presenter.getStatusCode2(power_user_id, province_code, "2");
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
                }
                break;
            }

            // One start point for every branch that gave goGntent a target; results come back in
            // onActivityResult under request code 111.
            if (ActivityUtils.isIntentAvailable(this, goGntent)) {
                startActivityForResult(goGntent, 111);
            }
        }

    }

    @Override
    public void onFailer() {
        // Hides the content; the reload button in setListener reverses this and retries.
        ll_failed.setVisibility(View.VISIBLE);
        content_layout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only analytics; the clickable views in this screen get their own anonymous listeners
        // instead.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void queryTermination2(String sigId, String sessionId) {
        ApiRequestParam requestParam = new ApiRequestParam();
        // The header value is read from SharePreStore at call time, the same key initData reads
        // into SESSIONID.
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("SIG_ID", sigId);
        // The loading dialog opened here is cancelled in both onNext and onError, so neither
        // outcome leaves it on screen.
        showLoadingDialog();
        NetworkData.termination2(requestParam, new Observer<Termination>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Termination termination) {
                cancelLoadingDialog();
                // Wraps the raw Termination in an ApiResponse so the shared success check can
                // judge it like other replies.
                ApiResponse<Termination> httpResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(termination);
                if (success(httpResponse)) {
                    // IS_FLAG decides the outcome: empty after StringUtils.check shows the
                    // server-field error, "1" shows the success dialog, and any other value shows
                    // "解约失败".
                    String is_flag = StringUtils.check(httpResponse.getData().IS_FLAG);
                    if ("".equals(is_flag)) {
                        alertToast(R.string.server_field_error);
                    } else if ("1".equals(is_flag)) {
                        showReleaseDialog(true);
                    } else {
                        alertToast("解约失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped the same way and passed to success so it goes through the
                // same response handling; the return value is not used.
                ApiResponse<Termination> errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });


    }


    /**
     * Older path for the same cancellation: it posts an ApiRequest as JSON to the mobile-pay host
     * through RetrofitClient and TreasureBiz, with the same IS_FLAG handling in onNext.
     */
    @Deprecated
    public void queryTermination(String sigId, String sessionId) {
        showProgressDialog();
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("SESSIONID ", sessionId);
        sendMap.put("SIG_ID", sigId);
        ApiRequest api = new ApiRequest(sendMap, this);
        String ipPort = HttpConfig.IP_PORT_MOBILEPAY;
        Observable<ApiResponse<Termination>> responseObservable = RetrofitClient.getInstance(this).create(TreasureBiz.class).termination(ipPort + "rest/autopayfund/Termination", GsonUtils.toJson(api));
        RetrofitClient.execute(responseObservable, new BaseSubscriber<ApiResponse<Termination>>(this) {

            @Override
            public void onNext(ApiResponse<Termination> httpResponse) {
                super.onNext(httpResponse);
                cancelLoadingDialog();
                if (success(httpResponse)) {
                    String is_flag = StringUtils.check(httpResponse.getData().IS_FLAG);
                    if ("".equals(is_flag)) {
                        alertToast(R.string.server_field_error);
                    } else if ("1".equals(is_flag)) {
                        showReleaseDialog(true);
                    } else {
                        alertToast("解约失败");
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * With isSuccess true it shows a one-button notice, and pressing it reloads the list; with
     * false it asks for confirmation, confirm resends the cancellation for SIG_ID and cancel
     * closes it. Both calls in this class pass true.
     */
    private void showReleaseDialog(boolean isSuccess) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_treasure_payment_release);
        // Starts as dismissable by an outside touch; the success branch turns that off so the
        // notice is closed only through its button, which triggers the reload.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The dialog's views are looked up through its window after setContentView and show, so
        // the inflated layout is present.
        TextView tvDialogPrompt = dialog.getWindow().findViewById(R.id.tv_dialog_prompt);
        TextView tvDialogDetails = dialog.getWindow().findViewById(R.id.tv_dialog_details);
        TextView tvDialogCancel = dialog.getWindow().findViewById(R.id.tv_dialog_cancel);
        TextView tvDialogConfirm = dialog.getWindow().findViewById(R.id.tv_dialog_confirm);
        View viewDialogLine = dialog.getWindow().findViewById(R.id.view_dialog_line);
        if (isSuccess) {
            dialog.setCanceledOnTouchOutside(false);
            tvDialogPrompt.setText("提示");
            tvDialogDetails.setText("解约成功");
            tvDialogCancel.setText("确定");
            viewDialogLine.setVisibility(View.GONE);
            tvDialogConfirm.setVisibility(View.GONE);
        } else {
            tvDialogDetails.setText("解约后电e宝·交费盈2号将不会再为您提供自动交费服务");
        }
        tvDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryTermination2(SIG_ID, SESSIONID);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the dialog stays open; onSuccess dismisses it when the refreshed list
                // arrives.
                if (isSuccess) {
                    presenter.queryAtuoList2();
                } else {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3001 is passed on to this screen's caller with the same data, 7002 closes this
        // screen with result 7001, and 3004 empties the list; onResume reloads it in every case.
        if (resultCode == 3001) {
            setResult(resultCode, data);
        } else if (resultCode == 7002) {
            setResult(7001);
            finish();
        } else if (resultCode == 3004) {
            if (adapter != null) {
                adapter.clearAllData();
            }
        }
    }


    /**
     * Runs each time onSuccess gets an empty list, so the bridge and WebViewClient are rebuilt and
     * the page is reloaded on every such refresh.
     */
    public void initWebView() {
        webview = findViewById(R.id.webview_layout);
        webview.setVisibility(View.VISIBLE);
        // Clears the cache before loading so the help page is fetched again instead of reused from
        // a previous load.
        webview.clearCache(true);

        // Links the page's script and the Java interface, using the _JSNativeBridge message
        // handler and the msj/receive_msg protocol.
        JavaInterfaces4JS JavaInterfaces = new JavaInterfaces4JS(this);
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(JavaInterfaces)
                .setWebView(webview)
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();
        // Help page address: the configured resource base URL plus a fixed auto-payment help path.
        url = PropertiesUtil.getConfigProperties(Config.CONFIG_URL_MOBRESOURCE) + "webhtml5/helpcenter/auto-payment.html";
        webview.setWebViewClient(new WebViewClient() {
            // Keeps every link inside this WebView; returning true stops the system from handing
            // the URL to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                boolean isRelease = PropertiesUtil.isReleaseMode();
                if (isRelease) {
                    super.onReceivedSslError(webView, handler, sslError);
                } else {
                    handler.proceed();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog from page start is cancelled in onPageFinished.
                showLoadingDialog(true, getResources().getString(R.string.loading), false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelLoadingDialog();
                // After each page finishes, a script hides the page element with id "top".
                final String jsTopBar = "javascript:(function() { document.getElementById('top').style.display='none'; })()";
                view.loadUrl(jsTopBar);
                SensorsDataAutoTrackHelper.loadUrl2(view, jsTopBar);
            }
        });
        // JavaScript is needed both for the bridge and for the top-bar script injected in
        // onPageFinished.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        webview.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                return true;
            }
        });
        webview.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
    }

    /**
     * Opens AddAcountActivity and logs the same event as the title-bar add button.
     */
    public void openAutoPayment() {
        Intent intent = new Intent();
        intent.setClass(this, AddAcountActivity.class);
        startActivity(intent);
        sensorsDataManual.ClickAddCustomerNumber();
    }

    /**
     * Opens the withholding help text in AllProtocolActivity under the title "帮助说明".
     */
    public void learnMore() {
        AllProtocolActivity.launch(context, "帮助说明", AllProtocolConstant.WITH_HOLD_HELP, "");
    }
}
