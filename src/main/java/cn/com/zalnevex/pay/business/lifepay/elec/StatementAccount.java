/*
 * Lists past unpaid electricity bills. StatementAccountBean items from the "data" extra go to
 * PayForEleZJAdapter and fill the ListView in ac_statement_account, the same layout the amount-due
 * bill screen uses. On creation the screen joins ActivityList.activityList, and the back control
 * just finishes it.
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
import cn.com.zalnevex.pay.business.lifepay.elec.adapter.PayForEleZJAdapter;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.StatementAccountBean;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class StatementAccount extends Activity {

    private ListView listView;
    private LinearLayout img_back;
    private TextView tittle;
    private PayForEleZJAdapter payForEleZJAdapter;
    private ArrayList<StatementAccountBean>  datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is added to the shared activity list before its layout is set, and this class
        // never takes it out.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_statement_account);
        initView();
        Intent intent=getIntent();
        if (intent!=null){
            // A missing extra leaves datas null, and the adapter is built with it anyway.
            datas = (ArrayList<StatementAccountBean>) intent.getSerializableExtra("data");
        }
        payForEleZJAdapter=new PayForEleZJAdapter(this,datas);
        listView.setAdapter(payForEleZJAdapter);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is finished first and the analytics click is tracked afterwards.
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
        tittle.setText("往期欠费账单");
    }
}
