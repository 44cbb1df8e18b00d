/*
 * Balance card that shows the first VALUES entry and rewrites the TIPS field from yyyyMMdd into
 * yyyy/MM/dd for a last-purchase-date line. View references come from onFinishInflate, so
 * setHomePowerUserDetailData has to run after inflation.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevex.core.utils.java.DateUtils;
import com.zalnevex.homepageoldman.Entity.HomePowerUserDetailData;
import com.zalnevex.homepageoldman.R;

import java.util.Date;
import java.util.List;

public class HomePageCardBeiJingBalance extends LinearLayout {
    private TextView tvBalance,tvDesc;
    public HomePageCardBeiJingBalance(Context context) {
        super(context);
    }

    public HomePageCardBeiJingBalance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageCardBeiJingBalance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHomePowerUserDetailData(HomePowerUserDetailData data){
        if (data != null){
            List<String> values = data.getVALUES();
            // A null or empty VALUES list leaves the balance text as it was, but the date line
            // below is still updated.
            if (values != null && !values.isEmpty()){
                tvBalance.setText(values.get(0));
            }
            String tips = data.getTIPS();
            // If parsing or formatting throws, the fallback message replaces the date, so the
            // description line is always overwritten whenever data is non-null.
            try {
                Date date = DateUtils.stringToDate(tips, "yyyyMMdd");
                String dateStr = DateUtils.dateToString(date, "yyyy/MM/dd");
                tvDesc.setText("上次购电日期:"+dateStr);
            }catch (Exception e){
                tvDesc.setText("未获取到上次购电日期");
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvBalance = findViewById(R.id.tv_balance);
        tvDesc = findViewById(R.id.tv_desc);
    }
}
