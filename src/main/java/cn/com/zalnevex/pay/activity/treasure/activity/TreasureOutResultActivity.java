/*
 * Shows the result screen after a treasure redemption order. onCreate inflates the layout, binds
 * the views, wires the three click targets, then fills the labels from the inherited paras bundle.
 * The redemption type read in initData picks one of two layouts: an hours-based arrival message
 * with the tip hidden, or a settle-date message with the tip shown, each with its own line and
 * circle images. Back and confirm both return the same result code and close the screen. Share
 * first sends a background share-report request with the order number and stored session id, then
 * opens the WeChat share.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.mca.RedPackage;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.zalnevex.core.utils.java.GsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class TreasureOutResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView topImgBackDetail;
    private Button btn_confirm_result;
    /**
     * Read from paras in initData; outerNo is also sent by askForBackstage, so the share report
     * carries whatever order number was read there, or null if the key was absent.
     */
    private String outType, outerNo, estimatedTime;
    private TextView OutTressureTime, OutTressureNo, OutTransferAcountTimeTxt, OutTransferAcountTimeTipTxt;    // 预计到账时间
    private ImageView tv_share_weixin;
    private ArrayList<Integer> localImages = new ArrayList<>();
    private ImageView outCenterLineImg;
    private ImageView outBottomCircleImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_treasure_out_result);
        // initView must run first, because setListener and initData use the view fields it assigns
        // and would throw a NullPointerException on unbound views.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        tv_share_weixin = findViewById(R.id.tv_share_weixin);
        topImgBackDetail = findViewById(R.id.topImgBackDetail);
        btn_confirm_result = findViewById(R.id.btn_confirm_result);
        OutTressureTime = findViewById(R.id.OutTressureTime);
        // The time shown is the device clock at screen creation, formatted as 24-hour hours and
        // minutes (for example 14:05), not a time returned with the order.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");        //直接使用SimpleDateFormat里的format()，input是data
        OutTressureTime.setText(simpleDateFormat.format(date));
        OutTressureNo = findViewById(R.id.OutTressureNo);
        OutTransferAcountTimeTxt = findViewById(R.id.OutTransferAcountTimeTxt);
        OutTransferAcountTimeTipTxt = findViewById(R.id.OutTransferAcountTimeTipTxt);
        outCenterLineImg = findViewById(R.id.outCenterLineImg);
        outBottomCircleImg = findViewById(R.id.outBottomCircleImg);
    }

    private void setListener() {
        topImgBackDetail.setOnClickListener(this);
        btn_confirm_result.setOnClickListener(this);
        tv_share_weixin.setOnClickListener(this);
    }

    private void initData() {
        // Bundle.getString returns null for a missing key, so the order label would read
        // "订单号:null".
        outerNo = paras.getString("ORDERNO");
        estimatedTime = paras.getString("ESTIMATED_TIME");
        outType = paras.getString("REDEMPTION_TXN_TYPE");
        OutTressureNo.setText("订单号:" + outerNo);
        //交易日期
        String DealDate = paras.getString("SETTLE_DATE");
        // If outType matches neither value, both labels and both images keep the defaults from the
        // layout.
        if ("02".equals(outType)) {
            OutTransferAcountTimeTxt.setText("预计" + estimatedTime + "小时内到账");
            OutTransferAcountTimeTipTxt.setVisibility(View.INVISIBLE);
            outCenterLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group66));
            outBottomCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
        } else if ("04".equals(outType)) {
            OutTransferAcountTimeTxt.setText("预计到账日期");
            // Unlike the other branch, this one uses the settle date, passed through
            // StringUtils.subStringTime before display, rather than the estimated-hours value.
            OutTransferAcountTimeTipTxt.setText(StringUtils.subStringTime(DealDate));
            outCenterLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group55));
            outBottomCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4_copy));
            OutTransferAcountTimeTipTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topImgBackDetail:
                // Back and confirm set the same result code and an empty Intent, so the calling
                // screen cannot tell which one closed this screen.
                setResult(20160831, new Intent());
                finish();
                break;
            case R.id.btn_confirm_result:
                setResult(20160831, new Intent());
                finish();
                break;
            case R.id.tv_share_weixin:
                // The report request is asynchronous, so the share screen opens at once without
                // waiting for its response.
                askForBackstage();
                gotoWeiXin(false);
                break;
        }

        // Runs after the switch for every click, including the ones that have already called
        // finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public void gotoWeiXin(boolean b) {
        // The share bitmap is decoded again on each call; title, link and bitmap are fixed, and
        // the text is empty.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.weixin_share_treasure);
        final OneKeyShare oneKeyShare = new OneKeyShare();
        oneKeyShare.setTitle("\"交费+理财\"，由国网电商、光大银行、嘉实基金联合打造集交费与理财一体的产品“电e宝·交费盟2号”！");
        oneKeyShare.setUrl("https://wallet.pay.example/gift/rest/activity/jfy11Share.htm");
        oneKeyShare.setText("");
        oneKeyShare.setBitmap(bitmap);
        oneKeyShare.shareWeiXin(b);
    }

    /**
     * 微信后台分享
     */
    public void askForBackstage() {
        // Request body fields; ACTIVITY_TYPE is a fixed value, and the session id is read from
        // shared preferences at call time.
        Map<String, String> params = new HashMap<>();
        params.put("ORDERID", outerNo);
        params.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        params.put("ACTIVITY_TYPE", "3");
        ApiRequest apiRequest = new ApiRequest(params, TreasureOutResultActivity.this);
        String requestJson = GsonUtils.toJson(apiRequest);
        // The response body is only logged; errors are left to the default handling in
        // BaseSubscriber.
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class)
                .share(RedPackage.HB40800191, requestJson), new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                try {
                    Log.i(TAG, responseBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onResume and onPause only delegate to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
