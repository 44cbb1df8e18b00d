/*
 * Business-handling menu. It receives a list of business configs in the "data" extra and shows one
 * tile for each known business code. Codes "01", "02" and "03" turn on and label the heating tile,
 * the electricity-for-coal tile and the electrician tile. Tapping a tile opens the heating screen
 * or an outside-link screen, and the back button finishes the activity. onCreate reads the extra
 * before building views, because initView walks that list.
 */
package cn.com.zalnevex.pay.business.processingbusiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.outlink.CommonOutLinkActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.HeatingWinterActivity;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBusinessConfigBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.view.TextImageLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 业务办理
 */
public class BussinessProcessingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout img_back;
    private TextView tv_title;
    private TextImageLayout til_heat_winter,til_elec_electrician,til_elec_coal;
    private ArrayList<QueryBusinessConfigBean> listDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared static ActivityList.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_business_process);
        getData();
        initView();
        setListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast: the extra must be an ArrayList of QueryBusinessConfigBean, as
            // HeatingControlActivity puts it.
            listDatas = (ArrayList<QueryBusinessConfigBean>) intent.getSerializableExtra("data");
        }
    }

    private void setListener() {
        til_heat_winter.setOnClickListener(this);
        img_back.setOnClickListener(this);
        til_elec_coal.setOnClickListener(this);
        til_elec_electrician.setOnClickListener(this);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("业务办理");
        til_heat_winter = findViewById(R.id.til_heat_winter);
        til_elec_coal = findViewById(R.id.til_elec_coal);//电代煤
        til_elec_electrician = findViewById(R.id.til_elec_electrician);

        // Each record can show at most one tile. An unknown code leaves bisId at -1, so no tile
        // changes. A repeated code relabels the same tile, and the later record's name wins. For
        // example, records "01" and "03" show the heating and electrician tiles, and the coal tile
        // keeps its layout visibility.
        for (int i = 0; i < listDatas.size(); i++) {
            int bisId = -1;
            // BUSINESS_NUM must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (listDatas.get(i).getBUSINESS_NUM()) {
                case "01":
                    bisId = 0;
                    break;
                case "02":
                    bisId = 1;
                    break;
                case "03":
                    bisId = 2;
                    break;
            }
            // Maps the index picked above to its tile; -1 matches no case.
            switch (bisId) {
                case 0:
                    til_heat_winter.setVisibility(View.VISIBLE);
                    til_heat_winter.setText(listDatas.get(i).getBUSINESS_NAME());
                    break;
                case 1:
                    til_elec_coal.setVisibility(View.VISIBLE);
                    til_elec_coal.setText(listDatas.get(i).getBUSINESS_NAME());
                    break;
                case 2:
                    til_elec_electrician.setVisibility(View.VISIBLE);
                    til_elec_electrician.setText(listDatas.get(i).getBUSINESS_NAME());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tiles route by view id, so a tile shows a destination only if setListener registered it.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.til_heat_winter:
                startActivity(new Intent(this,HeatingWinterActivity.class));
                break;
            case R.id.til_elec_coal://电代煤
                // Opens the outside-link screen with a fixed link code and a title.
                CommonOutLinkActivity.StartActivity(this, "00013", "电代煤");
                break;
            case R.id.til_elec_electrician:
                CommonOutLinkActivity.StartActivity(this, "00015", "");
                break;

        }
        // Every click is reported to analytics after it is handled, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
