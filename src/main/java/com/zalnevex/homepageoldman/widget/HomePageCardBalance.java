/*
 * Balance card that shows the first entry of the data's VALUES list in its balance text view, with
 * view references bound once inflation finishes.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevex.homepageoldman.Entity.HomePowerUserDetailData;
import com.zalnevex.homepageoldman.R;

import java.util.List;

public class HomePageCardBalance extends LinearLayout {

    private TextView tvBalanceLabel,tvBalance;

    public HomePageCardBalance(Context context) {
        super(context);
    }

    public HomePageCardBalance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageCardBalance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called after onFinishInflate has bound tvBalance. A null data object or a null or
     * empty VALUES list leaves the previous text unchanged, and entries after the first are
     * ignored.
     */
    public void setHomePowerUserDetailData(HomePowerUserDetailData data){
        if (data != null){
            List<String> values = data.getVALUES();
            if (values != null && !values.isEmpty()){
                tvBalance.setText(values.get(0));
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvBalanceLabel = findViewById(R.id.tv_balance_label);
        tvBalance = findViewById(R.id.tv_balance);

    }
}
