/*
 * Runs the countdown on a resend-code TextView: while the timer runs, each tick makes the view
 * unclickable and shows the seconds left, and when it finishes the view becomes clickable again
 * with its send label.
 */
package cn.com.zalnevex.pay.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView view;

    public TimeCount(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.view = view;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        view.setText("发送校验码");
        view.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        view.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows 59.
        view.setText(millisUntilFinished / 1000 + "秒重新发送");
    }
}
