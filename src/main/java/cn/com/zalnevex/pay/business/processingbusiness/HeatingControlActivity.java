/*
 * A pass-through screen with no layout. It reads the saved province code and asks the presenter
 * for that province's business configs. With no code, or with an empty result, it shows a toast. A
 * non-empty list is forwarded to BussinessProcessingActivity. In every case it then finishes
 * itself with a fade-out.
 */
package cn.com.zalnevex.pay.business.processingbusiness;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBusinessConfigBean;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBusinessConfigResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.presenter.QueryBusinessConfigPre;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.view.IQueryBusinessConfigView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.networkcore.mvp.bean.ApiResponse;

import java.util.ArrayList;

/**
 * 业务办理
 */
public class HeatingControlActivity extends BaseActivity implements IQueryBusinessConfigView {
    private QueryBusinessConfigPre queryBusinessConfigPre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared static ActivityList.
        ActivityList.activityList.add(this);
        //获取省CODE码
        String Province_CodeNum_Location = SharePreStore.get(this, "Province_CodeNum_Location");
        // A null or empty code means the region is unsupported, so no request is made.
        if (!TextUtils.isEmpty(Province_CodeNum_Location)){
            queryBusinessConfigPre = new QueryBusinessConfigPre(this);
            // The result comes back asynchronously through queryBusinessConfig below.
            queryBusinessConfigPre.queryBusinessConfig2(Province_CodeNum_Location);
        } else {
            Toast.makeText(context, "该地区暂不支持", Toast.LENGTH_SHORT).show();
            finish();
            // Called after finish(); 0 means no enter animation, and this screen fades out.
            overridePendingTransition(0,R.anim.fade_out);
        }
    }

    @Override
    public void queryBusinessConfig(ApiResponse<QueryBusinessConfigResp> apiResponse) {
        if (success(apiResponse)) {
            // The cast needs the runtime list to be an ArrayList, which Gson gives for a List
            // field by default; the intent extra needs a Serializable list.
            ArrayList<QueryBusinessConfigBean> REC = (ArrayList<QueryBusinessConfigBean>) apiResponse.getData().getREC();
            if (REC==null||REC.size()<=0){
                Toast.makeText(context, "暂不支持此地区", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, BussinessProcessingActivity.class);
                intent.putExtra("data",REC);
                startActivity(intent);
            }
            // Finishes whether or not a list was forwarded, so this screen never stays on the back
            // stack.
            finish();
            overridePendingTransition(0,R.anim.fade_out);
        } else {
            finish();
            overridePendingTransition(0,R.anim.fade_out);
        }
    }
}
