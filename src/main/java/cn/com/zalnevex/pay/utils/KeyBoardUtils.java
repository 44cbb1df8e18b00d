/*
 * Shows the soft keyboard for an EditText after a half-second delay, and hides it immediately
 * using the field's window token.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/*****
 * 描述：键盘相关的方法
 *****/
public class KeyBoardUtils {

    public static void showKeybord(final EditText mEditText, final Context mContext) {
        // A one-shot Timer runs the task 500 ms later on the Timer's own background thread;
        // cancel() inside run ends that thread after the single execution.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }

        };
        timer.schedule(task, 500);
    }


    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void hideKeybord(final EditText mEditText, final Context mContext) {
        // The EditText's window token identifies which window's input to close; flag 0 sets no
        // extra hide conditions.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //取消弹入 弹出效果
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

}
