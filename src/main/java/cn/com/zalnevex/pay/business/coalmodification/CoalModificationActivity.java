/*
 * A user picks a province and enters an account number to look up a power user; on confirmation,
 * an ElecPre presenter runs the lookup. The province code starts from a value stored in
 * SharePreStore and is replaced by the province picker's result. The activity implements
 * IInfoView, so presenter results arrive through its three callbacks. Two of them forward the
 * found record to CoalModificationResultActivity; getPowerUserInfo2 first copies fields into the
 * names that screen reads. querypowerreplcoal serializes its data to JSON and opens an out-link
 * page with it.
 */
package cn.com.zalnevex.pay.business.coalmodification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.activity.outlink.CommonOutLinkActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.HeatingWinterActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.location.LocationHelper;
import htjc.pay.base.location.LocationModel;

/**
 * 煤改电用户号查询界面
 *
 */
public class CoalModificationActivity extends BaseActivity implements View.OnClickListener, IInfoView {

    private TextView tv_tittle;
    private RelativeLayout parent;
    private LinearLayout img_back;
    private Button btn_coalt_confirm;     // 下一步
    private LinearLayout ll_coal_modification_province;
    private EditText et_coal_usernumber;   // 用户号
    /**
     * Province code sent with the lookup; it is null when nothing was stored and no province has
     * been picked yet.
     */
    private String province_ID;       // 省名ID
    private TextView tv_province;
    private ImageView iv_usernumber_explain;
    private TextView query_jiti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_coal_modify);
        initView();
        initListener();
    }
    private void initListener(){
        img_back.setOnClickListener(this);
        ll_coal_modification_province.setOnClickListener(this);
        btn_coalt_confirm.setOnClickListener(this);
        query_jiti.setOnClickListener(this);
        iv_usernumber_explain.setOnClickListener(this);
    }


    private void initView(){
        parent = findViewById(R.id.ll_parent);
        tv_tittle =  findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_tittle.setText("煤改电");
        img_back = findViewById(R.id.btn_back);
        ll_coal_modification_province = findViewById(R.id.ll_coal_modification_province);
        tv_province = findViewById(R.id.tv_coal_province);
        et_coal_usernumber = findViewById(R.id.et_coal_usernumber);
        btn_coalt_confirm = findViewById(R.id.btn_coalt_confirm);
        query_jiti = findViewById(R.id.query_jiti);
        //获取省份id
        String privinceName = Province.getProvinceKey(province_ID = SharePreStore.get(context, "Province_CodeNum_Location"));
        tv_province.setText(privinceName);  //显示省份

        iv_usernumber_explain = findViewById(R.id.iv_usernumber_explain);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_coal_modification_province:
                // The inherited paras bundle is created only once and then reused, so keys put on
                // earlier clicks stay in it.
                if (null == paras)
                    paras = new Bundle();
                paras.putString("EXTRA_TYPE","EleFirstActivity");
                // The request code lets onActivityResult recognise the picker's answer.
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                break;
            case R.id.btn_coalt_confirm:      //确定

                String account = et_coal_usernumber.getText().toString();  //获取用户号
                // Only when the province and account pass validation is a presenter built, with
                // this activity passed in as its view.
                if (StringUtils.checkInputAccountCode(province_ID, account, this)) {
                    ElecPre pre = new ElecPre(this);
                    pre.getPowerUserInfo2(province_ID, account);
                }
                break;
            case R.id.query_jiti:
                startActivity(new Intent(context, HeatingWinterActivity.class));
                break;
            case R.id.iv_usernumber_explain:        /*用户号说明*/
                ViewUtil.showPopWindowForAccount(parent, CoalModificationActivity.this,et_coal_usernumber);
                break;

        }
        // Runs after the switch for every click, including the ones that finish the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //获取位置信息
    private void initLocation() {
        // On success both the shown name and province_ID follow the located province; on denial or
        // error only the text resets, and province_ID keeps its previous value.
        LocationHelper.getInstance(this).getLocation(new LocationHelper.OnLocationResult() {
            @Override
            public void onLocationResponse(LocationModel locationModel) {
                String currentProvince = locationModel.getProvince();
                tv_province.setText(currentProvince);
                // Converts the located province name into the code used for lookups.
                String provinceId = Province.getProvince(currentProvince);
                province_ID = provinceId;
            }

            @Override
            public void onPermissionDenied(String... permissions) {
                tv_province.setText("请选择地区");
                alertToast("获取位置信息失败,此功能受限.请查看定位权限是否开启!");
            }


            @Override
            public void onError(String errorMsg) {
                tv_province.setText("请选择地区");
                alertToast("获取位置信息失败,此功能受限.请查看定位权限是否开启!");

            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the picker's request is handled; a null intent, as on cancel, leaves the previous
        // province untouched.
        if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST) {
            if (null != data) {
                String province = data.getStringExtra("Province");
                tv_province.setText(province);
                province_ID = data.getStringExtra("ProvinceNumber");
            }
        }
    }

    /**
     * 获取户信息
     *
     * @param resp
     */
    @Override
    public void getpoweruserinfo(EleUserInfoResponse resp) {
        // Forwards the record unchanged, so the result screen shows it only if the fields it reads
        // are already filled.
        if (success(resp)) {
            EleUserInfo oweData = resp.getData();
            if (null != oweData) {
                Intent intent = new Intent();
                intent.putExtra("data", oweData);
                intent.setClass(this,CoalModificationResultActivity.class);
                startActivity(intent);
            }
        }

    }

    @Override
    public void getPowerUserInfo2(EleUserInfoResponse resp) {
        if (success(resp)) {
            EleUserInfo oweData = resp.getData();
            if (null != oweData) {
                // Copies the values into the field names the result screen reads, so this lookup
                // variant displays the same way as getpoweruserinfo.
                oweData.POWERCOMPANYNM = oweData.COMPANY_NAME;
                oweData.CUSTOME_ID = oweData.CUSTOMER_CODE;
                oweData.CUSTOME_NAME = oweData.CUSTOMER_NAME;
                oweData.USE_ADDR = oweData.CUSTOMER_ADDR;
                oweData.CUSTOME_ATTRIBUTE = oweData.CUSTOMER_ATTRIBUTE;
                Intent intent = new Intent();
                intent.putExtra("data", oweData);
                intent.setClass(this,CoalModificationResultActivity.class);
                startActivity(intent);
            }
        }

    }

    @Override
    public void querypowerreplcoal(ApiResponse<QueryPowerReplcoalResp> resp) {
        if (success(resp)) {
            // getData() is checked for null, like the other callbacks.
            QueryPowerReplcoalResp oweData = resp.getData();
            if (null != oweData) {
                // The user id is taken from the input field at callback time, so it reflects any
                // edit made after the request was sent.
                oweData.setPOWER_USER_ID(et_coal_usernumber.getText().toString());
                String payInfo = GsonUtils.toJson(oweData);
                // The data object, now carrying the user id, is passed as a JSON string together
                // with the fixed code and title.
                CommonOutLinkActivity.StartActivity(context, "00013", "电代煤", payInfo);
            }
        }

    }

}
