/*
 * Lists the several power users bound to one phone number so the user can choose which one to
 * apply for. start packs the user list and the number into the Intent. onCreate builds the adapter
 * over the empty datas list, and getDatas then fills that list from the extras and tells the
 * adapter to redraw. Tapping a row's apply control reaches this activity through the adapter's
 * JumpTo callback, which opens CustomApplyActivity for the chosen user.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter.HeatingWinterHistoryAdapter;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridBean;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe:供暖缴费-横向手机号对应多个用户
 */
public class PhoneNumApplyActivity extends BaseActivity implements View.OnClickListener, HeatingWinterHistoryAdapter.JumpTo {

    private LinearLayout img_back;
    private TextView tv_title;
    private TextView customer_phone_num;
    private List<QueryBindPowerUseridBean> datas = new ArrayList<>();
    private HeatingWinterHistoryAdapter heatingWinterHistoryAdapter;
    private ListView listview;

    /**
     * The list is cast to Serializable so it can travel as an Intent extra. The caller must pass a
     * list type that really is serializable, such as ArrayList, or the cast fails at runtime.
     */
    public static void start(Context context, Class<? extends BaseActivity> clazz, List<QueryBindPowerUseridBean> datas, String phonenum) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("data", (Serializable) datas);//多个用户
        intent.putExtra("phonenum", phonenum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_phonenum_apply);
        initView();
        setListener();
        // The adapter must exist before getDatas runs, because getDatas ends by calling
        // notifyDataSetChanged on it. setJumpTo routes row clicks back to jump in this class.
        heatingWinterHistoryAdapter = new HeatingWinterHistoryAdapter(this, datas);
        heatingWinterHistoryAdapter.setJumpTo(this);
        listview.setAdapter(heatingWinterHistoryAdapter);
        getDatas();
    }

    private void getDatas() {
        Intent intent = getIntent();
        String phonenum = intent.getStringExtra("phonenum");
        customer_phone_num.setText(phonenum);
        // The list comes back as a Serializable and is cast unchecked. getDatas relies on the
        // "data" extra that start sets.
        List<QueryBindPowerUseridBean> serializableExtra = (List<QueryBindPowerUseridBean>) intent.getSerializableExtra("data");
        datas.addAll(serializableExtra);
        heatingWinterHistoryAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        img_back.setOnClickListener(this);
    }

    private void initView() {
        img_back = (LinearLayout) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        customer_phone_num = (TextView) findViewById(R.id.customer_phone_num);
        listview = (ListView) findViewById(R.id.listview_phone_apply);
        tv_title.setText("供暖期阶梯");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void jump(String powerUserID, String addr, String provcode,int position) {
        CustomApplyActivity.start(this, CustomApplyActivity.class, powerUserID, addr, provcode);
    }
}
