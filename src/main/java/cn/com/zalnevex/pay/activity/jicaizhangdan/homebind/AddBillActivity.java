/*
 * Shows the user's electricity bills for several bound accounts in a WebView page bundled with the
 * app, and turns the page's JavaScript calls into native actions. On creation it fetches the bill
 * data once. The result is enriched with session and user values and serialized into bill_data. If
 * no account is bound, an empty-state panel is shown instead. Otherwise the local page is loaded,
 * and when it finishes loading bill_data is pushed into it through a JavaScript call. The page
 * calls back through the "dbjcObject" bridge to reload data, place an order, open other screens or
 * change the title. Results of the screens it starts are routed in onActivityResult.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountListActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAddAccountActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.MuchSuccessActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.OrderBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.BillDataModel;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QueryBillModel;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QueryBillRequest;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QueryBillResponse;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QuerySignResult;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.biz.IMyBillBiz;
import cn.com.zalnevex.pay.base.EleBaseWebViewActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.electronicinvoice.EleInvonceListH5Activity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentInPutInfoActivity;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴费账单
 *
 */
public class AddBillActivity extends EleBaseWebViewActivity implements View.OnClickListener {
    /**
     * Of the title bar (rl_title), web container and failure panel, the request callbacks keep
     * exactly one content area visible, together with empty_num_vg; rl_title is shown or hidden to
     * suit each state.
     */
    private RelativeLayout webview_bill_rl, loading_failed_rl, rl_title;
    private ImageView ly_back;
    private Button reload_data;
    private TextView tv_title;
    private EmptyLayoutFrame empty_num_vg;
    /**
     * Created in initData; only the older Retrofit request paths and getFeiKongStatusPrevious use
     * it.
     */
    private IMyBillBiz billBiz;
    /**
     * Built during field initialization, before onCreate runs, with this activity as the context;
     * orderFun uses it to post the order request.
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);

    /**
     * Remembers the amount of the last zdPay call, because the order response only carries the
     * order number. orderFun reads it back when the order succeeds. A second zdPay before the
     * first order returns overwrites it.
     */
    private String ORDERAMOUNT = "";
    /**
     * Stays true until the first onPageFinished. It chooses requestBackDataUn for the first page
     * load and requestBackData for later ones.
     */
    private boolean isFirst = true;

    /**
     * Bill month the page last sent through h5HttpRequest. It is copied into the TO_DATE of the
     * next response and put into addBillData's map.
     */
    private String date_month;
    /**
     * JSON of the last enriched BillDataModel, injected into the page. It is null until a fetch
     * succeeds, and string concatenation then passes the literal null to the script.
     */
    private String bill_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in the shared list that reStartMain2Activity scans for a running
        // Main2Activity.
        ActivityList.activityList.add(this);
        // findView must run before setView, because the response handlers started by setView touch
        // the views it looks up.
        initData();
        findView();
        setListener();
        setView();
    }

    private void initData() {
        billBiz = RetrofitClient.getInstance(this).create(IMyBillBiz.class);
    }

    private void findView() {
        // paras comes from the base class. It is created here so invokeActivity and
        // onActivityResult can put values into it.
        if (null == paras) {
            paras = new Bundle();
        }

        // The title views come from the base class's commWebTitle. Its skip-out icon is hidden for
        // this screen.
        rl_title = commWebTitle.getRootView();
        ly_back = commWebTitle.getIvBack();
        tv_title = commWebTitle.getTv_title();
        commWebTitle.getImSkipOut().setVisibility(View.GONE);

        tv_title.setText("多户交费");
        webview_bill_rl = findViewById(R.id.webview_bill_rl);
        loading_failed_rl = findViewById(R.id.loading_failed_rl);
        empty_num_vg = findViewById(R.id.empty_num_vg);
        empty_num_vg.setVisibility(View.GONE);
        reload_data = findViewById(R.id.reload_data);
        reload_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same initial fetch from the failure panel.
                requestDillData2();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setListener() {
        ly_back.setOnClickListener(this);
    }

    private void setView() {
        requestDillData2();
    }

    /**
     * Starts Main2Activity only when no instance of it is in ActivityList, so returning lands on
     * the main screen without creating a duplicate.
     */
    private void reStartMain2Activity() {
        List<Activity> activityList = ActivityList.activityList;
        boolean isFlag = false;
        if (activityList != null && activityList.size() > 0) {
            for (Activity act : activityList) {
                if (act instanceof Main2Activity) {
                    isFlag = true;
                }
            }
        }
        if (!isFlag) {
            Intent intent = new Intent(this, Main2Activity.class);
            startActivity(intent);
        }
    }

    /**
     * Keeps the native title visible so the user can still go back. It hides the web container and
     * shows the panel with the reload button.
     */
    private void showLoadingFailedSituation() {
        rl_title.setVisibility(View.VISIBLE);
        webview_bill_rl.setVisibility(View.GONE);
        loading_failed_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Activity销毁方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back icon steps back through WebView history first and only finishes the activity
        // when there is nothing to go back to, the same as onKeyDown.
        if (v.getId() == R.id.iv_back) {
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

        // Reports every click handled here to the analytics helper, not only back clicks.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 添加新的户号业务
     */
    private void addAccountBusiness() {
        invokeActivity(BindingAddAccountActivity.class, null, paras, 2);
    }

    /**
     * 请求账单数据
     */
    private void requestDillData2() {
        // SESSIONID is sent as a header. BILL_DATE is sent empty, unlike h5HttpRequestLocal2,
        // which forwards the month the page asks for.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("BILL_DATE", "");

        // The dialog is closed in both onNext and onError; onComplete and onSubscribe do nothing.
        showLoadingDialog();
        NetworkData.requestDillDataNet(apiRequestParam, new Observer<QueryBillModel>() {
            @Override
            public void onNext(QueryBillModel response) {
                cancelLoadingDialog();
                // The plain model is wrapped in a QueryBillResponse with a success header, so the
                // base class's success() check, which expects that response shape, can be applied.
                QueryBillResponse billResponse = new QueryBillResponse();
                billResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                billResponse.setData(response);
                if (!success(billResponse)) {
                    showLoadingFailedSituation();
                    return;
                }
                // BIND_USER_COUNT is compared as a string below. Only the exact value "0" selects
                // the empty state.
                BillDataModel data = billResponse.getData().getBILL_DATA();
                String BIND_USER_COUNT = data.getBIND_USER_COUNT();

                data.setSESSIONID(SharePreStore.get(context, "tempSessionId"));
                // The page receives code "0" in release mode and "1" otherwise.
                if (PropertiesUtil.isReleaseMode()) {
                    data.setCode("0");
                } else {
                    data.setCode("1");
                }

                data.setUSERNAME(SharePreStore.get(context, "USRCNM"));
                data.setUSERID(SharePreStore.get(context, "USER_ID"));

                // Serialized before the branch, so a page load started by initView2 finds the data
                // ready in onPageFinished.
                bill_data = GsonUtils.toJson(data);
                // With no bound account the empty panel's button opens the add-account screen with
                // request code 2. On return, onActivityResult fetches again.
                if (BIND_USER_COUNT.equals("0")) {
                    rl_title.setVisibility(View.VISIBLE);
                    empty_num_vg.setVisibility(View.VISIBLE);
                    empty_num_vg.showError(
                            R.drawable.empty_house_num_top_image,
                            getString(R.string.empty_house_num_title_text),
                            getString(R.string.empty_house_num_bt_text),
                            getString(R.string.empty_house_num_content_text),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addAccountBusiness();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                    webView.setVisibility(View.GONE);
                    webview_bill_rl.setVisibility(View.GONE);
                    loading_failed_rl.setVisibility(View.GONE);

                } else {
                    // The native title bar is hidden because the page shows its own title. The
                    // page can bring the native one back through showTitle and hideTitle.
                    rl_title.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webview_bill_rl.setVisibility(View.VISIBLE);
                    empty_num_vg.setVisibility(View.GONE);
                    loading_failed_rl.setVisibility(View.GONE);
                    // Loads the local page. onPageFinished then injects bill_data.
                    initView2();
                }

            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The throwable is wrapped into an ApiResponse so success() can report it. Its
                // return value is ignored and the failure panel is always shown.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
                showLoadingFailedSituation();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 请求账单数据
     */
    @Deprecated
    private void requestDillData() {
        // Older form of the initial fetch. It posts to the configured web base through billBiz,
        // and the loading dialog is driven by the subscriber's onStart and onCompleted callbacks.
        // The result handling matches requestDillData2.
        String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/bill/queryBill";

        QueryBillRequest billRequest = new QueryBillRequest(this, "");

        RetrofitClient.execute(billBiz.requestDillData(url, GsonUtils.toJson(billRequest)), new BaseSubscriber<QueryBillResponse>(this) {
            @Override
            public void onNext(QueryBillResponse response) {
                super.onNext(response);
                if (success(response)) {
                    BillDataModel data = response.getData().getBILL_DATA();
                    String BIND_USER_COUNT = data.getBIND_USER_COUNT();

                    data.setSESSIONID(SharePreStore.get(context, "tempSessionId"));
                    if (PropertiesUtil.isReleaseMode()) {
                        data.setCode("0");
                    } else {
                        data.setCode("1");
                    }

                    data.setUSERNAME(SharePreStore.get(context, "USRCNM"));
                    data.setUSERID(SharePreStore.get(context, "USER_ID"));

                    bill_data = GsonUtils.toJson(data);
                    if (BIND_USER_COUNT.equals("0")) {
                        rl_title.setVisibility(View.VISIBLE);
                        empty_num_vg.setVisibility(View.VISIBLE);
                        empty_num_vg.showError(
                                R.drawable.empty_house_num_top_image,
                                getString(R.string.empty_house_num_title_text),
                                getString(R.string.empty_house_num_bt_text),
                                getString(R.string.empty_house_num_content_text),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addAccountBusiness();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                        webView.setVisibility(View.GONE);
                        webview_bill_rl.setVisibility(View.GONE);
                        loading_failed_rl.setVisibility(View.GONE);

                    } else {
                        rl_title.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        webview_bill_rl.setVisibility(View.VISIBLE);
                        empty_num_vg.setVisibility(View.GONE);
                        loading_failed_rl.setVisibility(View.GONE);
                        initView2();
                    }

                } else {
                    showLoadingFailedSituation();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
                showLoadingFailedSituation();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }

        });

    }

    // 补充账单页面所需的参数
    private Map<String, Object> addBillData(Map<String, Object> map) {
        // Fills the given map in place and returns the same map. code is always "0" here, whatever
        // the build mode, unlike the response handlers.
        map.put("code", "0");
        map.put("USERID", SharePreStore.get(context, "USER_ID"));
        map.put("USERNAME", SharePreStore.get(context, "USRCNM"));
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("TO_DATE", date_month);
        return map;
    }

    /**
     * Passes any download the page starts to an ACTION_VIEW intent, so another app handles the
     * URL.
     */
    private class MyWebViewDownLoadListener1 implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void initView2() {
        // Each call reloads the bundled page, which resets isFirst-independent page state, and
        // sets the bridge, chrome client and download listener again.
        webView.loadUrl("file:///android_asset/h5/dbhy/html/zd.html");
        // Mirrors the load for the analytics helper; it is called right after each loadUrl in this
        // class.
        SensorsDataAutoTrackHelper.loadUrl2(webView, "file:///android_asset/h5/dbhy/html/zd.html");
        // Exposes this activity's @JavascriptInterface methods to the page under the name
        // "dbjcObject".
        webView.addJavascriptInterface(this, "dbjcObject");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is left to the default WebChromeClient handling.
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setDownloadListener(new MyWebViewDownLoadListener1());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before the WebView exists, the key goes straight to the default handling.
        if (webView == null) {
            return super.onKeyDown(keyCode, event);
        }
        // The hardware back key first walks WebView history; other keys and an empty history fall
        // through to the default.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            //返回上一个页面
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @JavascriptInterface
    /**
     * 前往【解绑定】界面
     * */
    public void goUnband() {
        // Request code 2 makes onActivityResult fetch the bills again when the user returns.
        invokeActivity(BindingAccountListActivity.class, null, paras, 2);
    }

    @JavascriptInterface
    /**
     * 新增加户号（户号绑定）
     * */
    public void addAddress() {
        invokeActivity(BindingAddAccountActivity.class, null, paras, 2);
    }

    @JavascriptInterface
    /**
     *返回上一页
     * */
    public void backBtn() {
        // Closes the activity at once, without walking WebView history.
        finish();
    }


    @JavascriptInterface
    /**
     *显示title
     * */
    public void showTitle(String name) {
        // Bridge calls arrive on a WebView background thread, so view changes are posted to the UI
        // thread. tv_title is set in findView and always exists by then.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rl_title != null) {
                    rl_title.setVisibility(View.VISIBLE);
                }
                tv_title.setText(name);
            }
        });
    }


    @JavascriptInterface
    /**
     *隐藏title
     * */
    public void hideTitle() {
        // Posted to the UI thread for the same reason as showTitle.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rl_title != null) {
                    rl_title.setVisibility(View.GONE);
                }
            }
        });
    }


    @JavascriptInterface
    /**
     * 账单支付：下单后跳转支付方式选择
     * */
    public void zdPay(String jsonArray) {

        // The page sends a JSON object, parsed as Map<String, String>. Primitive values become
        // strings, but a nested object or array fails to parse. Absent keys map to null.
        Gson gson = new Gson();
        Map<String, String> BILL_DETAIL = gson.fromJson(jsonArray, new TypeToken<Map<String, String>>() {
        }.getType());

        // Example: {"ORDERAMOUNT":"120.50","COUNT":"2",...} yields a request map with those values
        // plus SESSIONID, the fixed CHANNELSYSNO and SOURCE_CODE "01", and ORDERAMOUNT kept as
        // "120.50" for the payment screen.
        Map<String, String> map = new HashMap();


        String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/bill/order";

        // Kept in the field because the order response only returns ORDNO; the payment screen
        // needs the amount too.
        ORDERAMOUNT = StringUtils.check(BILL_DETAIL.get("ORDERAMOUNT"));

        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("CHANNELSYSNO", "1000000002");
        map.put("RCVBL_YM", BILL_DETAIL.get("RCVBL_YM"));
        map.put("SOURCE_CODE", "01");
        map.put("ORDERAMOUNT", BILL_DETAIL.get("ORDERAMOUNT"));
        map.put("COUNT", BILL_DETAIL.get("COUNT"));
        map.put("BILL_DETAIL", BILL_DETAIL.get("BILL_DETAIL"));
        orderFun(url, map);
    }

    /**
     * Wraps the map in an ApiRequest and posts it as JSON. On success it opens the payment chooser
     * with the order number, the amount saved by zdPay and product type "001", with both
     * alternative pay flags off. Request code 999 makes onActivityResult open the success page.
     */
    public void orderFun(String url, Map<String, String> map) {
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.order(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<OrderBean>>(this) {
            @Override
            public void onNext(ApiResponse<OrderBean> orderBeanApiResponse) {
                super.onNext(orderBeanApiResponse);
                cancelLoadingDialog();
                if (success(orderBeanApiResponse)) {
                    String ORDNO = StringUtils.check(orderBeanApiResponse.getData().getORDNO());
                    Intent intent = new Intent(AddBillActivity.this, PayChooseActivity.class);
                    intent.putExtra("ORDNO", ORDNO);
                    intent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
                    intent.putExtra("PRODUCT_TYPE", "001");
                    intent.putExtra("UseTreasurePay", false);
                    intent.putExtra("UseFastPay", false);
                    startActivityForResult(intent, 999);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    @JavascriptInterface
    /**
     * h5页面请求h5
     * @param json 请求参数
     * */
    public void h5HttpRequest(String action, String json) {
        // Forwards the page's bill query to the NetworkData path; action is handed on unchanged.
        h5HttpRequestLocal2(action, json);
    }

    private void h5HttpRequestLocal2(String action, String json) {
        Gson gson = new Gson();
        // The page's JSON object becomes the request body. SESSIONID is set after parsing, so it
        // replaces any value the page sent.
        Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // Saved before the request so the response can carry the same month back as TO_DATE.
        date_month = StringUtils.check(map.get("BILL_DATE"));

        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        // Each key the page sent, plus SESSIONID, becomes a body field. Example: {"BILL_DATE":"m"}
        // sends BILL_DATE=m and SESSIONID.
        for (String key : map.keySet()) {
            apiRequestParam.addBody(key, map.get(key));
        }

        NetworkData.requestDillDataNet(apiRequestParam, new Observer<QueryBillModel>() {
            @Override
            public void onNext(QueryBillModel data) {
                cancelLoadingDialog();
                QueryBillResponse billResponse = new QueryBillResponse();
                billResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                billResponse.setData(data);
                if (!success(billResponse)) {
                    showLoadingFailedSituation();
                    return;
                }
                BillDataModel billData = billResponse.getData().getBILL_DATA();

                billData.setSESSIONID(SharePreStore.get(context, "tempSessionId"));
                if (PropertiesUtil.isReleaseMode()) {
                    billData.setCode("0");
                } else {
                    billData.setCode("1");
                }

                billData.setUSERNAME(SharePreStore.get(context, "USRCNM"));
                billData.setUSERID(SharePreStore.get(context, "USER_ID"));

                // TO_DATE is set only when the page sent a non-empty BILL_DATE; otherwise the
                // response's own value is kept.
                if (!TextUtils.isEmpty(date_month)) {
                    billData.setTO_DATE(date_month);
                }
                bill_data = GsonUtils.toJson(billData);
                // The JSON object is placed directly as the argument of the page's requestBackData
                // function, so the page gets an object, not a string.
                webView.loadUrl("javascript: requestBackData(" + bill_data + ")");
                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript: requestBackData(" + bill_data + ")");
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the initial fetch, a failure here leaves the page visible and does not
                // show the failure panel; success() only reports the error.
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Deprecated
    private void h5HttpRequestLocal(String action, String json) {
        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/bill/queryBill";
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        date_month = StringUtils.check(map.get("BILL_DATE"));
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(billBiz.requestDillData(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<QueryBillResponse>(this) {
                    @Override
                    public void onNext(QueryBillResponse response) {
                        super.onNext(response);
                        if (success(response)) {
                            BillDataModel data = response.getData().getBILL_DATA();

                            data.setSESSIONID(SharePreStore.get(context, "tempSessionId"));
                            if (PropertiesUtil.isReleaseMode()) {
                                data.setCode("0");
                            } else {
                                data.setCode("1");
                            }

                            data.setUSERNAME(SharePreStore.get(context, "USRCNM"));
                            data.setUSERID(SharePreStore.get(context, "USER_ID"));

                            if (!TextUtils.isEmpty(date_month)) {
                                data.setTO_DATE(date_month);
                            }
                            bill_data = GsonUtils.toJson(data);
                            webView.loadUrl("javascript: requestBackData(" + bill_data + ")");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript: requestBackData(" + bill_data + ")");
                        } else {
                            showLoadingFailedSituation();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                        showLoadingFailedSituation();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadingDialog();
                    }

                }
        );
    }

    @JavascriptInterface
    /**
     *转发配置
     * true转发,false不转发
     * */
    public void shareConfig(boolean show) {
        // Hands the page's flag to the base class's showShareImage.
        showShareImage(show);
    }

    // 开通
    @JavascriptInterface
    public void goOpen() {
        // Opens the screen the page uses for its "开通" action.
        DispatchActivityUtils.launch(context, IntelligentInPutInfoActivity.class);
    }


    @JavascriptInterface
    /**
     * 前往跳转
     * */
    public void goToActivity(String className) {
        // Null names are ignored. Class.forName is tried first, but the setClass calls below
        // always replace the target. Names containing "EleInvonceListH5Activity" open that list
        // with flag "1", and every other name opens ThreeGiftsWebActivity, even one that fails to
        // load.
        if (className != null) {
            Class clazz = null;
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = clazz != null ? new Intent(this, clazz) : new Intent();
            if (className.contains("EleInvonceListH5Activity")) {
                intent.putExtra("flag", "1");
                intent.setClass(this, EleInvonceListH5Activity.class);
            } else {
                intent.setClass(this, ThreeGiftsWebActivity.class);
            }
            startActivity(intent);
        }
    }


    @JavascriptInterface
    /**
     * 前往电子发票列表
     * */
    public void goToActivityForEleInvonce(String ncid,String ProviceCode) {

        // Opens the invoice list with flag "1" and the customer and province codes the page
        // passed.
        Intent intent = new Intent();
        intent.putExtra("flag", "1");
        intent.putExtra("CUSTOME_ID", ncid);
        intent.putExtra("PROVINCE_CODE", ProviceCode);
        intent.setClass(this, EleInvonceListH5Activity.class);


        startActivity(intent);

    }

    @Deprecated
    public void getFeiKongStatusPrevious(String json) {
        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());

        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        ApiRequest apiRequest = new ApiRequest(map, this, true);
        String url = PropertiesUtil.getConfigProperties("WISDOM") + "rest/costcontrolunion/querysignresult";

        RetrofitClient.execute(billBiz.querySignresult(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<QuerySignResult>>(this) {
            @Override
            public void onNext(ApiResponse<QuerySignResult> response) {
                super.onNext(response);
                if (success(response)) {
                    String ele_data = GsonUtils.toJson(response.getData());
                    webView.loadUrl("javascript: isopen(" + ele_data + ")");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript: isopen(" + ele_data + ")");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }

        });
    }

    @JavascriptInterface
    /**
     * 查询费控签约状态
     * */
    public void getFeiKongStatus(String json) {
        // The bridge entry for the sign-status query delegates to the Retrofit path.
        getFeiKongStatusPrevious(json);
    }

    @Deprecated
    public void getFeiKongStatus2(String powerUserId, String provinceCode) {

        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        apiRequestParam.addBody("PROVINCE_CODE", provinceCode);
        apiRequestParam.addBody("POWER_USER_ID", powerUserId);

        NetworkData.getFeiKongStatus(apiRequestParam, new Observer<QuerySignResult>() {
                    @Override
                    public void onNext(QuerySignResult data) {
                        cancelLoadingDialog();
                        ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(data);
                        if (success(apiResponse)) {
                            String ele_data = GsonUtils.toJson(apiResponse.getData());
                            webView.loadUrl("javascript: isopen(" + ele_data + ")");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript: isopen(" + ele_data + ")");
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    /**
     * activity执行完成时返回
     * */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes are checked before request codes, so 5001 and 5002 win whichever screen
        // returned them. 5001 passes the result up and closes this screen. 5002 does the same and
        // also opens the detail list; the start still happens after finish().
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5001) {
            setResult(5001, data);
            finish();
        } else if (resultCode == 5002) {
            setResult(5002, data);
            finish();
            invokeActivity(DetailAllActivity.class, null, paras, 12300);
        } else if (requestCode == 2) {
            requestDillData2();
        } else if (requestCode == 999) {
            if (null == paras) {
                paras = new Bundle();
            }
            PayResult payResult;
            // A missing or wrongly typed result makes this branch return without showing anything.
            try {
                payResult = (PayResult) data.getSerializableExtra("PayResult");
            } catch (Exception e) {
                return;
            }

            // Payment time and amount are only written when non-empty. A value left in paras from
            // an earlier payment stays when a later result lacks it.
            if (!TextUtils.isEmpty(payResult.getPAYTIME())) {
                String comp_date = payResult.getPAYTIME();
                paras.putString("COMP_DATE", comp_date);
            }

            if (!TextUtils.isEmpty(payResult.getTOTAL_AMOUNT())) {
                String total_amount = payResult.getTOTAL_AMOUNT();
                paras.putString("MONEY", total_amount);
                paras.putString("fromClass", "AddBillActivity");
            }
            // Opens the success page with request code 1, which none of the branches above
            // handles.
            invokeActivity(MuchSuccessActivity.class, null, paras, 1);

        }

    }

    @Override
    public void initWebViewClient() {
        // Installed by this override. Page loads drive data injection, the native title text and
        // the hiding of the no-network overlay.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Later page loads inject data again only when the page title equals the bill page
                // title, so other pages opened in the same WebView are left alone.
                if (!isFirst) {
                    if (view.getTitle().equals("电e宝账单")) {
                        webView.loadUrl("javascript: requestBackData(" + bill_data + ")");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript: requestBackData(" + bill_data + ")");
                    }
                }
                // The first finished load uses requestBackDataUn; isFirst is cleared so every
                // later load uses requestBackData.
                if (isFirst) {
                    webView.loadUrl("javascript: requestBackDataUn(" + bill_data + ")");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript: requestBackDataUn(" + bill_data + ")");
                    isFirst = false;
                }
                cancelLoadingDialog();


                // Titles that look like a URL or a browser error page are blanked, so the top bar
                // does not show them.
                if (view.getTitle().contains("http")) {
                    topBarTitleTv.setText("");
                } else if (view.getTitle().trim().contains("网页无法打开") || view.getTitle().trim().contains("找不到网页")) {
                    topBarTitleTv.setText("");
                } else {
                    topBarTitleTv.setText(view.getTitle());
                }

                // When the network is back but the no-network overlay is still shown, it is hidden
                // after half a second. The wait runs on a new thread so the UI thread is not
                // blocked, and the hide is posted back to it.
                if (!isNetFalse && ll_no_net.getVisibility() == View.VISIBLE) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ll_no_net.setVisibility(View.GONE);
                                }
                            });
                        }
                    }).start();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors go to the base class's network-failure handling.
                dealWebViewNetFaild(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL in the base field before showing the loading dialog;
                // onPageFinished closes the dialog.
                loadingUrl = url;
                showLoadingDialog(true, "加载中", false);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels a load whose certificate fails.
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain the web view, title view, container and panels looked up in
        // findView and the base class.
        return R.layout.activity_add_bill2;
    }

    @Override
    public int getTitleViewId() {
        return R.id.topbar_title_tv;
    }

    @Override
    public int getWebViewId() {
        return R.id.webview_bill;
    }

    @Override
    public boolean needTopTitle() {
        return true;
    }

    @Override
    public String[] getX509() {
        // Returns null to the base class for its certificate setting.
        return null;
    }

    @Override
    public boolean needLoadingDialog() {
        return true;
    }
}
