/*
 * Displays the screen shown when the user has no electric card. The back image closes it, and the
 * buy text opens BuyElectricCardActivity and then closes this screen. After each handler runs, the
 * click is also reported to the analytics tracker.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ECEmptyToBuyActivity extends BaseActivity {

    private LinearLayout mActivityEcemptyToBuy;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mToBuyCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecempty_to_buy);
        assignViews();
    }

    private void assignViews() {
        mActivityEcemptyToBuy = (LinearLayout) findViewById(R.id.activity_ecempty_to_buy);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the tracker call after it still runs with
                // the clicked view.
                ECEmptyToBuyActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mToBuyCard = (TextView) findViewById(R.id.to_buy_card);
        mToBuyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ECEmptyToBuyActivity.this,BuyElectricCardActivity.class);
                ECEmptyToBuyActivity.this.startActivity(intent);
                // Finishing after the purchase screen starts removes this screen from the back
                // stack, so leaving the purchase screen skips this empty state.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
