/*
 * A "mine" account screen shown inside Main2Activity. It binds its views and routes every tappable
 * row to one click handler. While a session id is stored, it asks HomePresenter for home user
 * info, fund summary, profile and icon URL when the view is created, when the fragment becomes
 * visible again, and after a login callback event. The presenter answers through the IMineView
 * callbacks, which fill the text views, show or hide optional entries, and keep the real amounts
 * in view tags so the eye toggles can swap between digits and asterisks. The inherited paras
 * Bundle is shared state: callbacks and clicks write keys into it, and it is handed to the
 * activities started from here.
 */
package cn.com.zalnevex.pay.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AccountManageActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.codescan.p2ptransfer.P2PScanCodeActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountListActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.outlink.CommonOutLinkActivity;
import cn.com.zalnevex.pay.activity.recharge.RechargeInputMsgActivity;
import cn.com.zalnevex.pay.activity.setting.SettingActivity;
import cn.com.zalnevex.pay.activity.setting.accountsafety.AccountSafetyActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.activity.withdraw.WithdrawHaveBindingListActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.business.bankcard.BindBankCardActivity;
import cn.com.zalnevex.pay.business.discountcoupon.CouponMainActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.FEQueryActivity;
import cn.com.zalnevex.pay.business.jxmtwithhold.MultiTableWithholdActivity;
import cn.com.zalnevex.pay.business.packet.PacketActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.fragment.bean.HomeUserInfoData;
import cn.com.zalnevex.pay.fragment.bean.HomefundSummaryData;
import cn.com.zalnevex.pay.fragment.bean.PromotionplanModel;
import cn.com.zalnevex.pay.fragment.bean.RechargeInputMoney4RichesFragment;
import cn.com.zalnevex.pay.fragment.bean.UserIconUrlResponse;
import cn.com.zalnevex.pay.fragment.biz.FragmentBiz;
import cn.com.zalnevex.pay.fragment.presenter.HomePresenter;
import cn.com.zalnevex.pay.fragment.view.IMineView;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.core.view.DDTextView;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * @描述 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, IMineView {

    private ImageView iv_user_head;
    private TextView tv_user_name;
    private TextView tv_auth_state;
    private DDTextView rl_multitable_withhold;
    private DDTextView rl_promotion_for_gift;
    private RelativeLayout rl_promotion;
    private TextView tv_auth_phone;
    private TextView tv_holding_amount;
    private TextView tv_profit_amount;
    private TextView tv_red_packet_amount;
    private TextView tv_balance;
    private TextView tv_points;
    private TextView tv_bank_card_count;
    private ImageView iv_toggle_holding_amount;
    private HomePresenter homePresenter;
    /**
     * Host activity set in onAttach; used for the points jump, for preference reads in initEyes
     * and as the image-loading context.
     */
    private Main2Activity mRelyOnActivity;
    private ImageView iv_toggle_balance;
    private TextView tv_discount_coupon_amount;
    private LinearLayout ll_discount_coupon;
    private DDTextView rl_my_promotion_record;
    /**
     * Full icon address built in onGetUserIconUrlSuccess; it stays null until that callback
     * succeeds, then onResume reuses it and the avatar click forwards it.
     */
    private String iconUrl;
    private static final String SHOW_COUPON_LAYOUT = "1";
    /**
     * Set only by onGetUserInfo630 and forwarded to the multi-table screen, so it is null if that
     * row is tapped before the profile response arrives.
     */
    private String NDG_DBDS_PRVINCE;
    /**
     * Kept so onDestroy can unregister the same observable that regiserObserver obtained from the
     * event bus.
     */
    private Observable<EleEvent.LoginCallbackEvent> mLoginCallObservable;
    private TextView tv_about_codeNumber;
    private DDTextView rl_elec_charge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first, because it creates homePresenter; the requests below would
        // otherwise hit a null presenter.
        init(view);
        // Without a stored session no request is made, so the views keep their layout defaults.
        if (hasLoign()) {
            homePresenter.reqHomeUserInfoData2();
            homePresenter.reqHomeFundSummaryData2();
            homePresenter.reqUserInfo630_2();
            homePresenter.reqUserIconUrl();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mRelyOnActivity = (Main2Activity) context;
    }

    /**
     * Binds view fields, points every clickable id at onClick, creates the presenter and the
     * shared paras Bundle if the base class has none, then subscribes to login events.
     */
    private void init(View view) {
        iv_user_head = view.findViewById(R.id.iv_user_head);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_auth_state = view.findViewById(R.id.tv_auth_state);
        tv_auth_phone = view.findViewById(R.id.tv_auth_phone);
        tv_holding_amount = view.findViewById(R.id.tv_holding_amount);
        tv_profit_amount = view.findViewById(R.id.tv_profit_amount);
        tv_red_packet_amount = view.findViewById(R.id.tv_red_packet_amount);
        tv_balance = view.findViewById(R.id.tv_balance);
        tv_points = view.findViewById(R.id.tv_points);
        tv_bank_card_count = view.findViewById(R.id.tv_bank_card_count);
        iv_toggle_holding_amount = view.findViewById(R.id.iv_toggle_holding_amount);
        iv_toggle_balance = view.findViewById(R.id.iv_toggle_balance);
        rl_multitable_withhold = view.findViewById(R.id.rl_multitable_withhold);
        rl_promotion_for_gift = view.findViewById(R.id.rl_promotion_for_gift);
        rl_promotion = view.findViewById(R.id.rl_promotion);
        rl_my_promotion_record = view.findViewById(R.id.rl_my_promotion_record);
        rl_elec_charge = view.findViewById(R.id.rl_elec_charge);
        tv_about_codeNumber = view.findViewById(R.id.tv_about_codeNumber);
        ll_discount_coupon = (LinearLayout) view.findViewById(R.id.ll_discount_coupon);
        tv_discount_coupon_amount = (TextView) view.findViewById(R.id.tv_discount_coupon_amount);
        view.findViewById(R.id.iv_user_head).setOnClickListener(this);
        view.findViewById(R.id.ll_to_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_finance).setOnClickListener(this);
        view.findViewById(R.id.iv_toggle_holding_amount).setOnClickListener(this);
        view.findViewById(R.id.ll_balance).setOnClickListener(this);
        view.findViewById(R.id.ll_toggle_balance).setOnClickListener(this);
        view.findViewById(R.id.rl_charge_record).setOnClickListener(this);
        view.findViewById(R.id.rl_household_mange).setOnClickListener(this);
        view.findViewById(R.id.rl_account_safety).setOnClickListener(this);
        view.findViewById(R.id.rl_elec_charge).setOnClickListener(this);
        view.findViewById(R.id.rl_my_custom_service).setOnClickListener(this);
        view.findViewById(R.id.rl_my_promotion_record).setOnClickListener(this);
        view.findViewById(R.id.rl_promotion).setOnClickListener(this);
        view.findViewById(R.id.rl_multitable_withhold).setOnClickListener(this);
        view.findViewById(R.id.rl_promotion_for_gift).setOnClickListener(this);
        view.findViewById(R.id.ll_red_packet).setOnClickListener(this);
        view.findViewById(R.id.ll_points).setOnClickListener(this);
        view.findViewById(R.id.ll_bank_card).setOnClickListener(this);
        view.findViewById(R.id.tv_auth_state).setOnClickListener(this);
        view.findViewById(R.id.tv_discount_coupon_amount).setOnClickListener(this);
        homePresenter = new HomePresenter(this);
        if (paras == null) paras = new Bundle();
        // Runs each time the view is created; onDestroy unregisters only the observable stored by
        // the latest call.
        regiserObserver();
    }


    /**
     * Subscribes to LoginCallbackEvent. On every non-null event, login or logout, all user and
     * money views are reset to blanks or "--". Only when hasLogin is set does it request data
     * again.
     */
    private void regiserObserver() {
        mLoginCallObservable = EleBusUtils.getInstance().register(EleEvent.LoginCallbackEvent.class);
        mLoginCallObservable.subscribe(new Action1<EleEvent.LoginCallbackEvent>() {
            @Override
            public void call(EleEvent.LoginCallbackEvent event) {
                if (null == event)
                    return;
                //置空变量
                tv_user_name.setText("");
                iv_user_head.setImageResource(R.mipmap.img_icon_mine_default);
                tv_auth_state.setText("");
                tv_auth_phone.setText("");
                // The "--" placeholder matters elsewhere: the coupon click treats "--" as no
                // coupons, and the other amounts stay "--" until their callbacks overwrite them.
                tv_holding_amount.setText("--");
                tv_profit_amount.setText("--");
                tv_red_packet_amount.setText("--");
                tv_balance.setText("--");
                tv_points.setText("--");
                tv_discount_coupon_amount.setText("--");
                tv_bank_card_count.setText("--");
                // Unlike onViewCreated and onHiddenChanged, reqUserInfo630_2 is not called here,
                // so the entry visibility and the profile fields from that response are not
                // refreshed by this event.
                if (event.hasLogin) {
                    homePresenter.reqHomeUserInfoData2();
                    homePresenter.reqHomeFundSummaryData2();
                    homePresenter.reqUserIconUrl();
                }

            }
        });
    }

    private void unRegisterObserver() {
        EleBusUtils.getInstance().unregister(EleEvent.LoginCallbackEvent.class, mLoginCallObservable);
    }

    /**
     * Refreshes header text from preferences on every resume, so the name, auth state and phone
     * appear before the network responses arrive. ALSNM is written by onGetUserInfo630.
     */
    @Override
    public void onResume() {
        super.onResume();
        //用户nick
        String username = SharePreStore.get(context, "ALSNM");
        if (!TextUtils.isEmpty(username))
            tv_user_name.setText(username);
        //实名认证 用户状态 already_ authenticated
        String relname = SharePreStore.get(context, "RELFLG");
        // RELFLG "3" or "4" counts as verified; any other value, or an empty one, shows the
        // unverified text.
        if (!TextUtils.isEmpty(relname) && ("3".equals(relname) || "4".equals(relname))) {
            tv_auth_state.setText("已实名");
        } else {
            tv_auth_state.setText("未实名");
        }
        //用户手机号
        String no = SharePreStore.get(context, "MBLNO");
        // Phones of 7 characters or fewer are left as they are. Longer ones have positions 3 to 6
        // replaced, e.g. "13812345678" becomes "138****5678".
        if (no.length() > 7) {
            StringBuilder stringBuilder = new StringBuilder(no);
            stringBuilder.replace(3, 7, "****");
            tv_auth_phone.setText(stringBuilder.toString());
        }

        // Before the first icon response iconUrl is null, so the avatar is left as it is.
        if (!TextUtils.isEmpty(iconUrl))
            AsynImageLoader.getInstance().LoadCircleImage(iv_user_head.getContext(), iconUrl, iv_user_head);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hidden fragments do nothing; becoming visible while logged in repeats the four requests
        // made in onViewCreated.
        super.onHiddenChanged(hidden);
        if (hidden)
            return;
        //可见
        if (hasLoign()) {
            homePresenter.reqHomeUserInfoData2();
            homePresenter.reqHomeFundSummaryData2();
            homePresenter.reqUserInfo630_2();
            homePresenter.reqUserIconUrl();
        }
    }

    /**
     * #描述 判断是否登录
     */
    private boolean hasLoign() {
        return !TextUtils.isEmpty(SharePreStore.get(getActivity(), "tempSessionId"));
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before the base teardown so login events no longer reach views of a
        // destroyed fragment.
        unRegisterObserver();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A click that arrives too soon after the last one is dropped, but it is still reported to
        // analytics.
        if (ViewUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The three exits of this method each call trackViewOnClick: the fast-click return, the
        // empty-coupon return and the final call, so every click is tracked exactly once.
        switch (v.getId()) {
            case R.id.ll_to_setting: // 设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_mine_finance: // 电金服首页
                CommonOutLinkActivity.StartActivity(getActivity(), "00024", "电e金服");
                break;
            case R.id.iv_toggle_holding_amount://隐藏显示持有资产，累计收益
                toggleHoldingAmountShow();
                break;
            case R.id.rl_charge_record://充提记录
                // Passes the shared paras with request code 1000, so any keys put into it earlier
                // go along.
                invokeActivity(DetailAllActivity.class, "", paras, 1000);
                break;
            case R.id.rl_household_mange://户账管理
                startActivity(new Intent(getActivity(), BindingAccountListActivity.class));
                break;
            case R.id.rl_account_safety://账户与安全
                startActivity(new Intent(getActivity(), AccountSafetyActivity.class));
                break;
            case R.id.rl_my_promotion_record://我的推广记录
                Intent promotionRecord = new Intent();
                promotionRecord.setClass(getContext(), AllH5Activity.class);
                // The page address comes from the config property PROMOTION_RECORD. The extras
                // give the web screen its title and the all-credentials flag.
                promotionRecord.putExtra("URL", PropertiesUtil.getConfigProperties("PROMOTION_RECORD"));
                promotionRecord.putExtra("BOOLEAN_TITLE", "我的推广记录");
                promotionRecord.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                startActivity(promotionRecord);
                break;
            case R.id.rl_promotion://推广赚话费业务
                // The flag is written into the shared paras and never removed, so later launches
                // that pass paras carry isSpreadCode=true as well.
                paras.putBoolean("isSpreadCode", true);
                invokeActivity(P2PScanCodeActivity.class, null, paras, 2);
                break;
            case R.id.rl_multitable_withhold: //多表代收
                Intent intent = new Intent(getContext(), MultiTableWithholdActivity.class);
                // Forwards the province stored by onGetUserInfo630, which is null before that
                // response.
                intent.putExtra("NDG_DBDS_PRVINCE", NDG_DBDS_PRVINCE);
                startActivity(intent);
                break;
            case R.id.rl_my_custom_service:
                DispatchActivityUtils.launchCustomService(getActivity());
                break;
            case R.id.rl_promotion_for_gift:
                // Starts nothing itself; onGetPromotionPlan opens the gift page once a plan URL
                // comes back.
                homePresenter.reqQueryPromotionPlan2();
                break;
            case R.id.rl_elec_charge://农网电费查询
                Intent go_elec = new Intent(context, FEQueryActivity.class);
                // Reads the ciphered phone and province code from preferences.
                go_elec.putExtra("MBLNO_CIPHER", SharePreStore.get(context, "MBLNO_CIPHER").toString());
                go_elec.putExtra("PROVINCE_CODE", SharePreStore.get(context, "PROVINCE_CODE").toString());
                // DRW_BAL is put into paras only by RechargeInputMoney, so it is null here unless
                // the balance withdraw entry was tapped first.
                go_elec.putExtra("DRW_BAL", paras.getString("DRW_BAL"));
                startActivity(go_elec);
                break;
            case R.id.ll_bank_card:
                invokeActivity(BindBankCardActivity.class, null, paras, 12323);
                break;
            case R.id.ll_red_packet://微份红包
                Intent packet = new Intent(getActivity(), PacketActivity.class);
                // type "0" is the value this screen passes for the red-packet view.
                packet.putExtra("type", "0");
                startActivity(packet);
                break;
            case R.id.ll_points:
                // Points navigation is left to the host activity.
                mRelyOnActivity.detailPointsJumper();
                break;
            case R.id.ll_toggle_balance: //隐藏显示余额
                toggleBalanceShow();
                break;
            case R.id.ll_balance:  //余额提现
                if (paras == null) paras = new Bundle();
                // "06" makes RechargeInputMoney send BUS_TYP 06 and open the withdraw card list.
                paras.putString("TX_CZ_CHO", "06");
                RechargeInputMoney();
                break;
            case R.id.iv_user_head:
                Intent user_heade = new Intent();
                user_heade.putExtra("iconUrl", iconUrl);
                user_heade.setClass(getActivity(), AccountManageActivity.class);
                startActivity(user_heade);
                break;
            case R.id.tv_auth_state:
                invokeActivity(RealNameMainActivity.class, null, paras, 2);
                break;
            case R.id.tv_discount_coupon_amount:
                //张数为零时取消点击事件
                String count = tv_discount_coupon_amount.getText().toString();
                if ("--".equals(count) || TextUtils.isEmpty(count) || "0".equals(count)) {
                    showToast("暂无可用优惠券");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivity(new Intent(getActivity(), CouponMainActivity.class));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * @描述 切换持有资产和累计收益的隐藏显示
     */
    private void toggleHoldingAmountShow() {

        String holdingMoneyReal = (String) tv_holding_amount.getTag();
        String profitMoneyReal = (String) tv_profit_amount.getTag();

        StringBuilder holdingMoneyHide = new StringBuilder();
        StringBuilder profitMoneyHide = new StringBuilder();
        if (!TextUtils.isEmpty(holdingMoneyReal)) {
            for (int i = 0; i < holdingMoneyReal.length(); i++) {
                holdingMoneyHide.append("*");
            }
        }
        if (!TextUtils.isEmpty(profitMoneyReal)) {
            for (int i = 0; i < profitMoneyReal.length(); i++) {
                profitMoneyHide.append("*");
            }
        }

        // Real values come back only when both texts are masked; any other state masks both. With
        // null tags and "--" texts, the else branch blanks both views.
        if (tv_holding_amount.getText().toString().contains("*") && tv_profit_amount.getText().toString().contains("*")) {
            tv_holding_amount.setText(holdingMoneyReal);
            tv_profit_amount.setText(profitMoneyReal);
            iv_toggle_holding_amount.setImageResource(R.drawable.img_eye_open);
            // The shown text is saved in either branch; initEyes later treats a stored value
            // containing "*" as hidden, so the choice survives a refresh or restart.
            SharePreStore.save(getActivity(), "tv_holding_amount", tv_holding_amount.getText().toString());
            SharePreStore.save(getActivity(), "tv_profit_amount", tv_profit_amount.getText().toString());
        } else {
            tv_holding_amount.setText(holdingMoneyHide.toString());
            tv_profit_amount.setText(profitMoneyHide.toString());
            iv_toggle_holding_amount.setImageResource(R.drawable.img_eye_close);
            SharePreStore.save(getActivity(), "tv_holding_amount", tv_holding_amount.getText().toString());
            SharePreStore.save(getActivity(), "tv_profit_amount", tv_profit_amount.getText().toString());
        }
    }

    /**
     * @描述 切换余额的隐藏显示
     */
    private void toggleBalanceShow() {
        String balanceReal = (String) tv_balance.getTag();
        if (!TextUtils.isEmpty(balanceReal)) {
            StringBuilder balanceHide = new StringBuilder();
            for (int i = 0; i < balanceReal.length(); i++) {
                balanceHide.append("*");
                if (i == 6) break;
            }
            if (tv_balance.getText().toString().contains("*")) {
                tv_balance.setText(balanceReal);
                iv_toggle_balance.setImageResource(R.drawable.img_eye_open);
            } else {
                tv_balance.setText(balanceHide.toString());
                iv_toggle_balance.setImageResource(R.drawable.img_eye_close);
            }
        } else {
            // An empty tag means no balance response has arrived yet, so nothing is toggled.
            alertToast("余额刷新中，请稍后再试");
        }
    }


    /**
     * Each field overwrites its view only when non-empty, so a missing field leaves the earlier
     * value or "--".
     */
    @Override
    public void onGetHomeUserInfoData(ApiResponse<HomeUserInfoData> bean) {

        if (!success(bean)) return;
        if (null == bean.getData()) return;
        HomeUserInfoData data = bean.getData();
        if (!TextUtils.isEmpty(data.getWALLET_BALANCE())) { //微份红包
            tv_red_packet_amount.setText(MoneyUtil.getMoney(data.getWALLET_BALANCE()));
        }
        if (!TextUtils.isEmpty(data.getCOUPON_NOT_USE_COUNT())) { //优惠券张数
            tv_discount_coupon_amount.setText(data.getCOUPON_NOT_USE_COUNT());
        }
        if (!TextUtils.isEmpty(data.getDRW_BAL())) {
            tv_balance.setText(MoneyUtil.getMoney(data.getDRW_BAL()));
        }
        // The formatted balance also goes into the tag, which the balance toggle and
        // RechargeInputMoney read; the text alone is not enough for them.
        if (!TextUtils.isEmpty(data.getDRW_BAL()))
            tv_balance.setTag(MoneyUtil.getMoney(data.getDRW_BAL()));
        if (!TextUtils.isEmpty(data.getPOINTS()))
            tv_points.setText(data.getPOINTS());
        if (!TextUtils.isEmpty(data.getCARD_NUM()))
            tv_bank_card_count.setText(data.getCARD_NUM());
        // Saved even when IMAGEBASE is empty or null.
        SharePreStore.save(getActivity(), "tempImageBase", data.getIMAGEBASE());
    }

    /**
     * Writes both formatted amounts into text and tag, then applies the saved hidden state.
     */
    @Override
    public void onGetHomeFundSummaryData(ApiResponse<HomefundSummaryData> bean) {
        if (!success(bean)) return;
        if (null == bean.getData()) return;
        HomefundSummaryData data = bean.getData();
        tv_holding_amount.setText(MoneyUtil.getMoney(data.getHOLD_ASSET()));
        tv_holding_amount.setTag(MoneyUtil.getMoney(data.getHOLD_ASSET()));
        tv_profit_amount.setText(MoneyUtil.getMoney(data.getINCOME_ASSET()));
        tv_profit_amount.setTag(MoneyUtil.getMoney(data.getINCOME_ASSET()));
        // Must follow the setText calls: initEyes sizes its masks from the current text length and
        // may overwrite the fresh digits with asterisks.
        initEyes();
    }

    @Override
    public void onGetUserInfo630(ApiResponse<UserInfoBean> bean) {
        if (!success(bean)) return;
        if (null == bean.getData()) return;
        // USRID takes the phone number field, not a separate id; both keys then ride along in
        // paras to later screens.
        paras.putString("USRCNM", bean.getData().getUSRCNM());
        paras.putString("USRID", bean.getData().getMBLNO());

        String relflg = bean.getData().getRELFLG();
        String alsnm = bean.getData().getALSNM();
        String mblno = bean.getData().getMBLNO();

        // Saved so the next onResume can show the nickname before this response arrives.
        SharePreStore.save(getActivity(), "ALSNM", alsnm);

        if (!TextUtils.isEmpty(relflg) && ("3".equals(relflg) || "4".equals(relflg))) {
            tv_auth_state.setText("已实名");
        } else {
            tv_auth_state.setText("未实名");
        }
        tv_user_name.setText(alsnm);
        // Masks positions 3 to 6 like onResume, e.g. "13812345678" becomes "138****5678", but
        // without that method's length check.
        StringBuilder stringBuilder = new StringBuilder(mblno);
        stringBuilder.replace(3, 7, "****");
        tv_auth_phone.setText(stringBuilder.toString());

        //农网电费查询
        if ("1".equals(bean.getData().getIS_AGRICULE_ELEC())) {
            rl_elec_charge.setVisibility(View.VISIBLE);
        } else {
            rl_elec_charge.setVisibility(View.GONE);
        }

        //送(三福)礼活动
        if (!TextUtils.isEmpty(bean.getData().getPROMOTION_POLITENESS())) {
            if ("1".equals(bean.getData().getPROMOTION_POLITENESS())) {
                rl_promotion_for_gift.setVisibility(View.VISIBLE);
            } else {
                rl_promotion_for_gift.setVisibility(View.GONE);
            }
        }

        //推广赚话费
        if (!TextUtils.isEmpty(bean.getData().getIS_PRO_STAFF())) {
            if ("1".equals(bean.getData().getIS_PRO_STAFF())) {
                rl_promotion.setVisibility(View.VISIBLE);
            } else {
                rl_promotion.setVisibility(View.GONE);
            }
        }

        //推广记录
        if (!TextUtils.isEmpty(bean.getData().getIS_ELE_FAMILY())) {
            if ("1".equals(bean.getData().getIS_ELE_FAMILY())) {
                rl_my_promotion_record.setVisibility(View.VISIBLE);
            } else {
                rl_my_promotion_record.setVisibility(View.GONE);
            }
        }

        //多表代收
        String user_type = bean.getData().getNDG_DBDS_USER();
        String province = bean.getData().getNDG_DBDS_PRVINCE();
        // Stored before the checks below, so the multi-table click forwards the province even when
        // the row's visibility is left unchanged.
        NDG_DBDS_PRVINCE = province;
        if (!TextUtils.isEmpty(bean.getData().getNDG_DBDS_USER())) {
            // Only "1" shows and "2" hides the row; any other value leaves its visibility
            // untouched.
            if ("1".equals(user_type)) {
                rl_multitable_withhold.setVisibility(View.VISIBLE);
            } else if ("2".equals(user_type)) {
                rl_multitable_withhold.setVisibility(View.GONE);
            }
        }

        String codeNumber = bean.getData().getPROMOTE_NUMS();
        // A missing count is shown as 0.
        if (TextUtils.isEmpty(codeNumber)) {
            codeNumber = "0";
        }
        // Builds the promotion line with the label and the count in separate font colors, e.g.
        // count "5" gives "已推广 5 人".
        tv_about_codeNumber.setText(Html.fromHtml("<font color='#808080'>已推广 </font>" + "<font color='#4A90E2'>" + codeNumber + "</font>" +
                "<font color='#808080'> 人</font>"));
    }

    @Override
    public void onGetPromotionPlan(ApiResponse<PromotionplanModel> bean) {
        // A failed response does nothing; a successful one with an empty PLAN_URL also opens
        // nothing.
        if (!success(bean)) return;
        String url = bean.getData().getPLAN_URL();
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            // The web screen reads the plan URL from the EXTRA_URL extra.
            bundle.putString("EXTRA_URL", url);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(getContext(), ThreeGiftsWebActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onGetUserIconUrlSuccess(ApiResponse<UserIconUrlResponse> result) {
        if (!success(result)) return;
        // An empty URL keeps the default or previous avatar and leaves iconUrl unchanged.
        if (TextUtils.isEmpty(result.getData().getUSER_ICON_URL()))
            return;
        // Every "//" in the returned path becomes "/", then the configured base and "/debapi" are
        // put in front. For example "//img/a.png" becomes base + "/debapi/img/a.png".
        iconUrl = result.getData().getUSER_ICON_URL().replace("//", "/");
        iconUrl = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY") + "/debapi" + iconUrl;
        AsynImageLoader.getInstance().LoadCircleImage(mRelyOnActivity, iconUrl, iv_user_head);
    }

    /**
     * 充值--提现入口
     */
    private void RechargeInputMoney() {

        if (tv_balance.getTag() == null || TextUtils.isEmpty(tv_balance.getTag().toString())) {
            showToast("余额加载完成后方可提现");
            return;
        } else {
            // The formatted balance goes into paras, so the started screens and the rural
            // electricity click can read DRW_BAL.
            paras.putString("DRW_BAL", tv_balance.getTag().toString());
            showLoadingDialog();

            // BUS_TYP is "06" or "07" when TX_CZ_CHO holds one of those, and an empty string
            // otherwise.
            String bus_typ = "";
            if ("07".equals(paras.getString("TX_CZ_CHO"))) {
                bus_typ = paras.getString("TX_CZ_CHO");
            } else if ("06".equals(paras.getString("TX_CZ_CHO"))) {
                bus_typ = paras.getString("TX_CZ_CHO");
            }

            Map<String, String> map = new HashMap<>();
            map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
            map.put("BUS_TYP", bus_typ);
            // Posts the session id and business type to the card query endpoint. The subscriber
            // fills paras and navigates on success.
            RetrofitClient.execute(RetrofitClient.getInstance(context).create(FragmentBiz.class).rechargeInputMoney("rest/cardlistmob/querynewcard", GsonUtils.toJson(new ApiRequest(map, getContext()))), new BaseSubscriber<ApiResponse<RechargeInputMoney4RichesFragment>>(getContext()) {
                @Override
                public void onNext(ApiResponse<RechargeInputMoney4RichesFragment> bean) {
                    super.onNext(bean);
                    // Runs before the success check, so the loading dialog closes on any response,
                    // and a non-success response opens no screen.
                    cancelLoadingDialog();
                    if (success(bean)) {
                        paras.putString("BNKCRDNO", bean.getData().getBNKCRDNO());
                        paras.putString("CARDID", bean.getData().getCARDID());
                        paras.putString("BNKNO", bean.getData().getBNKNO());
                        paras.putString("BANKNAME", bean.getData().getBANKNAME());
                        // ISPERFECT and ISNEWOPEN are written only when present, so values left in
                        // paras by an earlier query persist if the new response omits them.
                        if (!TextUtils.isEmpty(bean.getData().getISPERFECT())) {
                            paras.putString("ISPERFECT", bean.getData().getISPERFECT());
                        }
                        if (!TextUtils.isEmpty(bean.getData().getISNEWOPEN())) {
                            paras.putString("ISNEWOPEN", bean.getData().getISNEWOPEN());
                        }

                        // TX_CZ_CHO picks the target: "07" opens the recharge input with request
                        // code 4499; "06" copies CARDID into KEY and opens the bound-card withdraw
                        // list with code 98.
                        if ("07".equals(paras.getString("TX_CZ_CHO"))) {
                            invokeActivity(RechargeInputMsgActivity.class, null, paras, 4499);
                        } else if ("06".equals(paras.getString("TX_CZ_CHO"))) {
                            paras.putString("KEY", paras.getString("CARDID"));
                            invokeActivity(WithdrawHaveBindingListActivity.class, paras, 98);
                        }

                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    super.onError(e);
                    // A network failure also closes the dialog, so the screen is not left blocked.
                    cancelLoadingDialog();
                }
            });
        }
    }

    /**
     * @描述 记录隐藏显示状态
     */
    private void initEyes() {
        StringBuilder holdingMoneyHide = new StringBuilder();
        StringBuilder profitMoneyHide = new StringBuilder();
        for (int i = 0; i < tv_holding_amount.getText().length(); i++) {
            holdingMoneyHide.append("*");
        }
        for (int i = 0; i < tv_profit_amount.getText().length(); i++) {
            profitMoneyHide.append("*");
        }
        // An empty preference means the toggle was never used, so the digits stay visible with the
        // open-eye icon.
        if (!TextUtils.isEmpty(SharePreStore.get(mRelyOnActivity, "tv_holding_amount"))) {
            if (SharePreStore.get(mRelyOnActivity, "tv_holding_amount").contains("*")) {
                iv_toggle_holding_amount.setImageResource(R.mipmap.img_icon_eye_closed);
                tv_holding_amount.setText(holdingMoneyHide.toString());
                tv_profit_amount.setText(profitMoneyHide.toString());
            } else {
                iv_toggle_holding_amount.setImageResource(R.drawable.img_eye_open);
            }
        } else {
            iv_toggle_holding_amount.setImageResource(R.drawable.img_eye_open);
        }

    }
}
