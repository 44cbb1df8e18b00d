/*
 * Shows a station's details after signing, filled from intent extras. A settlement section and
 * bank logo appear only when a settlement flag is present. Both the back control and the confirm
 * button ask ActivityList to remove the signing and detail screens, then finish this one.
 */
package cn.com.zalnevex.pay.business.photovoltaic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SignSuccessActivity extends BaseActivity{
    ImageView bank_logo;
    TextView gen_power_no;
    TextView user_name;
    TextView user_address;
    TextView user_type;
    TextView user_net_type;
    TextView settle_info;
    RelativeLayout settle_rl;
    Button btn_confirm;
    LinearLayout img_back;
    TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_signsuccess_layout);
        initView();
        initData();
    }

    private void initView(){
        gen_power_no = (TextView) findViewById(R.id.gen_power_no);
        user_name = (TextView) findViewById(R.id.user_name);
        user_address = (TextView) findViewById(R.id.user_address);
        user_type = (TextView) findViewById(R.id.user_type);
        user_net_type = (TextView) findViewById(R.id.user_net_type);
        settle_info = (TextView) findViewById(R.id.settle_info);
        bank_logo = (ImageView) findViewById(R.id.bank_logo);
        btn_confirm = (Button) findViewById(R.id.btnSure);
        settle_rl = (RelativeLayout) findViewById(R.id.settle_layout);
        img_back = (LinearLayout) findViewById(R.id.img_back);
        // The title view id comes from the com.zalnevex.htjcadsdk R class, not from this app's R.
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes SignPhotovoltaicActivity and PhotovoltaicSignDetailActivity through
                // ActivityList before finishing, so leaving this page does not return to the
                // signing form or the detail page.
                ActivityList.removeActivity(SignPhotovoltaicActivity.class);
                ActivityList.removeActivity(PhotovoltaicSignDetailActivity.class);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs the same steps as the back control, so both exits behave alike.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityList.removeActivity(SignPhotovoltaicActivity.class);
                ActivityList.removeActivity(PhotovoltaicSignDetailActivity.class);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_title.setText("光伏签约");
    }

    private void initData(){
        // Without extras, every field keeps its layout default and the settlement section keeps
        // its layout visibility.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            gen_power_no.setText(bundle.getString("gen_power_no"));
            user_name.setText(bundle.getString("user_name"));
            user_address.setText(bundle.getString("user_address"));
            user_type.setText(bundle.getString("user_type"));
            user_net_type.setText(bundle.getString("user_net_type"));
            // A missing or empty settle_flag hides the settlement row; any other value shows it
            // with settle_name and a bank logo.
            if(TextUtils.isEmpty(bundle.getString("settle_flag"))){
                settle_rl.setVisibility(View.GONE);
            }else{
                settle_rl.setVisibility(View.VISIBLE);
                String bank_code = bundle.getString("bank_code");
                String name = bundle.getString("settle_name");
                settle_info.setText(name);
                // The logo is loaded asynchronously using bank_code, with bank2_ic passed as the
                // fallback drawable.
                AsynImageLoader.getInstance().showBankImageAsyn(bank_logo, bank_code, R.drawable.bank2_ic);
            }
        }
    }
}
