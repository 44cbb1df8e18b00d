/*
 * Renders one home-page account card in one of three states chosen by the request state in
 * HomePowerUserDetailData: loading, refresh-on-error, or loaded content. The host calls setData
 * and setOnInnerItemClickListener, then dealInnerLogic, which toggles the three panels and calls
 * iniLoading, initError or initDynimacContent. The content path fills the balance area and then
 * calls commonContent for the auto-pay badge and the shared click targets. The stored data object
 * and listener are shared state: every click handler reads them when the click happens, not when
 * it was bound.
 */
package cn.com.zalnevex.pay.fragment.firstpage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.zalnevex.core.utils.java.MoneyUtil;
import com.zalnevex.homepage.SchemerProcessor;
import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.zalnevex.homepage.proxy.ProxyListener;
import com.zalnevex.homepage.view.AbsHomeCardLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

/**
 * dealInnerLogic and the init methods dereference homePowerUserDetailData without a null check, so
 * setData must come first; clicks on any bound view also need a non-null listener.
 */
public class HomeCardNormalLayout extends AbsHomeCardLayout {
    /**
     * 数据源
     */
    private HomePowerUserDetailData homePowerUserDetailData;
    /**
     * 内部子控件点击接口
     */
    private OnInnerItemClickListener onInnerItemClickListener;
    /**
     * 总体的根布局
     */
    LinearLayout ll_main;
    /**
     * 刷新失败的时候的根布局
     */
    RelativeLayout ll_refresh;
    /**
     * 加载中的布局
     */
    RelativeLayout rl_loading;
    /**
     * 显示具体动态数据的模块
     */
    RelativeLayout rl_detail_normal;
    /**
     * 缴费维护中的模块
     */
    RelativeLayout rl_maintain;

    TextView tv_name, tv_auto_pay_flag, tv_add_count, tv_balance_label, tv_balance_status,tv_available_balance;

    TextView tv_arrears_status;

    /**
     * 维护中文案显示字段
     */
    TextView tv_maintain;
    ImageView img_refresh;
    public HomeCardNormalLayout(Context context) {
        super(context);
    }

    public HomeCardNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCardNormalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up once, after inflation; an id missing from the inflated layout leaves
        // its field null and makes the later setText or setVisibility call fail.
        ll_main=findViewById(R.id.ll_main);
        ll_refresh = findViewById(R.id.ll_refresh);
        rl_loading = findViewById(R.id.rl_loading);
        rl_detail_normal = findViewById(R.id.rl_detail_normal);
        rl_maintain = findViewById(R.id.rl_maintain);
        tv_name = findViewById(R.id.tv_name);
        tv_auto_pay_flag = findViewById(R.id.tv_auto_pay_flag);
        tv_add_count = findViewById(R.id.tv_add_count_normal);

        tv_balance_label = findViewById(R.id.tv_balance_label);
        tv_balance_status = findViewById(R.id.tv_balance_status);
        tv_available_balance = findViewById(R.id.tv_available_balance);
        tv_arrears_status = findViewById(R.id.tv_arrears_status);
        tv_maintain = findViewById(R.id.tv_maintain);
        img_refresh = findViewById(R.id.img_refresh_normal);
    }

    /**
     * 设置数据
     *
     * @param homePowerUserDetailData
     */
    @Override
    public void setData(HomePowerUserDetailData homePowerUserDetailData) {
        // Only stores the reference; nothing on screen changes until dealInnerLogic runs.
        this.homePowerUserDetailData = homePowerUserDetailData;

    }

    /**
     * 设置监听事件
     *
     * @param onInnerItemClickListener
     */
    @Override
    public void setOnInnerItemClickListener(OnInnerItemClickListener onInnerItemClickListener) {
        // Every handler bound in this class forwards through this one listener, so replacing it
        // redirects clicks that were bound earlier too.
        this.onInnerItemClickListener = onInnerItemClickListener;
    }

    /**
     * 实现内部逻辑
     */
    @Override
    public void dealInnerLogic() {
        // 0 shows only the loading panel, 1 only the refresh panel, and 2 only the detail panel;
        // any other value leaves all three panels and their text as they were.
        int requestState = homePowerUserDetailData.getREQUEST_STATE();
        if (requestState == 0) {
            // Each check only skips a redundant setVisibility call; the result is the same as
            // setting it unconditionally.
            if (rl_loading.getVisibility() == View.GONE) {
                rl_loading.setVisibility(View.VISIBLE);
            }
            if (ll_refresh.getVisibility() == View.VISIBLE) {
                ll_refresh.setVisibility(View.GONE);
            }
            if (rl_detail_normal.getVisibility() == View.VISIBLE) {
                rl_detail_normal.setVisibility(View.GONE);
            }
            //处理loading的初始化工作
            iniLoading();

        } else if (1 == requestState) {
            if (ll_refresh.getVisibility() == View.GONE) {
                ll_refresh.setVisibility(View.VISIBLE);
            }
            if (rl_loading.getVisibility() == View.VISIBLE) {
                rl_loading.setVisibility(View.GONE);
            }
            if (rl_detail_normal.getVisibility() == View.VISIBLE) {
                rl_detail_normal.setVisibility(View.GONE);
            }
            initError();
        } else if (2 == requestState) {
            if (ll_refresh.getVisibility() == View.VISIBLE) {
                ll_refresh.setVisibility(View.GONE);
            }
            if (rl_loading.getVisibility() == View.VISIBLE) {
                rl_loading.setVisibility(View.GONE);
            }
            if (rl_detail_normal.getVisibility() == View.GONE) {
                rl_detail_normal.setVisibility(View.VISIBLE);
            }
            initDynimacContent();
        }
    }

    private void iniLoading() {
        // Name fallback: CUSTOME_NAME if non-empty, else POWER_USER_NAME, else an empty string;
        // e.g. CUSTOME_NAME "" and POWER_USER_NAME null gives "".
        String ele_num = homePowerUserDetailData.getPOWER_USER_NAME();
        if (TextUtils.isEmpty(ele_num)) {
            ele_num = "";
        }
        tv_name.setText(!TextUtils.isEmpty(homePowerUserDetailData.getCUSTOME_NAME()) ? homePowerUserDetailData.getCUSTOME_NAME() : ele_num);

        // The add-account entry stays usable while loading, forwarding the clicked view to the
        // host.
        tv_add_count.setOnClickListener(new ProxyListener() {
            @Override
            public boolean doClick(View view) {
                onInnerItemClickListener.onInnerItemClick(view);
                return false;
            }
        });
    }

    private void initError(){
        String ele_num = homePowerUserDetailData.getPOWER_USER_NAME();
        if (TextUtils.isEmpty(ele_num)) {
            ele_num = "";
        }
        tv_name.setText(!TextUtils.isEmpty(homePowerUserDetailData.getCUSTOME_NAME()) ? homePowerUserDetailData.getCUSTOME_NAME() : ele_num);

        // The view passed on is img_refresh itself, so the host can tell a retry apart from other
        // inner clicks by comparing views; the click is then reported to Sensors analytics.
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInnerItemClickListener.onInnerItemClick(img_refresh);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_add_count.setOnClickListener(new ProxyListener() {
            @Override
            public boolean doClick(View view) {
                onInnerItemClickListener.onInnerItemClick(view);
                return false;
            }
        });
    }
    public void initDynimacContent() {
        // Unlike the loading and error states, this state falls back only to "", never to
        // POWER_USER_NAME.
        tv_name.setText(!TextUtils.isEmpty(homePowerUserDetailData.getCUSTOME_NAME()) ? homePowerUserDetailData.getCUSTOME_NAME() : "");

       // isNewInterface returns a constant true, so the label, amount and tip come from NAME,
       // VALUES and TIPS.
       if (isNewInterface()) {
            tv_balance_label.setText(homePowerUserDetailData.getNAME());
            List<String> values = homePowerUserDetailData.getVALUES();
            // Only the first entry of VALUES is shown; a null or empty list leaves the previous
            // amount text in place.
            if (values != null && !values.isEmpty()) {
                tv_available_balance.setText(values.get(0));
            }

            String tips;
            tips = homePowerUserDetailData.getTIPS();

            String row_type = homePowerUserDetailData.getROW_TYPE();
            // ROW_TYPE "00" shows the tip in the muted colour and "01" in the warning colour; an
            // empty tip clears the text, and any other ROW_TYPE leaves tv_arrears_status
            // unchanged.
            if ("00".equals(row_type)) {
                if (!TextUtils.isEmpty(tips)) {
                    tv_arrears_status.setText(tips);
                        tv_arrears_status.setTextColor(Color.parseColor("#66FFFFFF"));
                } else {
                    tv_arrears_status.setText("");
                }
            } else if ("01".equals(row_type)) {
                if (!TextUtils.isEmpty(tips)) {
                    tv_arrears_status.setText(tips);
                        tv_arrears_status.setTextColor(Color.parseColor("#d5d17d"));
                } else {
                    tv_arrears_status.setText("");
                }
            }


        } else {
            // 显示电费余额或者应交金额
            if ("0".equals(homePowerUserDetailData.getDIS_TYPE())) {//电费余额
                // DIS_TYPE "0" treats DIS_MONEY as a balance, and only a negative number counts as
                // arrears.
                tv_balance_label.setText("电费余额");
                if (!TextUtils.isEmpty(homePowerUserDetailData.getDIS_MONEY())) {
                    // E.g. "-12.50" shows the arrears warning, while "--" and "- -" are
                    // placeholders that also start with "-" and so are excluded and clear the
                    // text; "30" clears it.
                    if (homePowerUserDetailData.getDIS_MONEY().startsWith("-")) {//负数：已欠费

                        if (!"--".equals(homePowerUserDetailData.getDIS_MONEY()) && !"- -".equals(homePowerUserDetailData.getDIS_MONEY())) {
                            tv_arrears_status.setText("已欠费，请及时交费");
                                tv_arrears_status.setTextColor(Color.parseColor("#d5d17d"));
                        } else {
                            tv_arrears_status.setText("");
                        }

                    } else {
                        tv_arrears_status.setText("");
                    }
                } else {
                    tv_arrears_status.setText("");
                }

            } else if ("1".equals(homePowerUserDetailData.getDIS_TYPE())) {//应交金额
                // DIS_TYPE "1" treats DIS_MONEY as an amount due, so any non-empty value shows the
                // warning regardless of sign; other DIS_TYPE values change neither the label nor
                // the status.
                tv_balance_label.setText("应交金额");
                if (!TextUtils.isEmpty(homePowerUserDetailData.getDIS_MONEY()) ) {

                    tv_arrears_status.setText("已欠费，请及时交费");
                        tv_arrears_status.setTextColor(Color.parseColor("#d5d17d"));
                } else {
                    tv_arrears_status.setText("");
                }
            }
            String availableBalance = homePowerUserDetailData.getDIS_MONEY();
            if (!TextUtils.isEmpty(availableBalance)) {
                // Both placeholder spellings display as "- -"; any other non-empty value goes
                // through MoneyUtil.getMoney, and an empty value leaves the amount untouched.
                if ("--".equals(availableBalance) || "- -".equals(availableBalance)) {
                    tv_available_balance.setText("- -");
                } else {
                    tv_available_balance.setText(MoneyUtil.getMoney(homePowerUserDetailData.getDIS_MONEY()));
                }
            }
        }
        // Runs after either branch, so the auto-pay badge and click bindings are refreshed on
        // every content render.
        commonContent();
    }


    public void commonContent(){

        // "1" shows the badge and "0" hides it; another non-empty value keeps its current
        // visibility but still gets the click handler, and an empty flag hides it with no handler
        // bound.
        if (!TextUtils.isEmpty(homePowerUserDetailData.getAUTO_PAY_FLAG())) {
            if (homePowerUserDetailData.getAUTO_PAY_FLAG().equals("1")) {
                tv_auto_pay_flag.setVisibility(View.VISIBLE);
            } else if (homePowerUserDetailData.getAUTO_PAY_FLAG().equals("0")) {
                tv_auto_pay_flag.setVisibility(View.GONE);
            }
            tv_auto_pay_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // PROVINCE_CODE and CUSTOME_ID are read from the stored data when the click
                    // happens, so a later setData changes where the click routes.
                    if ("33101".equals(homePowerUserDetailData.getPROVINCE_CODE())) {
                        HashMap<String, String> params = new HashMap<>(3);
                        params.put("provinceCode", "33101");
                        params.put("power_user_id", homePowerUserDetailData.getCUSTOME_ID());
                        // whereFrom is added only when the flag is "0"; otherwise the map holds
                        // two entries.
                        if (homePowerUserDetailData.getAUTO_PAY_FLAG().equals("0")) {
                            params.put("whereFrom", "autoPay");
                        }
                        SchemerProcessor.processBusinessScheme("/business/autoPay", params);
                    } else {
                        // Every other province routes to "/business/autoPayOPen", passing its own
                        // province code.
                        HashMap<String, String> params = new HashMap<>(3);
                        params.put("provinceCode", homePowerUserDetailData.getPROVINCE_CODE());
                        params.put("power_user_id", homePowerUserDetailData.getCUSTOME_ID());
                        SchemerProcessor.processBusinessScheme("/business/autoPayOPen", params);
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            tv_auto_pay_flag.setVisibility(View.GONE);
        }
        // setOnClickListener replaces any earlier handler, so rebinding on each render does not
        // stack listeners.
        tv_add_count.setOnClickListener(new ProxyListener() {
            @Override
            public boolean doClick(View view) {
                onInnerItemClickListener.onInnerItemClick(view);
                return false;
            }
        });
        // A tap anywhere on the detail panel is forwarded to the host with the panel as the view.
        rl_detail_normal.setOnClickListener(new ProxyListener() {
            @Override
            public boolean doClick(View view) {
                onInnerItemClickListener.onInnerItemClick(view);
                return false;
            }
        });

    }

    /**
     * Returns a constant true, which selects the NAME, VALUES and TIPS branch of
     * initDynimacContent.
     */
    public boolean isNewInterface() {
        return true;
    }
}
