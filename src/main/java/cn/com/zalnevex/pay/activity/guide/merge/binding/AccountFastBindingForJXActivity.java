/*
 * Shows the electricity account numbers that the server matched to the user's mobile phone, lets
 * the user tick some of them, and binds the ticked ones in a single request. The matched list
 * arrives as a serialized ApiResponse in the launching Intent. onCreate builds the views first,
 * then initData passes that response to setView, which sets the selection limit and fills the
 * adapter. The bind button sends the selected POWER_USER_ID_ORIGIN values through
 * NetworkData.addElecCustomQuick and closes the screen on return code 01. The add-account row
 * opens a province chooser, whose answer either just closes this screen or is passed back to the
 * caller.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.adapter.AccountBindFastForJXAdapter;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.AccountBindFastListBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.AddElecCustomQuickBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetCustomerIdentityListBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.CommonItem;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AccountFastBindingForJXActivity extends BaseActivity implements
        View.OnClickListener {

    private LinearLayout ly_back;
    private TextView tv_title;
    private TextView tv_account_num_tip;
    private TextView tv_account_other;
    private ListView listView;
    private Button btn_binding;
    private CommonItem commonItem;

    /**
     * Holds the matched accounts and the user's ticks; its selection limit starts at
     * amountCanSelect and is replaced in setView.
     */
    private AccountBindFastForJXAdapter adapter;

    private int amountCanSelect = 0;


    /**
     * Response taken from the launching Intent; read once in initData and handed to setView.
     */
    private ApiResponse<GetCustomerIdentityListBean> data;

    private String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared static activity list before any view work.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_account_bind_fast_jx);
        // initView must run first, because setView writes to tv_account_num_tip and to the adapter
        // that initView creates.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            data = (ApiResponse<GetCustomerIdentityListBean>) intent.getSerializableExtra("GetCustomerIdentityListBean");
        }
        setView(data);
    }

    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("用电户号");
        tv_account_num_tip = (TextView) findViewById(R.id.tv_account_num_tip);
        tv_account_other = (TextView) findViewById(R.id.tv_account_other);
        tv_account_other.setOnClickListener(this);
        btn_binding = (Button) findViewById(R.id.btn_binding);
        btn_binding.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_fast_binding);
        adapter = new AccountBindFastForJXAdapter(context, amountCanSelect);
        listView.setAdapter(adapter);
        commonItem = findViewById(R.id.add_account_area);
        commonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //增加省份选择
                paras.putString("EXTRA_TYPE", "BindingAddAccountActivity");
                Class<ChooseEcProvinceActivity> c = ChooseEcProvinceActivity.class;
                // Starts the chooser for a result; its answer comes back in onActivityResult under
                // CHOOSE_EC_PROVINCE_REQUEST.
                AccountFastBindingForJXActivity.this.invokeActivity(c, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void setView(ApiResponse<GetCustomerIdentityListBean> data) {
        // The Chinese sentence quotes the phone number and the remaining bind count; for example,
        // a MAX_BIND_NUM of "3" tells the user that three more accounts can be bound.
        tv_account_num_tip.setText("检测到" + data.getData().getMOBILE_PHONE() + "匹配的用电户号，你还可绑定" + data.getData().getMAX_BIND_NUM() + "个户号");

        // An empty MAX_BIND_NUM leaves the adapter with the limit of 0 it was built with;
        // otherwise the text is parsed, so "3" becomes a limit of 3.
        if (!TextUtils.isEmpty(data.getData().getMAX_BIND_NUM())) {
            int maxBindNum = Integer.parseInt(data.getData().getMAX_BIND_NUM());
            adapter.setCanSelectAmount(maxBindNum);
        }

        // An empty CONS_LIST adds nothing, leaving the list blank.
        if (data.getData().getCONS_LIST().size() > 0) {
            List<AccountBindFastListBean> plist = data.getData().getCONS_LIST();
            adapter.addAllObject(plist);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            // The other-account link closes the screen the same way as the back button.
            case R.id.tv_account_other:
                finish();
                break;
            case R.id.btn_binding:
                // A tap that isFastClick flags is ignored, so only taps it lets through send the
                // request.
                if (!ViewUtil.isFastClick()) {
                    addElecCustomQuick2();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void addElecCustomQuick2() {
        List<AccountBindFastListBean> selectedItems = adapter.getSelectedItems();
        // With nothing selected, no request is sent and no message is shown.
        if (selectedItems.size() > 0) {
            showLoadingDialog();

            // Collects the original power user id of each selected row, in adapter order, to send
            // as the POWER_USER_ID body list.
            List<String> POWER_USER_ID = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                POWER_USER_ID.add(selectedItems.get(i).getPOWER_USER_ID_ORIGIN());
            }
            POWER_USER_ID.toString();
            ApiRequestParam apiRequestParam = new ApiRequestParam();
            // The session header comes from the value stored under tempSessionId.
            apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
            apiRequestParam.addBody("POWER_USER_ID", POWER_USER_ID);

            NetworkData.addElecCustomQuick(apiRequestParam, new Observer<AddElecCustomQuickBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(AddElecCustomQuickBean bean) {
                    // The dialog is cancelled first so it closes whatever the outcome.
                    cancelLoadingDialog();
                    ApiResponse<AddElecCustomQuickBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);
                    // Copies RTNCODE and RTNMSG into RETURN_CODE and FAIL_REASON, so the checks
                    // below read the generic fields.
                    response.getData().setRETURN_CODE(response.getData().getRTNCODE());
                    response.getData().setFAIL_REASON(response.getData().getRTNMSG());
                    if (success(response)) {
                        // Once the inherited success check passes, code 01 means the binding
                        // succeeded and closes the screen; any other code shows the server's
                        // failure reason as a toast.
                        if ("01".equals(response.getData().getRETURN_CODE())) {
                            alertToast("绑定成功");
                            finish();
                        } else {
                            alertToast(response.getData().getFAIL_REASON());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    cancelLoadingDialog();
                    // Turns the exception into an error response and lets the inherited success
                    // handling report it; its return value is not needed here.
                    ApiResponse<AddElecCustomQuickBean> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                    success(response);
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a chooser result other than CHOOSE_EC_PROVINCE_RESULT, get
        // nothing beyond the base call.
        if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            //获取传关来的省份
            String Province = data.getStringExtra("Province");
            String areaNo = data.getStringExtra("ProvinceNumber");
            // Stores the chosen area number as AREA_CODE in the inherited paras bundle.
            paras.putString("AREA_CODE", areaNo);
            //判断是否为江西地区
            if (Province.contains("江西")) {
                finish();
            } else {
                // Any other province forwards the chooser's Intent, with its Province and
                // ProvinceNumber extras, to the caller under ACCOUNT_BINDING_FAST_RESULT.
                setResult(ResultCodeManage.ACCOUNT_BINDING_FAST_RESULT, data);
                finish();
            }
        }
    }


}
