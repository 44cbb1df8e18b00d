/*
 * Shows the user's electricity-bill small red packet balance and lets them buy, give or spend
 * packets, or get packets for points. onCreateView builds the views, wires the listeners and
 * creates the RedPackPre presenter. Every onResume calls refresh, which asks the presenter for the
 * balance and the points exchange limit, and the success callbacks store them in balance and
 * RED_EXCHANGE_COUNT. The click handlers and the exchange-amount watcher then read those fields.
 * Amounts the user types are whole yuan, while the limit and the exchange request use hundredths
 * of a yuan, so the code shifts by two digits each way.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.business.packet.redbags.ExChangeRedBagH5Activity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IRedPackageView;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;
import cn.com.zalnevex.pay.business.redpackage.bean.RedenvelopesResponse;
import cn.com.zalnevex.pay.business.redpackage.presentor.RedPackPre;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.utils.ButtonCanClickUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NewRedBagFragment extends BaseFragment implements View.OnClickListener, IRedPackageView {
    private View popContentView;
    private TextView tv_integral_exchange;
    private TextView tv_phone;
    private TextView tv_weixin;
    private TextView tv_integral_desc;
    private EditText et_red_count;
    private TextView tv_red_package_sum;
    private TextView tv_exchange_now;
    private TextView tv_buy;
    private TextView tv_give;
    private Button btn_use_now;
    private LinearLayout ll_exchage_input;
    private LinearLayout ll_integral_exchange_redbag;
    private RelativeLayout rl_red_package_layout;
    /**
     * Null until the first give tap, and each tap builds a new window around the same
     * popContentView. The phone and weixin views can only be tapped while a window is shown, so
     * one has been built by the time their handlers dismiss it.
     */
    private PopupWindow popupWindow;
    private RedPackPre redBagPre;
    /**
     * Starts false, so the use-now button is drawn disabled until a balance reply shows a balance
     * above zero.
     */
    private boolean isCanClick = false;
    private Context context = getContext();
    /**
     * Raw balance string from the last balance reply; the give choices treat an empty value or "0"
     * as nothing to give.
     */
    private String balance;
    /**
     * INTEGRAL_COUNT is never assigned in the code here; RED_EXCHANGE_COUNT by the points query and
     * an exchange's answer, so until the first of them the watcher below treats it as empty and
     * stops at the toast.
     */
    private String INTEGRAL_COUNT;
    private String RED_EXCHANGE_COUNT;
    private String maxCount = "";
    /**
     * Latest text read by the amount watcher, as typed in whole yuan.
     */
    private String inputCount = "";
    /**
     * Request code used when opening the points exchange page.
     */
    private static final int REQUSET_CODE = 17410;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps below must run in this order: initView fills the fields that setListener and
        // setView use, and initData creates the presenter that refresh in onResume calls.
        View view = inflater.inflate(R.layout.fg_red_bag_split, container, false);
        initView(view);
        setListener();
        initData();
        setView();
        return view;
    }

    private void setView() {

        // Because isCanClick is still false here, this draws the use-now button in its grey,
        // disabled style until the balance reply redraws it.
        ButtonCanClickUtils.buttonCanClick(context, btn_use_now, isCanClick, R.color.white, R.drawable.bg_red_packet_can_use, R.color.grey_wallet, R.drawable.btn_background_gry);
        tv_integral_exchange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initData() {
        // The presenter is handed this fragment as its view, matching the IRedPackageView
        // callbacks at the end of the class.
        redBagPre = new RedPackPre(this);
    }


    private void initView(View view) {
        tv_red_package_sum = view.findViewById(R.id.tv_red_package_sum);
        tv_exchange_now = view.findViewById(R.id.tv_exchange_now);
        tv_buy = view.findViewById(R.id.tv_buy);
        tv_give = view.findViewById(R.id.tv_give);
        btn_use_now = view.findViewById(R.id.btn_use_now);
        rl_red_package_layout = view.findViewById(R.id.rl_red_package_layout);
        // The popup content is inflated once here, so its two click listeners are attached once
        // and reused by every window built in showPopupWindow.
        initPopView();
        ll_integral_exchange_redbag = view.findViewById(R.id.ll_integral_exchange_redbag);
        tv_integral_desc = view.findViewById(R.id.tv_integral_desc);
        et_red_count = view.findViewById(R.id.et_red_count);
        tv_integral_exchange = view.findViewById(R.id.tv_integral_exchange);
        ll_exchage_input = view.findViewById(R.id.ll_exchage_input);
    }

    private void initPopView() {
        // Inflated with no parent because the PopupWindow supplies the container when it is shown.
        popContentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_red_package_give, null);
        tv_phone = popContentView.findViewById(R.id.tv_phone);
        tv_weixin = popContentView.findViewById(R.id.tv_weixin);
        tv_phone.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);

    }

    private void setListener() {
        tv_exchange_now.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        tv_give.setOnClickListener(this);
        btn_use_now.setOnClickListener(this);
        tv_integral_exchange.setOnClickListener(this);
        et_red_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls below, which re-enter this
                // method. Each re-entry stops, because the new text no longer exceeds the limit or
                // is empty.
                if (et_red_count.getText() != null) {
                    inputCount = et_red_count.getText().toString();

                    // An empty limit means no points query or exchange reply has filled it yet, or
                    // the reply had none, so any typing only shows this toast.
                    if (TextUtils.isEmpty(RED_EXCHANGE_COUNT)) {
                        alertToast("没有可兑换的小红包");
                        return;
                    }
                    // Only a non-empty amount above the limit is corrected. With limit "1250",
                    // typing 13 is 1300 hundredths and gets cut back to 12, while typing 12 is
                    // left alone.
                    if (!TextUtils.isEmpty(inputCount) && inputCount != null)




                        if (exceedsLimit(inputCount)) {
                            // A limit of exactly "0" resets the field to "0"; the re-entered
                            // watcher then finds 0 within the limit and stops.
                            if ("0".equals(RED_EXCHANGE_COUNT)) {
                                alertToast("您没有可兑换的小红包");
                                et_red_count.setText(RED_EXCHANGE_COUNT);
                                et_red_count.setSelection(RED_EXCHANGE_COUNT.length());
                            } else {
                                // Dropping the last two characters turns the limit back into whole
                                // yuan, e.g. "1250" shows as 12, so fractions are cut off; a
                                // limit shorter than two characters leaves nothing.
                                alertToast("您最多可兑换" + RED_EXCHANGE_COUNT.substring(0, Math.max(0, RED_EXCHANGE_COUNT.length() - 2)) + "元电费小红包");
                                et_red_count.setText(RED_EXCHANGE_COUNT.substring(0, Math.max(0, RED_EXCHANGE_COUNT.length() - 2)));
                                // Puts the cursor after the shortened text; when the shortened
                                // text is empty, the selection is 0.
                                et_red_count.setSelection(RED_EXCHANGE_COUNT.substring(0, Math.max(0, RED_EXCHANGE_COUNT.length() - 2)).length());
                            }
                        }

                }
            }
        });
    }

    /**
     * Shifts the typed whole-yuan amount two places into hundredths and compares it with the
     * limit, so "13" becomes 1300, which exceeds "1250".
     */
    private boolean exceedsLimit(String input) {
        try {
            return new BigDecimal(input).movePointRight(2).compareTo(new BigDecimal(RED_EXCHANGE_COUNT)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-queries the balance and the points every time the fragment becomes visible, so it
        // catches changes made by the buy, give and exchange pages.
        refresh();
    }

    public void refresh() {
        // Both queries run on every refresh. Their success callbacks below update the balance with
        // the use-now button, and the exchange limit.
        redBagPre.getRedPackCount(true);
        redBagPre.queryIntegral();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange_now:
                // Opens the exchange page for a result, using REQUSET_CODE.
                startActivityForResult(new Intent(getActivity(), ExChangeRedBagH5Activity.class), REQUSET_CODE);
                break;
            case R.id.tv_buy:
                // Opens the buy page for a result with request code 13.
                startActivityForResult(new Intent(getContext(), SmallRedPackageBuyActivity.class), 13);
                break;
            case R.id.tv_give:
                showPopupWindow(rl_red_package_layout);
                break;
            case R.id.btn_use_now:
                getActivity().startActivity(new Intent(getActivity(), EleFirstActivity.class));
                break;
            case R.id.tv_integral_exchange:
                // Each early return below records the click itself, because a return skips the
                // shared tracking call at the end of onClick.
                if (et_red_count.getText() == null) {
                    alertToast("兑换金额不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    if (TextUtils.isEmpty(et_red_count.getText().toString())) {
                        alertToast("兑换金额不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (TextUtils.isEmpty(et_red_count.getText().toString())) {
                        alertToast("兑换金额不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The text is read as a whole number, so "0" or a negative value stops here
                    // with a toast.
                    if (Integer.parseInt(et_red_count.getText().toString()) <= 0) {
                        alertToast("兑换金额需大于0元");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Appending "00" turns whole yuan into hundredths, so "12" is sent as "1200",
                    // the same unit as RED_EXCHANGE_COUNT. The limit is enforced by the watcher as
                    // the user types, not here.
                    redBagPre.integralExchangeRedBag2(et_red_count.getText().toString() + "00");
                }
                break;
            case R.id.tv_phone:
                // An empty or "0" balance closes the popup and explains that there is nothing to
                // give; otherwise the phone-friend page opens and the popup closes.
                if (TextUtils.isEmpty(balance) || "0".equals(balance)) {
                    popupWindow.dismiss();
                    showHadNoPacketDialog();
                } else {
                    startActivity(new Intent(getContext(), GivePhoneFriendActivity.class));
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_weixin:
                // Same balance check as the phone choice, leading to the weixin-friend page
                // instead.
                if (TextUtils.isEmpty(balance) || "0".equals(balance)) {
                    popupWindow.dismiss();
                    showHadNoPacketDialog();
                } else {
                    startActivity(new Intent(getContext(), GiveWeiXinFriendActivity.class));
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showHadNoPacketDialog() {
        // All three dialog handlers are empty, so closing the dialog triggers no further action
        // here.
        showCustomDialog(getActivity(), "您还没有可以转赠的电费小红包，先去购买吧！", "确定", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {

            }

            @Override
            public void BtnCancleOnClickListener(View view) {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    private void showPopupWindow(View parent) {
        // 全宽弹出框，显示在底部
        popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void getRedPackageCountSuccess(ApiResponse<RedPackBlance> response) {
        if (success(response)) {
            // BALANCE is kept as the raw string so the give choices can check it. A non-empty
            // value is also shown via MoneyUtil and parsed as an integer: "350" enables the
            // use-now button and "0" disables it.
            balance = response.getData().getBALANCE();
            if (!TextUtils.isEmpty(balance)) {
                tv_red_package_sum.setText(MoneyUtil.getBalanceDisplay(balance, 2));
                if (Integer.parseInt(balance) > 0) {
                    isCanClick = true;
                } else {
                    isCanClick = false;
                }
            } else {
                isCanClick = false;
            }

            // Redraws the use-now button for the new state, including when the reply carries no
            // balance.
            ButtonCanClickUtils.buttonCanClick(context, btn_use_now, isCanClick, R.color.white, R.drawable.bg_red_packet_can_use, R.color.grey_wallet, R.drawable.btn_background_gry);
        }
    }

    @Override
    public void integralExchangeRedBagSuccess(RedenvelopesResponse response) {
        if (success(response)) {
            // Only these two reply codes are handled; any other code shows nothing.
            if ("MCA00000".equals(response.getHeader().getRepcd())) {
                alertToast("兑换成功,电费小红包1-5分钟内到账!");
                // The new limit is stored before the field is cleared, so the watcher fired by
                // setText reads it. An empty new limit makes the watcher show its
                // nothing-to-exchange toast.
                RED_EXCHANGE_COUNT = response.getData().getRED_EXCHANGE_COUNT();
                et_red_count.setText("");
                // Re-queries the balance and the limit so the screen reflects the exchange.
                refresh();
            } else if ("MCA00001".equals(response.getHeader().getRepcd())) {
                alertToast("兑换失败" + response.getHeader().getRepmsg());
            }
        }
    }

    @Override
    public void queryIntegralSuccess(ApiResponse<RedPackBlance> response) {
        if (success(response)) {
            // Only the exchange limit is taken from this reply; the balance comes from the balance
            // query.
            RED_EXCHANGE_COUNT = response.getData().getRED_EXCHANGE_COUNT();
        }
    }
}
