/*
 * A dialog built from one layout in two modes chosen by showCancle. Without it, three info lines
 * are filled from constructor strings and a single next button reports clickNext. With it, the
 * input fields, a code button and cancel/confirm buttons drive the DiaogClickListener. In that
 * mode a receiver, registered from onStart to onStop, starts a 60-second cooldown on the code
 * button when ACTION_START_TIME_COUNT arrives.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;

/**
 * 多内容弹框，两种形态：
 * showCancle 为 false 时展示信息（户号、户名、地址），按钮为“下一步”；
 * 为 true 时填写证件号、手机号、验证码，可获取验证码（收到 com.zalnevex.starttimecount 广播后倒计时），按钮为“取消/确定”。
 */
public class CustomDialog extends Dialog {

    public static final String ACTION_START_TIME_COUNT = "com.zalnevex.starttimecount";

    private final String title;
    private final String first;
    private final String second;
    private final String third;
    private final boolean showCancle;
    /**
     * The listener may stay null; every call to it is guarded.
     */
    private DiaogClickListener listener;
    private Button btnCode;
    private CountDownTimer timer;

    /**
     * Tapping the code button only reports the phone number. The countdown begins when this
     * broadcast arrives, so whoever sends it decides when the cooldown starts.
     */
    private final BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startCount();
        }
    };

    public CustomDialog(Context context, int theme, String title, String content, String confirmText,
                        String cancleText, boolean showCancle) {
        super(context, theme);
        this.title = title;
        this.first = content;
        this.second = confirmText;
        this.third = cancleText;
        this.showCancle = showCancle;
        // The layout must be set before initView, since every findViewById there reads this
        // content.
        setContentView(R.layout.dialog_custom_much_content);
        initView();
    }

    public void setDiaogClickListener(DiaogClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        ((TextView) findViewById(R.id.cd_title)).setText(title);
        View infoGroup = findViewById(R.id.cd_info_group);
        View inputGroup = findViewById(R.id.cd_input_group);
        Button btnOk = (Button) findViewById(R.id.cd_btn_ok);
        Button btnCancel = (Button) findViewById(R.id.cd_btn_cancel);
        // In info mode the input group and cancel button are hidden, and the method returns before
        // any input wiring, leaving btnCode null.
        if (!showCancle) {
            inputGroup.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.cd_info_first)).setText("户号：" + nonNull(first));
            ((TextView) findViewById(R.id.cd_info_second)).setText("户名：" + nonNull(second));
            ((TextView) findViewById(R.id.cd_info_third)).setText("地址：" + nonNull(third));
            btnOk.setText("下一步");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickNext();
                    }
                }
            });
            return;
        }
        infoGroup.setVisibility(View.GONE);
        final EditText etFirst = (EditText) findViewById(R.id.cd_et_first);
        final EditText etPhone = (EditText) findViewById(R.id.cd_et_phone);
        final EditText etCode = (EditText) findViewById(R.id.cd_et_code);
        btnCode = (Button) findViewById(R.id.cd_btn_code);
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // A blank number after trimming shows a toast, and no request is reported.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    listener.getPhoneMsg(phone);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because dismiss is overridden below, the listener hears dismiss before
                // clickCancleButton.
                dismiss();
                if (listener != null) {
                    listener.clickCancleButton();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String first = etFirst.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                // All three trimmed fields must be non-empty. The dialog stays open after
                // clickOkButton, so closing it is left to the listener.
                if (TextUtils.isEmpty(first) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    listener.clickOkButton(first, phone, code);
                }
            }
        });
    }

    private void startCount() {
        // btnCode is null in info mode, so a call there does nothing.
        if (btnCode == null) {
            return;
        }
        // A second broadcast cancels the running timer and restarts the full 60 s.
        if (timer != null) {
            timer.cancel();
        }
        btnCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks about once a second show the remaining whole seconds, e.g. 59000 ms left
                // shows "59s". onFinish re-enables the button.
                btnCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                btnCode.setEnabled(true);
                btnCode.setText("获取验证码");
            }
        };
        timer.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showCancle) {
            getContext().registerReceiver(countReceiver, new IntentFilter(ACTION_START_TIME_COUNT));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (showCancle) {
            // Unregistering mirrors the showCancle check in onStart, so each registration is
            // paired with one removal. The timer is cancelled too, so it cannot change the button
            // after the dialog stops.
            getContext().unregisterReceiver(countReceiver);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal, including the one from the cancel button, is reported to the listener.
        if (listener != null) {
            listener.dismiss();
        }
    }

    private static String nonNull(String s) {
        // A null string shows as the label alone, e.g. "户号：" with nothing after it.
        return s == null ? "" : s;
    }

    public interface DiaogClickListener {
        void clickNext();

        void clickCancleButton();

        void clickOkButton(String first, String phone, String code);

        void getPhoneMsg(String phone);

        void clickProtocol();

        void dismiss();
    }
}
