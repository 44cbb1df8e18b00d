/*
 * Adds a recharge-amount picker to ll_common and keeps the amount held by IEleCommon in step with
 * whichever part the user uses. The picker is a radio group of preset amounts plus a free-input
 * money field. The calls are meant to run in order: initView inflates item_ele_jf_zj, puts it
 * first in the container and hands the field to IEleCommon; setView labels the buttons from the
 * pipe-separated cent amounts in ZJ_SELECTED_ACCOUNT_LIST; setListener wires the group, touch and
 * focus handlers. select_count is shared between setView and the check listener, which looks up
 * the amount by the checked button's index. The isRgg flag lets a touch on the field clear the
 * radio selection without wiping typed text.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IEleCommon;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class EleSecondZJHelper {
    private final Context context;
    private View jf_view;
    private RelativeLayout zj_jf_container;
    private RadioGroup radioGroup;
    private EditText et_money;
    private String[] select_count;
    private final IEleCommon iEleCommon;
    private LinearLayout ll_common;
    /**
     * Is false only while the field's touch handler clears the radio group, so the check-change
     * callback that follows keeps the field's text.
     */
    private boolean isRgg = true;
    public EleSecondZJHelper(Context context, IEleCommon iEleCommon,LinearLayout ll_common) {
        this.context = context;
        this.ll_common = ll_common;
        this.iEleCommon = iEleCommon;
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, then added at index 0 so it sits above ll_common's other
        // children.
        jf_view = inflater.inflate(R.layout.item_ele_jf_zj, null, false);
        ll_common.addView(jf_view,0);
        zj_jf_container = (RelativeLayout) jf_view.findViewById(R.id.zj_jf_container);
        zj_jf_container.setVisibility(View.VISIBLE);
        radioGroup = (RadioGroup) jf_view.findViewById(R.id.jf_rg);
        et_money = (EditText) jf_view.findViewById(R.id.et_money_jf);
        iEleCommon.setInputMoney(et_money);
    }


    public void setView(EleUserInfo eleInfo) {
        // Each entry is an amount in cents: "1000|5000" labels the first two buttons "10元" and
        // "50元". The group must hold at least as many RadioButton children as there are entries.
        // If the list is null or empty, select_count stays null and no button is labelled.
        if (eleInfo.ZJ_SELECTED_ACCOUNT_LIST!=null && !TextUtils.isEmpty(eleInfo.ZJ_SELECTED_ACCOUNT_LIST)){
            select_count = eleInfo.ZJ_SELECTED_ACCOUNT_LIST.split("\\|");
        }
        if (select_count!=null){
            for (int i = 0; i < select_count.length; i++) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                BigDecimal decimal = new BigDecimal(select_count[i]);
                // Dividing by 100 always terminates, so this does not throw; 1050 becomes 10.5.
                BigDecimal divide = decimal.divide(new BigDecimal("100"));
                radioButton.setText(divide.toString()+"元");
                if ("1".equals(eleInfo.IS_ARREARAGE)){//允许欠费的情况下，需要比较欠费金额
                    String total_pay_breach = eleInfo.TOTAL_PAY_BREACH;
                    BigDecimal totle = new BigDecimal(total_pay_breach);
                    // A button is greyed and made unclickable when its amount minus
                    // TOTAL_PAY_BREACH, truncated to int, is negative; for example, 1000 - 1200 =
                    // -200 disables it.
                    if (decimal.subtract(totle).intValue() < 0) {
                        radioButton.setTextColor(context.getResources().getColor(R.color.gray));
                        radioButton.setClickable(false);
                    }
                }
            }
        }
        et_money.setBackground(context.getResources().getDrawable(R.drawable.deb_bg_normal));
    }

    public void setListener(final TextView tip) {
        tip.setText("充值金额");
        // Clears any amount left in the field before the listeners are attached.
        et_money.setText("");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // isRgg is false when this call comes from the touch handler's clearCheck, so the
                // text the user is typing survives.
                if (isRgg){
                    et_money.setText("");
                }
                // Picking a preset takes focus away from the field, which runs the focus
                // listener's lost-focus branch and removes the text watcher.
                et_money.setFocusableInTouchMode(false);
                et_money.clearFocus();
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        // The checked button's index picks the cents value from select_count:
                        // "5000" sets 5000.0 as the input and temp amount, and the field's tag
                        // becomes "50". After clearCheck, checkedId is -1, so no button matches
                        // and nothing is set.
                        BigDecimal decimal = new BigDecimal(select_count[i]);
                        iEleCommon.setInputMoneyAndTemp(decimal.doubleValue());
                        iEleCommon.dealAfterChangedAmount();

                        BigDecimal divide = decimal.divide(new BigDecimal("100"));
                        String stringMoney = divide.toString();
                        et_money.setTag(stringMoney);
                    }
                }
                et_money.setBackground(context.getResources().getDrawable(R.drawable.deb_bg_normal));
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        et_money.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clearing the group fires the check listener while isRgg is false. Focus then
                // moves to the field and its background switches to the selected style.
                isRgg = false;
                radioGroup.clearCheck();//清空单选框
                et_money.setFocusableInTouchMode(true);
                et_money.requestFocus();
                et_money.setBackground(context.getResources().getDrawable(R.drawable.deb_bg_select));
                isRgg = true;
                // Returning false lets the EditText handle the touch itself, so the cursor and
                // keyboard still appear.
                return false;
            }
        });
        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Editable text = et_money.getText();
                if (hasFocus) {//获得焦点
                    // The text watcher is registered only while the field has focus and is removed
                    // again when focus is lost.
                    iEleCommon.removeTextWatcher();
                    iEleCommon.regeistTextWatcher();
                    if (text.length() > 0) {
                        String typed = text.toString();
                        // Setting the text again while the watcher is registered passes the
                        // current amount through it; the tag mirrors the text.
                        et_money.setText(typed);
                        et_money.setTag(typed);
                    } else {
                        // For an empty field the watcher sees "0" and then "", and both text and
                        // tag end up empty.
                        et_money.setText("0");
                        et_money.setTag("0");
                        et_money.setText("");
                        et_money.setTag("");
                    }
                } else {
                    iEleCommon.removeTextWatcher();
                    // If focus is lost while there is text, the text is kept as the tag and the
                    // field becomes non-focusable until the next touch; an empty field stays
                    // focusable.
                    if (text.length() > 0){
                        et_money.setTag(text.toString());
                        et_money.setFocusableInTouchMode(false);
                        et_money.clearFocus();
                    }
                }
            }
        });
    }

}
