/*
 * Pay-money card that fills its label from NAME, its amount from the first VALUES entry and its
 * tips line from TIPS. Views are looked up in onFinishInflate, so data can only be set after
 * inflation.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevex.homepageoldman.Entity.HomePowerUserDetailData;
import com.zalnevex.homepageoldman.R;

import java.util.List;

public class HomePageCardPayMoney extends LinearLayout {
    private TextView tvBalanceLabel,tvBalance,tvTips;
    private Button btnPayMoney;
    public HomePageCardPayMoney(Context context) {
        super(context);
    }

    public HomePageCardPayMoney(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageCardPayMoney(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null data object changes nothing. A null or empty VALUES list leaves the amount as it was,
     * while the label and tips are still overwritten, and a null TIPS clears the tips text.
     */
    public void setHomePowerUserDetailData(HomePowerUserDetailData homePowerUserDetailData){
        if (homePowerUserDetailData != null){
            tvBalanceLabel.setText(homePowerUserDetailData.getNAME());
            List<String> values = homePowerUserDetailData.getVALUES();
            if (values != null && !values.isEmpty()){
                tvBalance.setText(values.get(0));
            }
            String tips = homePowerUserDetailData.getTIPS();
            tvTips.setText(tips);
        }
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvBalanceLabel = findViewById(R.id.tv_balance_label);
        tvTips = findViewById(R.id.tv_tips);
        tvBalance = findViewById(R.id.tv_balance);
    }
}
