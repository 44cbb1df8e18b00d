/*
 * Shows two values from the launching intent and hands off to TransferToFriendActivity. onCreate
 * registers the activity in ActivityList and sets the layout. initData must run before initView,
 * because initView writes the TRUSRNM and TRUSRID extras into the name and count views. On
 * confirm, the same paras bundle is reused with two added keys, so every incoming extra also
 * reaches the next screen.
 */
package cn.com.zalnevex.pay.activity.codescan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.transfer.TransferToFriendActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class QrTransferResultActivity extends BaseActivity {
    private final String TAG = "QrTransfer";
    private Button btn_sure;
    private TextView tv_name;
    private TextView tv_count;

    private String mTransferAccount;
    private String mTransferNm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.activity_qr_transfer_info);
        initData();
        initView();
    }

    private void initData() {
        paras = getIntent().getExtras();
        // With no extras, both strings stay null and the two TextViews are left empty.
        if (paras == null) return;
        mTransferAccount = paras.getString("TRUSRID");
        mTransferNm = paras.getString("TRUSRNM");
    }

    private void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_count = findViewById(R.id.tv_count);
        btn_sure = findViewById(R.id.btn_sure);

        tv_name.setText(mTransferNm);
        tv_count.setText(mTransferAccount);


        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is stored as TRANSFERTARGET and the name as TRANSFERTAG, alongside
                // the original TRUSRID and TRUSRNM keys.
                paras.putString("TRANSFERTARGET", mTransferAccount);
                paras.putString("TRANSFERTAG", mTransferNm);

                // goNext receives the changed bundle. trackViewOnClick records the click for
                // Sensors analytics after navigation has been requested.
                goNext(TransferToFriendActivity.class, paras, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
