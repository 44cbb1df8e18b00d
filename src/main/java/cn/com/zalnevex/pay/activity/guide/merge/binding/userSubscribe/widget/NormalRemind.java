/*
 * Binds a subscription object to one on/off switch and a phone field, writing user changes
 * straight back into that object. The switch shows or hides the phone row and sets status "10" or
 * "99"; the phone field stores its text when it loses focus and toasts if it is empty or not 11
 * characters long. setRemindValue must run before any user interaction, since the listeners
 * dereference the bound object.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe.HxUserSubscribeInfoVo;
import cn.com.zalnevex.pay.utils.MyToast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NormalRemind extends LinearLayout implements IRemindWidget {

    private TextView txtTitle, txtDesc;
    private LinearLayout llAlarmPhone;
    private Switch rbtnAlarm;
    private EditText etAlarmPhone;
    /**
     * Set only by setRemindValue; both listeners write into it.
     */
    private HxUserSubscribeInfoVo hxUserSubscribeInfoVo;

    public NormalRemind(Context context) {
        super(context);
    }

    public NormalRemind(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalRemind(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rbtnAlarm = findViewById(R.id.sh_alarm);
        llAlarmPhone = findViewById(R.id.ll_alarm_phone);
        etAlarmPhone = findViewById(R.id.et_alarm_phone);
        txtDesc = findViewById(R.id.txt_desc);
        txtTitle = findViewById(R.id.txt_remind_title);
        // Also fires on the setChecked calls in setRemindValue whenever the switch state actually
        // changes.
        rbtnAlarm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llAlarmPhone.setVisibility(VISIBLE);
                // Turning the switch on refills the phone field from the object.
                etAlarmPhone.setText(hxUserSubscribeInfoVo.getMobilePhone());
                hxUserSubscribeInfoVo.setStatus("10");

            } else {
                llAlarmPhone.setVisibility(GONE);
                hxUserSubscribeInfoVo.setStatus("99");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        etAlarmPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                //焦点移开
                String textData = etAlarmPhone.getText().toString();
                // Stored before either check, so empty or wrong text is kept in the object too.
                hxUserSubscribeInfoVo.setMobilePhone(textData);
                if (TextUtils.isEmpty(textData)) {
                    MyToast.showShort("请输入手机号");
                    return;
                }
                // Only the character count is checked, not whether the characters are digits.
                if (textData.length() != 11) {
                    MyToast.showShort("请输入正确的手机号");
                    return;
                }
            }
        });
    }

    private boolean phoneValidate(String phone, boolean isShowMsg) {
        if (TextUtils.isEmpty(phone)) {
            MyToast.showShort("请输入手机号");
            return false;
        }

        if (phone.length() != 11) {
            MyToast.showShort("请输入正确的手机号");
            return false;
        }

        return true;
    }

    @Override
    public void setRemindValue(HxUserSubscribeInfoVo value) {
        // Assigned before setChecked so the switch listener finds the object.
        hxUserSubscribeInfoVo = value;
        // Only the exact status "10" counts as on; any other value, null included, turns the
        // switch off.
        if ("10".equals(value.getStatus())) {
            rbtnAlarm.setChecked(true);
            // Needed when the switch was already on, since setChecked(true) then fires no listener
            // to fill the phone.
            etAlarmPhone.setText(hxUserSubscribeInfoVo.getMobilePhone());
        } else {
            // When the switch was on before this call, its listener runs and replaces the object's
            // status with "99".
            rbtnAlarm.setChecked(false);
            etAlarmPhone.setText("");
        }
    }

    @Override
    public HxUserSubscribeInfoVo getRemindValue() {
        return null;
    }

    @Override
    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    @Override
    public void setDesc(String desc) {
        txtDesc.setText(desc);

    }
}
