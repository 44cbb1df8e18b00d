/*
 * Switches a Button between an active look and an inactive look by setting its clickable flag,
 * text colour and background together, either with fixed app resources or with caller-supplied
 * resource IDs.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.widget.Button;

import cn.com.zalnevex.pay.R;

import com.zalnevex.core.utils.log.LogUtils;

/**
 * 用于控制按钮的点击和字体颜色
 */
public class ButtonCanClickUtils {

    /**
     * 设置button是否可以点击的及字体颜色
     * @param context
     * @param button
     * @param flag true表示可以点击
     */
    public static void buttonCanClick(Context context, Button button, boolean flag) {
        // A null button or context only logs an error and leaves the button as it was.
        if(button == null || context == null){
            LogUtils.e("ButtonCanClickUtils", "button为空对象");
            return;
        }

        if (flag) {
            button.setClickable(true);
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.btn_background_orange);
        } else {
            // setClickable(false) does not disable the view, and a later setOnClickListener call
            // makes it clickable again, so call this after attaching listeners.
            button.setClickable(false);
            button.setTextColor(context.getResources().getColor(R.color.grey_wallet));
            button.setBackgroundResource(R.drawable.btn_background_gry);
        }
    }

    /**
     * 设置button是否可以点击的及字体颜色
     * @param context
     * @param button
     * @param flag
     * @param trueColor flag=true的字体颜色
     * @param trueBackground flag=true的按钮背景
     * @param flaseColor flag=false的字体颜色
     * @param flaseBackground flag=false的按钮背景
     */
    public static void buttonCanClick(Context context, Button button, boolean flag,
                                      int trueColor, int trueBackground,
                                      int flaseColor, int flaseBackground) {
        if(button == null || context == null){
            LogUtils.e("ButtonCanClickUtils", "button为空对象");
            return;
        }

        if (flag) {
            button.setClickable(true);
            // trueColor and flaseColor must be colour resource IDs, not colour values, since they
            // go through getColor; the backgrounds must be drawable resource IDs.
            button.setTextColor(context.getResources().getColor(trueColor));
            button.setBackgroundResource(trueBackground);
        } else {
            button.setClickable(false);
            button.setTextColor(context.getResources().getColor(flaseColor));
            button.setBackgroundResource(flaseBackground);
        }
    }
}
