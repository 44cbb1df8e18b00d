/*
 * Screen that lists protocol and privacy entries and opens each one in the shared protocol
 * activity. onCreate registers the instance in the app-wide activity list, inflates the layout,
 * then finds views, wires listeners and sets the title in that order. Listeners must come after
 * the views are found. One click handler serves all four rows: three launch AllProtocolActivity
 * with a title and an address, and the back row finishes the screen.
 */
package cn.com.zalnevex.pay.business.elepayprotocol;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProtocolAndPrivacyActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout img_back;
    private LinearLayout ll_service_protocol;
    private LinearLayout ll_pricavy;
    private TextView tv_title;
    private LinearLayout ll_platform_knowledge_protection;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this instance to the static list held by ActivityList.
        ActivityList.activityList.add(ProtocolAndPrivacyActivity.this);
        setContentView(R.layout.ac_protocol_and_privacy);
        initData();
        initView();
        initListener();
        setViews();
    }

    private void initData() {



    }
    private void initView() {
        img_back = (LinearLayout)findViewById(R.id.ll_back);
        ll_service_protocol = (LinearLayout)findViewById(R.id.ll_service_protocol);
        ll_pricavy = (LinearLayout)findViewById(R.id.ll_pricavy);
        tv_title = findViewById(R.id.tv_title);
        ll_platform_knowledge_protection = (LinearLayout)findViewById(R.id.ll_platform_knowledge_protection);

    }

    /**
     * Must run after initView, because every field used here is null until the views are looked
     * up.
     */
    private void initListener() {
        img_back.setOnClickListener(this);
        ll_service_protocol.setOnClickListener(this);
        ll_pricavy.setOnClickListener(this);
        ll_platform_knowledge_protection.setOnClickListener(this);
    }

    private void setViews() {
        tv_title.setText("协议及隐私政策");

    }


    @Override
    public void onClick(View view) {
        // An id with no matching case does nothing here, but the click is still reported to the
        // analytics tracker below.
        switch (view.getId()){
            case R.id.ll_platform_knowledge_protection:
                String url_knowledge_protection="https://static.example/mobresource/webhtml5/protocol/protocol.html?protocolId=a693c25be19e4732b122a2c67479fdf2";
                AllProtocolActivity.launch(this, "电e宝平台知识产权保护规则", url_knowledge_protection, "");
                break;
            case R.id.ll_pricavy:
                String url_pricavy="https://static.example/mobresource/webhtml5/protocol/protocol.html?protocolId=503ac07aeb3447f8b710e4c6436cdd86";
                AllProtocolActivity.launch(this, "电e宝隐私政策", url_pricavy, "");
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_service_protocol:
                // Unlike the other two document rows, this one takes its address from a shared
                // constant instead of a literal.
                AllProtocolActivity.launch(this, "电e宝用户服务协议", AllProtocolConstant.SKIP_URL_REGISTER, "");

                break;
        }
        // Runs for every click, back included, after the matching action has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
