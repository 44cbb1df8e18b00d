/*
 * Binds one subscription object to a balance-alarm switch, an amount field, a second switch and a
 * phone field, and writes each user change straight back into that object. The alarm switch shows
 * or hides the alarm row and sets status "10" or "99". The second switch forces the amount to 0.00
 * and locks the field, keeps the typed amount in temporaryWarnAmount to restore later, and sets
 * isRemindArrears to "10" or "20". setRemindValue must run before the user touches any control,
 * because every listener writes into the bound object, and it loads state by flipping the
 * switches, which fires those same listeners.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe.HxUserSubscribeInfoVo;
import cn.com.zalnevex.pay.utils.MyToast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BalanceRemind extends LinearLayout implements IRemindWidget {

    private Switch rbtnAlarm;
    private EditText etAmount, etAlarmPhone;
    private LinearLayout llAlarm;
    private Switch rbtnPhone;
    /**
     * Amount text saved when the second switch turns on and written back when it turns off; null
     * until that switch first turns on or setRemindValue sets it.
     */
    private String temporaryWarnAmount;
    /**
     * Set only by setRemindValue; all four listeners dereference it.
     */
    private HxUserSubscribeInfoVo hxUserSubscribeInfoVo;

    public BalanceRemind(Context context) {
        super(context);
    }

    public BalanceRemind(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalanceRemind(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        llAlarm = findViewById(R.id.ll_alarm);
        rbtnAlarm = findViewById(R.id.sh_alarm);

        etAmount = findViewById(R.id.et_amount);

        rbtnPhone = findViewById(R.id.sh_alarm_phone);
        etAlarmPhone = findViewById(R.id.et_alarm_phone);
        rbtnAlarm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llAlarm.setVisibility(VISIBLE);
                hxUserSubscribeInfoVo.setStatus("10");
                // Turning the alarm on refills both fields from the object, so they show its
                // current warnAmount and mobile phone.
                etAmount.setText(hxUserSubscribeInfoVo.getWarnAmount());
                etAlarmPhone.setText(hxUserSubscribeInfoVo.getMobilePhone());

            } else {
                llAlarm.setVisibility(GONE);
                hxUserSubscribeInfoVo.setStatus("99");
                // Only the field shows 0.00 here; the object's warnAmount is left as it was.
                etAmount.setText("0.00");

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        rbtnPhone.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The text is saved before it is overwritten: with "25.00" typed, field and object
                // become "0.00", and turning the switch off puts "25.00" back into both.
                temporaryWarnAmount = etAmount.getText().toString();
                etAmount.setText("0.00");
                etAmount.setEnabled(false);
                hxUserSubscribeInfoVo.setWarnAmount("0.00");
                hxUserSubscribeInfoVo.setIsRemindArrears("10");
            } else {
                hxUserSubscribeInfoVo.setIsRemindArrears("20");
                hxUserSubscribeInfoVo.setWarnAmount(temporaryWarnAmount);
                etAmount.setText(temporaryWarnAmount);
                etAmount.setEnabled(true);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        etAmount.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                //焦点移开
                String amount = etAmount.getText().toString();
                // The raw text is stored before validation, so an invalid amount is kept in the
                // object as typed.
                hxUserSubscribeInfoVo.setWarnAmount(amount);
                if (amountValidate(amount, true)) {
                    double value = Double.valueOf(amount);
                    // A valid amount is normalized to two decimals, for example "10" or "10."
                    // becomes "10.00" and "0.5" becomes "0.50"; Locale.ENGLISH keeps "." as the
                    // separator on any device locale.
                    etAmount.setText(String.format(Locale.ENGLISH, "%.2f", value));
                    hxUserSubscribeInfoVo.setWarnAmount(String.format(Locale.ENGLISH, "%.2f", value));
                }

            }
        });
        etAlarmPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String phone = etAlarmPhone.getText().toString();
                // The text is stored before the check, so a wrong number is kept too.
                hxUserSubscribeInfoVo.setMobilePhone(phone);
                phoneValidate(phone, true);

            }
        });


    }

    /**
     * Returns false for empty text, toasting only when isShowMsg is true, otherwise requires the
     * whole string to match the amount pattern.
     */
    private boolean amountValidate(String amount, boolean isShowMsg) {
        if (TextUtils.isEmpty(amount)) {
            if (isShowMsg) {
                MyToast.showShort("请输入预警值");
            }
            return false;
        }

        // Accepts "0", "0.", "0.5" or "0.55", or a number with no leading zero, 1 to 11 integer
        // digits and an optional "." with up to two decimals; "12.345", "012" and "-1" fail.
        Pattern p = Pattern.compile("(([0]|(0[.]\\d{0,2}))|([1-9]\\d{0,10}(([.]\\d{0,2})?)))");
        Matcher m = p.matcher(amount);
        if (!m.matches()) {
            if (isShowMsg) {
                MyToast.showShort("请输入正确的预警值");
            }
            return false;
        }
        return true;
    }

    /**
     * Checks only that the text is non-empty and 11 characters long, and shows its toast on every
     * failure.
     */
    private boolean phoneValidate(String amount, boolean isShowMsg) {
        if (TextUtils.isEmpty(amount)) {
            MyToast.showShort("请输入手机号");
            return false;
        }

        if (amount.length() != 11) {
            MyToast.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setDesc(String desc) {

    }

    @Override
    public void setRemindValue(HxUserSubscribeInfoVo value) {
        // Assigned before any setChecked call below, because those calls can fire listeners that
        // read this field.
        hxUserSubscribeInfoVo = value;
        // Only the exact status "10" counts as on; any other value, null included, takes the else
        // branch.
        if ("10".equals(value.getStatus())) {
            // If the switch was off, its listener runs now, setting status "10" and filling the
            // amount and phone fields from the object.
            rbtnAlarm.setChecked(true);
            if ("10".equals(hxUserSubscribeInfoVo.getIsRemindArrears())) {
                // If this switch was off, its listener runs now and saves the field's current text
                // in temporaryWarnAmount; the next two lines also cover a switch that was already
                // on and fires nothing.
                rbtnPhone.setChecked(true);
                etAmount.setText("0.00");
                hxUserSubscribeInfoVo.setWarnAmount("0.00");
            } else {
                // Set before setChecked(false) so that, if the switch was on, its listener
                // restores this received amount rather than an earlier one.
                temporaryWarnAmount = hxUserSubscribeInfoVo.getWarnAmount();
                rbtnPhone.setChecked(false);
                if (amountValidate(hxUserSubscribeInfoVo.getWarnAmount(), false)) {
                    // The stored amount comes in cents, a whole number, and is shown and kept in
                    // yuan, for example "1050" becomes 10.50. The listeners store it formatted in
                    // yuan too, so an amount with a decimal point, as on a second bind of the same
                    // row, is already in yuan and is not divided again.
                    String warnAmount = hxUserSubscribeInfoVo.getWarnAmount();
                    float amount = Float.parseFloat(warnAmount) / (warnAmount.contains(".") ? 1 : 100);
                    etAmount.setText(String.format(Locale.ENGLISH, "%.2f", amount));
                    hxUserSubscribeInfoVo.setWarnAmount(String.format(Locale.ENGLISH, "%.2f", amount));

                } else {
                    // The field shows "10.00" while the object's warnAmount stays as received.
                    etAmount.setText("10.00");
                }
            }


            // Needed when the alarm switch was already on, since no listener then refills the
            // phone field.
            etAlarmPhone.setText(hxUserSubscribeInfoVo.getMobilePhone());
        } else {
            // Saved because the setChecked(false) calls below fire the listeners of any switch
            // that was on, rewriting status to "99", isRemindArrears to "20" and warnAmount; the
            // next lines put the received values back.
            String status = value.getStatus();
            String isRemindArrears = value.getIsRemindArrears();
            String warnAmount = value.getWarnAmount();
            rbtnAlarm.setChecked(false);
            rbtnPhone.setChecked(false);
            value.setStatus(status);
            value.setIsRemindArrears(isRemindArrears);
            value.setWarnAmount(warnAmount);
            // Runs after the listeners, so it also replaces the "0.00" the alarm listener may have
            // written into the field.
            etAmount.setText("");
            etAlarmPhone.setText("");

        }
    }

    @Override
    public HxUserSubscribeInfoVo getRemindValue() {
        return null;
    }
}
