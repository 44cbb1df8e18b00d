/*
 * Custom LinearLayout bar with six buttons, which are wired once inflation finishes. Each button
 * opens a payment or bill route when a session id is stored, and otherwise posts a login event.
 * Every handler runs the same steps in order: drop repeated taps, check login through hasLogin,
 * route via SchemerProcessor, then report the click to Sensors analytics. Water, gas and TV share
 * the lifepay route and differ only in the CHARTGE_TYPE extra they pass.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.homepageoldman.R;
import com.zalnevex.homepageoldman.utils.SharePreStore;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.ARouterSchemer.SchemerProcessor;

import java.util.HashMap;

/**
 * Expects XML inflation with btn_ele, btn_water, btn_gas, btn_television, btn_bill and
 * btn_all_action children; onFinishInflate is only called by the inflater, so a bar built purely
 * in code gets no listeners.
 */
public class HomePageNormalActionBar extends LinearLayout {
    /**
     * Kept so hasLogin can read SharePreStore; each constructor stores the context it was built
     * with.
     */
    private Context mContext;

    public HomePageNormalActionBar(Context context) {
        super(context);
        mContext=context;
    }

    public HomePageNormalActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public HomePageNormalActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    @Override
    protected void onFinishInflate() {
        // Children already exist when this runs, so findViewById succeeds; a layout missing any of
        // the six ids yields null and the following setOnClickListener call throws.
        super.onFinishInflate();

        /**
         * 电费
         */
        Button btnEle=(Button) findViewById(R.id.btn_ele);
        btnEle.setOnClickListener(v -> {
            // A tap that OnClickUtil.isFastDoubleClick(500) flags as a repeat is still reported to
            // analytics but does nothing else, so a quick double tap opens one page, not two.
            if (OnClickUtil.isFastDoubleClick(500)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // hasLogin reads tempSessionId from SharePreStore on each tap and treats any non-empty
            // value as logged in; null or an empty string counts as logged out, so a login or
            // logout elsewhere takes effect without rebuilding this view.
            boolean hasLogin=hasLogin();
            // When logged out nothing navigates; posting login_activity on the "key" channel
            // leaves the response to whichever observer listens there.
            if (hasLogin){
                // Electricity and bill go through processSchemeWithoutHost with no extras, unlike
                // the lifepay buttons.
                SchemerProcessor.processSchemeWithoutHost("/business/elec");
            }else {
                //登录页
                LiveEventBus.get("key").post("login_activity");
            }
            // Tracking sits after the branch so the click is reported whether navigation or the
            // login event ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 水费
         */
        Button btnWater=(Button) findViewById(R.id.btn_water);
        btnWater.setOnClickListener(v -> {
            if (OnClickUtil.isFastDoubleClick(500)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            boolean hasLogin = hasLogin();
            if (hasLogin){
                HashMap<String,String> extra=new HashMap<>();
                // Water, gas and TV all open /business/lifepay; this CHARTGE_TYPE value is the
                // only difference between the three requests.
                extra.put("CHARTGE_TYPE","D1003");
                SchemerProcessor.processBusinessScheme("/business/lifepay",extra);
            }else {
                //登录页
                LiveEventBus.get("key").post("login_activity");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 气费
         */
        Button btnGas=(Button) findViewById(R.id.btn_gas);
        btnGas.setOnClickListener(v -> {
            if (OnClickUtil.isFastDoubleClick(500)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            boolean hasLogin = hasLogin();
            if (hasLogin){
                HashMap<String,String> extra=new HashMap<>();
                extra.put("CHARTGE_TYPE","C003");
                SchemerProcessor.processBusinessScheme("/business/lifepay",extra);
            }else {
                //登录页
                LiveEventBus.get("key").post("login_activity");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 电视费
         */
        Button btnTelevision=findViewById(R.id.btn_television);
        btnTelevision.setOnClickListener(v -> {
            if (OnClickUtil.isFastDoubleClick(500)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            boolean hasLogin = hasLogin();
            if (hasLogin){
                HashMap<String,String> extra=new HashMap<>();
                extra.put("CHARTGE_TYPE","C005");
                SchemerProcessor.processBusinessScheme("/business/lifepay",extra);
            }else {
                //登录页
                LiveEventBus.get("key").post("login_activity");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 账单
         */
        Button btnBill=(Button) findViewById(R.id.btn_bill);
        btnBill.setOnClickListener(v -> {
            if (OnClickUtil.isFastDoubleClick(500)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            boolean hasLogin = hasLogin();
            if (hasLogin){
                SchemerProcessor.processSchemeWithoutHost("/business/newbill");
            }else {
                //登录页
                LiveEventBus.get("key").post("login_activity");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        /**
         * 全部功能
         */
        Button btnAction=(Button)findViewById(R.id.btn_all_action);
        btnAction.setOnClickListener(v -> {
            if (OnClickUtil.isFastDoubleClick(500)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (hasLogin()){
                // The all-functions page also requires login; a logged-out tap posts the same
                // login_activity event as the other buttons.
                SchemerProcessor.processSchemeWithoutHost("/business/all");
            }else {
                //登录页
                LiveEventBus.get("key").post("login_activity");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 判断是否登录
     */
    private boolean hasLogin(){
        //1.获取sessionId
        String sessionId= SharePreStore.get(mContext,"tempSessionId");
        //2.判断
        return !TextUtils.isEmpty(sessionId)?true:false;
    }

}
