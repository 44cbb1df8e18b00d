/*
 * Builds, entirely in code with no layout file, a vertical column showing an icon and two lines of
 * text saying the region cannot pay water bills yet. The first line names the region when the
 * arguments carry extra_title and otherwise uses a generic wording.
 */
package cn.com.zalnevex.pay.business.lifepay.water.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragment;

/**
 * 地区暂不支持交水费时的提示页
 */
public class ChargeNotSupportFragment extends BaseFragment {

    /**
     * Requires arguments to have been set on the fragment, since getArguments() is read without a
     * null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        //icon
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.charge_not_support);

        //一个提示语
        TextView tv = new TextView(getContext());
        tv.setTextSize(15);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);

        //是否携带标题信息
        String title = getArguments().getString("extra_title");

        // isEmpty covers both a missing key, where getString returns null, and an empty title.
        if (!TextUtils.isEmpty(title)) {//携带标题
            tv.setText(title + "暂不支持交水费");
        } else {
            tv.setText("该地区暂不支持交水费");
        }

        //一个提示语
        TextView tv2 = new TextView(getContext());
        tv2.setTextSize(12);
        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
        tv2.setTextColor(Color.GRAY);
        tv2.setText("开通之后我们会告知您");


        linearLayout.addView(iv);
        linearLayout.addView(tv);
        linearLayout.addView(tv2);

        // Runs only after addView, because LinearLayout then assigns default
        // LinearLayout.LayoutParams; before that getLayoutParams() would return null.
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // Sizes and margins are raw pixels, not dp, so the 400 by 400 icon appears smaller on
        // denser screens.
        ivParams.width = 400;
        ivParams.height = 400;
        ivParams.topMargin = 200;
        ivParams.bottomMargin = 50;

        LinearLayout.LayoutParams tv2Params = (LinearLayout.LayoutParams) tv2.getLayoutParams();
        tv2Params.topMargin = 10;

        return linearLayout;
    }
}
