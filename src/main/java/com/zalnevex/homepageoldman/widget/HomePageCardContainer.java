/*
 * Hosts a user-name label and a card container. Once account data is given through
 * setPowerUserDetailData, refreshContainer shows the name, puts a loading layout in the container
 * and requests account details from the network with the stored session id. The response picks one
 * card layout by province-code prefix, card flag and row type. A failure swaps in an error card
 * whose retry button calls refreshContainer again. The latest successful response is kept for
 * getPowerUserDetailDataCard and cleared on error.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevex.homepageoldman.Entity.HomePowerUserDetailData;
import com.zalnevex.homepageoldman.NetworkDataOld;
import com.zalnevex.homepageoldman.R;
import com.zalnevex.homepageoldman.utils.SharePreStore;
import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 首页四种情况卡片内容根布局
 */
public class HomePageCardContainer extends LinearLayout {
    //用户名
    private TextView txtUserName;
    //四种情况的卡片容器
    private LinearLayout llContainer;

    /**
     * Context captured by every constructor, used for inflating card layouts and for reading the
     * session id.
     */
    private Context mContext;
    //首页卡片数据集合
    private HomePowerUserDetailData powerUserDetailData;

    //首页卡片数据信息
    private HomePowerUserDetailData powerUserDetailDataCard;


    public HomePageCardContainer(Context context) {
        super(context);
        mContext = context;
    }

    public HomePageCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HomePageCardContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Only stores the account, and nothing is shown until refreshContainer is called.
     */
    public void setPowerUserDetailData(HomePowerUserDetailData powerUserDetailData) {
        this.powerUserDetailData = powerUserDetailData;

    }

    /**
     * Returns the response of the latest successful request, or null before any success or after a
     * failed one.
     */
    public HomePowerUserDetailData getPowerUserDetailDataCard() {
        return powerUserDetailDataCard;
    }

    /**
     * 刷新该容器
     */
    public void refreshContainer() {
        // Without account data the call does nothing and leaves the current content in place. It
        // also relies on onFinishInflate having bound txtUserName and llContainer.
        if (powerUserDetailData != null) {
            txtUserName.setText(powerUserDetailData.getPOWER_USER_NAME());
            // Inflated with a null parent, so explicit MATCH_PARENT params are passed to addView.
            // The loading view replaces whatever card was shown before.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_loading_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llContainer.removeAllViews();
            llContainer.addView(layout, params);
            loadData();
        }
    }

    /**
     * 加载首页卡片数据
     */
    private void loadData() {
        // Prefers CUSTOME_ID and falls back to POWER_USER_ID_EN when it is null or empty. The
        // province code likewise falls back to AREA_CODE_FIVE.
        String id = !TextUtils.isEmpty(powerUserDetailData.getCUSTOME_ID()) ? powerUserDetailData.getCUSTOME_ID() : powerUserDetailData.getPOWER_USER_ID_EN();
        String area_code = !TextUtils.isEmpty(powerUserDetailData.getPROVINCE_CODE()) ? powerUserDetailData.getPROVINCE_CODE() : powerUserDetailData.getAREA_CODE_FIVE();

        reqHomePowerUserDetail(id, area_code);
    }

    /**
     * 请求首页分户详情数据
     */
    private void reqHomePowerUserDetail(String id, String area_code) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // Read through SharePreStore.get, which decrypts the value and yields an empty string when
        // decryption fails or context is null.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));

        // Both body fields carry the fallback-resolved values, so CUSTOME_ID may hold
        // POWER_USER_ID_EN.
        apiRequestParam.addBody("CUSTOME_ID", id);
        apiRequestParam.addBody("PROVINCE_CODE", area_code);
        NetworkDataOld.reqHomePowerUserDetail(apiRequestParam, new Observer<HomePowerUserDetailData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomePowerUserDetailData homePowerUserDetailData) {
                // Keeps the response for getPowerUserDetailDataCard before choosing a card layout
                // from it.
                powerUserDetailDataCard = homePowerUserDetailData;
                loadUIContent(homePowerUserDetailData);
            }

            @Override
            public void onError(Throwable e) {
                // Clears the earlier response so getPowerUserDetailDataCard returns null, then
                // replaces the loading view with the error card.
                powerUserDetailDataCard = null;
                View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_error_layout, null);
                llContainer.removeAllViews();
                llContainer.addView(layout);
                // The error layout must contain a HomePageCardError with id hpcError. Its retry
                // callback reruns refreshContainer, which shows the loading view and requests
                // again.
                HomePageCardError errorLayout = layout.findViewById(R.id.hpcError);
                HomePageCardError.onReQueryListener onReQueryListener = () -> refreshContainer();
                errorLayout.setOnReQueryListener(onReQueryListener);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取数据成功后加载布局
     *
     * @param homePowerUserDetailData
     */
    private void loadUIContent(HomePowerUserDetailData homePowerUserDetailData) {
        // A response with no PROVINCE_CODE is treated as an empty code and goes to the ROW_TYPE switch.
        String areaCode = homePowerUserDetailData.getPROVINCE_CODE();
        if (areaCode == null) {
            areaCode = "";
        }
        // Prefix checks run before the ROW_TYPE switch, and each match returns early. For example,
        // code 610000 with SX_CARD_FLAG 03 shows the agreement card whatever ROW_TYPE is, while a
        // 61 code whose flag is neither 03 nor 02 falls through to the ROW_TYPE switch.
        if (areaCode.startsWith("61")) {
            if ("03".equals(homePowerUserDetailData.getSX_CARD_FLAG())) {
                View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_sx_agreement_layout, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                llContainer.removeAllViews();
                llContainer.addView(layout, params);
                return;
            } else if ("02".equals(homePowerUserDetailData.getSX_CARD_FLAG())) {
                View layout=LayoutInflater.from(mContext).inflate(R.layout.card_normal_sx_no_used_layout,null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                llContainer.removeAllViews();
                llContainer.addView(layout,params);
                return;
            }
        } else if (areaCode.startsWith("64") && "01".equals(homePowerUserDetailData.getSX_CARD_FLAG())) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_tj_nx_agreement_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llContainer.removeAllViews();
            llContainer.addView(layout, params);
            return;
        } else if (areaCode.startsWith("12") && "1".equals(homePowerUserDetailData.getIS_DY_NEEDED())) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_tj_nx_agreement_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llContainer.removeAllViews();
            llContainer.addView(layout, params);
            return;
        }else if (areaCode.startsWith("11")) {
            //北京
            View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_bj_prepaid_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llContainer.removeAllViews();
            llContainer.addView(layout, params);
            // An 11 code always returns here, so its card never depends on ROW_TYPE. The layout
            // must hold a HomePageCardBeiJingBalance with id llhpgBJBalance.
            HomePageCardBeiJingBalance llhpgBJBalance = layout.findViewById(R.id.llhpgBJBalance);
            llhpgBJBalance.setHomePowerUserDetailData(homePowerUserDetailData);
            return;
        }


        // ROW_TYPE 00 and any unmatched value, including null, both render the balance card. 01
        // renders the pay-money card, 02 the not-in-use card and 03 an agreement card.
        if ("00".equals(homePowerUserDetailData.getROW_TYPE())) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_balance_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llContainer.removeAllViews();
            llContainer.addView(layout, params);
            HomePageCardBalance llBalance = layout.findViewById(R.id.llhpgBalance);
            llBalance.setHomePowerUserDetailData(homePowerUserDetailData);

        } else if ("01".equals(homePowerUserDetailData.getROW_TYPE())) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_pay_money_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llContainer.removeAllViews();
            llContainer.addView(layout, params);
            HomePageCardPayMoney payMoney = layout.findViewById(R.id.llpayMoney);
            payMoney.setHomePowerUserDetailData(homePowerUserDetailData);

        } else if ("02".equals(homePowerUserDetailData.getROW_TYPE())) {
            // Same layout as the 61 prefix with SX_CARD_FLAG 02.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_sx_no_used_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llContainer.removeAllViews();
            llContainer.addView(layout, params);
        } else if ("03".equals(homePowerUserDetailData.getROW_TYPE())) {
            View layout;
            // Codes starting with 12 or 64 arrive here only when their earlier conditions failed.
            // For example, a 64 code with SX_CARD_FLAG 02 and ROW_TYPE 03 still gets the tj_nx
            // agreement layout.
            if(!areaCode.startsWith("12") && !areaCode.startsWith("64")){
                //省份编码12、64之外的地区
                layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_sx_agreement_layout, null);
            }else {
                //省份编码12、64
                layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_tj_nx_agreement_layout, null);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llContainer.removeAllViews();
            llContainer.addView(layout, params);
        } else {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.card_normal_balance_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llContainer.removeAllViews();
            llContainer.addView(layout, params);
            HomePageCardBalance llBalance = layout.findViewById(R.id.llhpgBalance);
            llBalance.setHomePowerUserDetailData(homePowerUserDetailData);

        }
    }


    @Override
    protected void onFinishInflate() {
        // Binds the user-name label and the card container. refreshContainer and every response
        // callback dereference these, so they must run after inflation.
        super.onFinishInflate();
        txtUserName = findViewById(R.id.tv_userName);
        llContainer = findViewById(R.id.ll_container);
    }
}
