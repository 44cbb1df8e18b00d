/*
 * Shows the red packets the signed-in user has received, page by page, together with their total
 * amount. onCreate binds the views first, then requests the first page and draws the avatar from a
 * string stored under tempImageBase. The first successful response sets pageCount, rewrites each
 * REC row's time, amount and sender for display, and hands the row list to the RefreshListView
 * together with a FooterExe. FooterExe fetches later pages into the same list, sharing pageNo and
 * pageCount with the first load, and steps pageNo back when a request fails.
 */
package cn.com.zalnevex.pay.activity.redpackage;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.redpackage.response.ReceiveRedPacketBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.mca.RedPackage;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.view.listview.RefreshListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 已收抢红包列表展示
 */
public class ReceiveRedpacketActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgHeadPortrait;
    private ImageView receivedBack;
    private LinearLayout tvYearSub;
    private TextView tvReceivedMoney;
    /**
     * Row maps backing the list; the first load replaces it, and footer loads append to this same
     * instance before notifying the adapter they receive.
     */
    private List<Map<String, Object>> list;
    private RefreshListView lv_received_list;
    /**
     * Parsed from PAGECOUNT on the first load; stays 0 until then, and the footer loader is only
     * attached after that load.
     */
    private int pageCount = 0;
    /**
     * 1-based index of the last page requested, sent as PAGENO and shared with FooterExe.
     */
    private int pageNo = 1;
    private RedPackagebiz biz = RetrofitClient.getInstance(this).create(RedPackagebiz.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_redpacket);
        // initView must run first, because initData and setView read the view fields it assigns,
        // and the response callback later writes into lv_received_list and tvReceivedMoney.
        initView();
        initData();
        setView();

    }

    private void initData() {
        initDataAndInitListView();
    }

    private void setView() {
        String tempImageBase = SharePreStore.get(context, "tempImageBase");
        // The literal-first equals is null-safe, so a missing preference and an empty one both
        // fall through to the default drawable.
        if (!"".equals(tempImageBase) && tempImageBase != null) {
            // A non-empty stored string is turned into a bitmap and given rounded corners before
            // display.
            Bitmap bitmap = StringUtils.stringtoBitmap(tempImageBase);
            imgHeadPortrait.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(bitmap));
        } else {
            imgHeadPortrait.setBackgroundResource(R.drawable.button_tx_s);
        }
    }

    private void initView() {
        imgHeadPortrait = findViewById(R.id.img_received_redpacket_head);
        receivedBack = findViewById(R.id.img_received_redpacket);
        tvYearSub = findViewById(R.id.red_query_year_choose);
        tvReceivedMoney = findViewById(R.id.tv_sended_redpacket_money);
        lv_received_list = findViewById(R.id.lv_received_list);

        receivedBack.setOnClickListener(this);
        tvYearSub.setOnClickListener(this);
    }

    private void initDataAndInitListView() {
        // The session ID comes from preferences, the year is fixed and the page is pageNo;
        // ApiRequest wraps the map and GsonUtils serialises it into the single data form field.
        Map<String, String> map = new HashMap<String, String>();
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("REC_YEAR", "2016");
        map.put("PAGENO", "" + pageNo);
        ApiRequest apiRequest = new ApiRequest(map, this);

        Observable<ApiResponse<ReceiveRedPacketBean>> buy = biz.getReceivedHis(RedPackage.HB4080003, GsonUtils.toJson(apiRequest));
        RetrofitClient.execute(buy, new BaseSubscriber<ApiResponse<ReceiveRedPacketBean>>(this) {
            @Override
            public void onNext(ApiResponse<ReceiveRedPacketBean> response) {
                super.onNext(response);
                // Closes the dialog opened in onStart before the success check, so it also closes
                // on a rejected response.
                cancelLoadingDialog();
                if (success(response)) {
                    ReceiveRedPacketBean data = response.getData();
                    String USERNM = data.getUSERNM();
                    String USERIMAFE = data.getUSERIMAFE();
                    String TOTAL_NUM = data.getTOTAL_NUM();
                    String SUMMONEY = data.getSUMMONEY();
                    String PAGECOUNT = data.getPAGECOUNT();
                    String CURRENTCOUNT = data.getCURRENTCOUNT();
                    // Integer.parseInt throws if PAGECOUNT is null or not a decimal integer; with
                    // "3", footer loads may go up to page 3.
                    pageCount = Integer.parseInt(PAGECOUNT);
                    // The bean is serialised back to JSON and its REC array re-read as a list of
                    // generic maps, the shape SimpleAdapter binds by key.
                    String tempStr = new Gson().toJson(data);
                    JsonArray recJson = new JsonParser().parse(tempStr).getAsJsonObject().getAsJsonArray("REC");
                    list = GsonUtils.gsonToListMaps(recJson.toString(), Object.class);
                    if (list!=null && list.size()>0){
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> objectMap = list.get(i);
                            // Concatenating with "" turns a missing key into the text "null",
                            // which passes isNotEmpty but is shorter than 12, so such rows stay
                            // unformatted.
                            String RECEIVE_TIME = objectMap.get("RECEIVE_TIME") + "";
                            String SINGLE_AMOUNT = objectMap.get("SINGLE_AMOUNT") + "";
                            // Characters 4–5 are the month, 6–7 the day, 8–9 the hour and 10–11
                            // the minute, so "201603051425" becomes "03月05日 14:25"; rows shorter
                            // than 12 characters also keep their raw amount and sender, since all
                            // three rewrites sit inside this check.
                            if (StringUtils.isNotEmpty(RECEIVE_TIME) && RECEIVE_TIME.length() >= 12){
                                String month = RECEIVE_TIME.substring(4, 6);
                                String day = RECEIVE_TIME.substring(6, 8);
                                String hours = RECEIVE_TIME.substring(8, 10);
                                String mun = RECEIVE_TIME.substring(10, 12);
                                objectMap.put("RECEIVE_TIME", month+"月"+day+"日 "+hours+":"+mun);
                                objectMap.put("SINGLE_AMOUNT", MoneyUtil.getBalanceDisplay(SINGLE_AMOUNT, 2));
                                objectMap.put("SENDER", "来自 "+objectMap.get("SENDER"));
                            }
                        }
                    }
                    // from and to pair by index: SENDER goes to R.id.SENDER, RECEIVE_TIME to
                    // R.id.RECEIVE_TIME and SINGLE_AMOUNT to R.id.SINGLE_AMOUNT in each
                    // item_redpackage_receive row.
                    final String[] from = {"SENDER", "RECEIVE_TIME", "SINGLE_AMOUNT"};
                    final int[] to = {R.id.SENDER, R.id.RECEIVE_TIME, R.id.SINGLE_AMOUNT};
                    // FooterExe holds no paging state of its own; it reads and changes this
                    // activity's pageNo and pageCount.
                    lv_received_list.initView(list, R.layout.item_redpackage_receive, from, to, new FooterExe());
                    tvReceivedMoney.setText(MoneyUtil.getBalanceDisplay(SUMMONEY, 2));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

                // pageNo was not changed by the first load, so a failure here leaves the paging
                // state as it was.
                super.onError(e);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_received_redpacket:
                finish();
                break;
            case R.id.red_query_year_choose:
                chooseYear();
                break;
        }
        // Runs after the switch, so clicks on both the back image and the year selector are
        // reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 选择年份
     */
    private void chooseYear() {
        // A new untitled dialog with a transparent window background is built on each call.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除Window背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_red_choose_year);
        dialog.show();
        Window window = dialog.getWindow();
        // Only the 2016 button gets a listener, and it just dismisses the dialog; the requests
        // keep the year written into their own parameter maps.
        RadioButton red_choose2016 = window.findViewById(R.id.red_choose_2016);
        red_choose2016.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }


        });
    }

    /**
     * 尾部刷新页面
     */
    class FooterExe implements RefreshListView.RefreshFooterLoadListener {

        /**
         * Example: with pageCount 3 and pageNo 1 the call sends PAGENO "2"; once pages 2 and 3
         * have loaded, pageNo is 3 and the next call only shows the toast.
         */
        @Override
        public void onFooterLoad(final SimpleAdapter adapter) {
            // Stops further requests once pageNo has reached or passed pageCount.
            if (pageNo >= pageCount) {
                alertToast("已经是最后一页了！");
                return;
            }
            // The parameters match the first load except for the advanced page number.
            Map<String, String> map = new HashMap<String, String>();
            map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
            map.put("REC_YEAR", "2016");
            // Pre-increment moves pageNo forward before the request, and it is rolled back if
            // the request fails.
            map.put("PAGENO", "" + ++pageNo);
            ApiRequest apiRequest = new ApiRequest(map, context);

            Observable<ApiResponse<ReceiveRedPacketBean>> buy = biz.getReceivedHis(RedPackage.HB4080003, GsonUtils.toJson(apiRequest));
            RetrofitClient.execute(buy, new BaseSubscriber<ApiResponse<ReceiveRedPacketBean>>(context) {
                @Override
                public void onNext(ApiResponse<ReceiveRedPacketBean> response) {
                    super.onNext(response);
                    cancelLoadingDialog();
                    if (success(response)) {
                        ReceiveRedPacketBean data = response.getData();
                        String CURRENTCOUNT = data.getCURRENTCOUNT();
                        String tempStr = new Gson().toJson(data);
                        JsonArray recJson = new JsonParser().parse(tempStr).getAsJsonObject().getAsJsonArray("REC");
                        List<Map<String, Object>> arr = GsonUtils.gsonToListMaps(recJson.toString(), Object.class);
                        // Rows of the new page get the same in-place time, amount and sender
                        // formatting as the first load before they are appended.
                        if (arr != null && arr.size() > 0) {
                            for (int i = 0; i < arr.size(); i++) {
                                Map<String, Object> objectMap = arr.get(i);
                                String RECEIVE_TIME = objectMap.get("RECEIVE_TIME") + "";
                                String SINGLE_AMOUNT = objectMap.get("SINGLE_AMOUNT") + "";
                                if (StringUtils.isNotEmpty(RECEIVE_TIME) && RECEIVE_TIME.length() >= 12) {
                                    String month = RECEIVE_TIME.substring(4, 6);
                                    String day = RECEIVE_TIME.substring(6, 8);
                                    String hours = RECEIVE_TIME.substring(8, 10);
                                    String mun = RECEIVE_TIME.substring(10, 12);
                                    objectMap.put("RECEIVE_TIME", month + "月" + day + "日 " + hours + ":" + mun);
                                    objectMap.put("SINGLE_AMOUNT", MoneyUtil.getBalanceDisplay(SINGLE_AMOUNT, 2));
                                    objectMap.put("SENDER", "来自 " + objectMap.get("SENDER"));

                                }
                            }
                        }
                        // append to the list the adapter is bound to
                        if (list != null && arr != null) {
                            list.addAll(arr);
                        }
                        // Called even when no rows were added.
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();

                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    // Example: a failed request for page 2 puts pageNo back to 1, so the next
                    // footer load asks for page 2 again; the decrement runs before super.onError.
                    pageNo--;
                    super.onError(e);
                }
            });
        }
    }
}
