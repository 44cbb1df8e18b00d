/*
 * Shows the bill of amounts due as a list. The ArreaBean list passed in the "data" extra goes to
 * OrderAmountAdapter and fills the ListView of ac_statement_account. The screen adds itself to
 * ActivityList.activityList when created, and the back control only finishes it.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.adapter.OrderAmountAdapter;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.ArreaBean;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class OrderAmountAccountActivity extends Activity {

    private ListView listView;
    private LinearLayout img_back;
    private TextView tittle;
    private OrderAmountAdapter orderAmountAdapter;
    private ArrayList<ArreaBean>  datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before the layout is set; nothing in this class removes it from the list again.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_statement_account);
        initView();
        Intent intent=getIntent();
        if (intent!=null){
            // If the extra is absent, datas stays null and is still handed to the adapter.
            datas = (ArrayList<ArreaBean>) intent.getSerializableExtra("data");
        }
        orderAmountAdapter=new OrderAmountAdapter(this,datas);
        listView.setAdapter(orderAmountAdapter);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs before the analytics click event is recorded.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    private void initView() {
        listView=(ListView) findViewById(R.id.lv_statment_account);
        img_back=(LinearLayout) findViewById(R.id.img_back);
        //标题
        tittle=(TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tittle.setText("应交金额账单");
    }
}
