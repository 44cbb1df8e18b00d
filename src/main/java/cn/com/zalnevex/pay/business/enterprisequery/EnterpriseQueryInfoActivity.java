/*
 * Shows one enterprise's query-binding details and lets the user unbind it. The details arrive as
 * a serialized ApiResponse in the "apiResponseLocal" intent extra. onCreate reads that extra in
 * initData before initView fills the four text fields from its data. Tapping the title-bar right
 * button opens a confirm dialog, and only its confirm button calls unbind, which posts the company
 * ID with the session header. When the delete call delivers a result, the activity sets result
 * code 1 and finishes.
 */
package cn.com.zalnevex.pay.business.enterprisequery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.enterprisequery.bean.DeleteEnterpriseBean;
import cn.com.zalnevex.pay.business.enterprisequery.bean.ECompanyQueryEntranceResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 企业管理-查询-企业信息查看
 */
public class EnterpriseQueryInfoActivity extends BaseActivity {

    private TextView tv_right;
    private TextView tv_enterprise_name;
    private TextView tv_social_credit_code;
    private TextView tv_authorizered_account;
    private TextView tv_authorizer_name;
    /**
     * Holds the entry data passed by the caller; initView and unbind both call getData() on it
     * without a null check, so the caller must supply the extra.
     */
    private ApiResponse<ECompanyQueryEntranceResponse> apiResponseLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared static list held by ActivityList.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_enterprisequery_info);
        // initData must run first, because initView reads apiResponseLocal to fill the text
        // fields.
        initData();
        initView();
    }

    private void initData() {
        // Unchecked cast of the serialized extra; a missing extra yields null here.
        apiResponseLocal = (ApiResponse<ECompanyQueryEntranceResponse>) getIntent().getSerializableExtra("apiResponseLocal");
    }

    private void initView() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The title-bar right button is shown and labelled as the unbind action on this screen.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("解绑");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(EnterpriseQueryInfoActivity.this, "解绑企业信息后，将无法再进行查询，如需查询需再次申请绑定企业信息，是否确认解绑企业信息？", "确认", "取消",
                        "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View view) {
                                // Only the confirm button starts the network call; the cancel and
                                // dismiss callbacks are empty.
                                unbind();
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("企业信息查看");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_enterprise_name = (TextView) findViewById(R.id.tv_enterprise_name);
        tv_enterprise_name.setText(apiResponseLocal.getData().getCOMPANY_NAME());
        tv_social_credit_code = (TextView) findViewById(R.id.tv_social_credit_code);
        tv_social_credit_code.setText(apiResponseLocal.getData().getENT_SOCIAL_CODE());
        tv_authorizered_account = (TextView) findViewById(R.id.tv_authorizered_account);
        tv_authorizered_account.setText(apiResponseLocal.getData().getAUTHORIZED_DEB_ACCOUNT());
        tv_authorizer_name = (TextView) findViewById(R.id.tv_authorizer_name);
        tv_authorizer_name.setText(apiResponseLocal.getData().getAUTHORIZED_USER_NAME());
    }

    private void unbind() {
        ApiRequestParam paramBind = new ApiRequestParam();
        paramBind.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // The binding is identified by the COMPANY_ID from the entry data, sent as body field ID;
        // the session value comes from the stored "tempSessionId" entry.
        paramBind.addBody("ID", apiResponseLocal.getData().getCOMPANY_ID());
        NetworkData.delEnterpriseInfo(paramBind, new Observer<DeleteEnterpriseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog opened here is closed by onComplete or onError, whichever
                // terminates the stream.
                showLoadingDialog();
            }

            @Override
            public void onNext(DeleteEnterpriseBean deleteEnterpriseBean) {
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(deleteEnterpriseBean);
                // The return value of success() is not checked here, so result code 1 is set and
                // the screen closes for every delivered response.
                success(apiResponse);
                setResult(1);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The failure is wrapped into an ApiResponse and handed to success(); unlike
                // onNext, the screen stays open and no result is set.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }
}
