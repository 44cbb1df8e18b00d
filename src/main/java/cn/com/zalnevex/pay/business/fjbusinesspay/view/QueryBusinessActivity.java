/*
 * Home screen for paying business-application electricity fees: the user picks a region, chooses a
 * business-number or account-number tab, enters a number and queries. It can also tap a previous
 * query from the history list. onCreate binds views, listeners and adapter, then asks
 * BusniessPresenter for the history list. The presenter reports back through the IQueryView
 * callbacks queryPowerListSuccess and queryBusifeeSuccess. The region arrives in onActivityResult
 * from ChooseEcProvinceActivity and is stored in PROVINCE_CODE and PROVINCE_NAME, which
 * checkInputinfo requires before any query. The fee result's STATUS decides which follow-up screen
 * opens, and those screens' result codes are handled in onActivityResult.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.fjbusinesspay.adapter.BusniessPayHistoryAdapter;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.OrderPayBean;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QuerypowerBean;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QuerypowerlistBean;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QueryBusifeeResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QuerypowerlistResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.presenter.BusniessPresenter;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 办电缴费首页
 */
public class QueryBusinessActivity extends BaseActivity implements View.OnClickListener, IQueryView {

    private static final int REQUEST_CODE_FOR_BUSNIESS = 2018;
    private BusniessPresenter presenter;

    private android.widget.LinearLayout img_back;
    private TextView tv_pay_coustom_number;
    private TextView tv_number_type;
    private TextView tv_busniess_number;
    private LinearLayout parent;
    private LinearLayout ll_area;
    private TextView tv_show_area, tv_title;

    /**
     * Drives which branch checkInputinfo takes; kept in step with QUERY_TYPE and the highlighted
     * tab by typeBtnClick.
     */
    private boolean isCoustomQuery = false;

    private EditText et_custom_number;
    private EditText et_number;
    private ImageView iv_prompt;
    private ImageView iv_prompt_zj;
    private ImageView iv_clear_input;
    private Button btn_query;
    /**
     * Stays empty until a region is chosen in onActivityResult, and PROVINCE_NAME keeps its
     * placeholder until then; checkInputinfo rejects either default.
     */
    private String PROVINCE_CODE = "";
    private String PROVINCE_NAME = "请选择地区";
    private String QUERY_VALUE = "";
    /**
     * The initial "02" never reaches a query because setView calls typeBtnClick(false), which sets
     * "01" before any click.
     */
    private String QUERY_TYPE = "02";//01是业务编号 02是用电户号
    private BusniessPayHistoryAdapter adapter;
    private LinearLayout ll_query_history;
    private ListView lv_query_history;
    private ImageView iv_histiry_more;
    /**
     * Holds the full history returned by the presenter, while the adapter may show only the first
     * three; the expand button swaps the whole list in.
     */
    private List<QuerypowerBean> list = new ArrayList<>();
    private LinearLayout ll_zhejiang;
    private LinearLayout ll_fujian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen in the shared ActivityList.activityList so code outside this class
        // can find it.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_query_busniess);
        // Order matters: the presenter and adapter from initData and the views from initView must
        // exist before setListener and setView touch them.
        initData();
        initView();
        setListener();
        setView();
    }


    private void initData() {
        presenter = new BusniessPresenter(this);
        adapter = new BusniessPayHistoryAdapter(this, true);
    }

    private void initView() {
        parent = findViewById(R.id.ly_ac_payforele_first);
        tv_pay_coustom_number = findViewById(R.id.tv_pay_coustom_number);
        tv_number_type = findViewById(R.id.tv_number_type);
        tv_busniess_number = findViewById(R.id.tv_busniess_number);
        tv_show_area = findViewById(R.id.tv_show_area);
        et_custom_number = findViewById(R.id.et_custom_number);
        iv_prompt = findViewById(R.id.iv_prompt);
        iv_clear_input = findViewById(R.id.iv_clear_input);
        btn_query = findViewById(R.id.btn_query);
        ll_query_history = findViewById(R.id.ll_query_history);
        lv_query_history = findViewById(R.id.lv_query_history);
        // The title view id is resolved from the com.zalnevex.htjcadsdk library's R class rather
        // than the app's own.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        img_back = findViewById(R.id.img_back);
        ll_area = findViewById(R.id.ll_area);
        iv_histiry_more = findViewById(R.id.iv_histiry_more);
        et_number = findViewById(R.id.et_number);
        ll_zhejiang = findViewById(R.id.ll_zhejiang);
        ll_fujian = findViewById(R.id.ll_fujian);
        iv_prompt_zj = findViewById(R.id.iv_prompt_zj);
    }

    private void setListener() {
        btn_query.setOnClickListener(this);
        tv_pay_coustom_number.setOnClickListener(this);
        tv_busniess_number.setOnClickListener(this);
        img_back.setOnClickListener(this);
        ll_area.setOnClickListener(this);
        iv_prompt.setOnClickListener(this);
        iv_histiry_more.setOnClickListener(this);
        iv_prompt_zj.setOnClickListener(this);
    }

    private void setView() {

        tv_title.setText("办电交费");
        typeBtnClick(false);
        tv_show_area.setText(PROVINCE_NAME);
        ClearEditTextInput.clearEditTextInput(et_custom_number, iv_clear_input, "");
        lv_query_history.setAdapter(adapter);
        queryHistory();
        lv_query_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A history tap always queries with type "02" and the record's own province code
                // and customer id, regardless of the selected tab, region or typed text.
                QuerypowerBean item = (QuerypowerBean) adapter.getItem(i);
                //请求接口
                presenter.queryBusifee("02", item.getPROVINCE_CODE(), item.getCUSTOME_ID());
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_query:
                // checkInputinfo also copies the typed text into QUERY_VALUE, so it must run
                // before queryBusifee reads that field.
                if (checkInputinfo()) {
                    presenter.queryBusifee(QUERY_TYPE, PROVINCE_CODE, QUERY_VALUE);
                }
                break;
            case R.id.iv_prompt:
                ViewUtil.showPopWindowForAccount(parent, this, et_custom_number);
                break;
            case R.id.iv_histiry_more:
                // Shows every stored record, for example all 5 where only the first 3 were listed,
                // and hides the button so it cannot be used twice.
                iv_histiry_more.setVisibility(View.GONE);
                adapter.setData(list);
                break;
            case R.id.iv_prompt_zj:
                showCustomDialog(
                        QueryBusinessActivity.this,
                        "1.查看纸质账单或手机短信\n2.拨打95598查询\n3.通过完成办理业务申请的工单查看",
                        "我知道了",
                        "",
                        "如何查号?",
                        3,
                        new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {

                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        }
                );
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_area:
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(ll_area.getWindowToken(), 0);
                // Tags the shared paras bundle so the province picker knows its caller; the choice
                // comes back through onActivityResult with CHOOSE_EC_PROVINCE_REQUEST.
                paras.putString("EXTRA_TYPE", "QueryBusinessActivity");
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                break;
            case R.id.tv_pay_coustom_number:
                typeBtnClick(true);
                break;
            case R.id.tv_busniess_number:
                typeBtnClick(false);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Switches between the account-number tab (true) and the business-number tab (false), swapping
     * the orange and white styles, the hint, the label, the help icon and QUERY_TYPE together.
     */
    public void typeBtnClick(Boolean isCustom) {
        if (isCustom) {
            tv_pay_coustom_number.setBackground(getResources().getDrawable(R.drawable.btn_background_orange));
            tv_pay_coustom_number.setTextColor(getResources().getColor(R.color.white));
            tv_busniess_number.setBackground(getResources().getDrawable(R.drawable.btn_background_withe));
            tv_busniess_number.setTextColor(getResources().getColor(R.color.new_orange));
            // Both tabs cap input at 16 characters.
            et_custom_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            et_custom_number.setHint("请输入用电户号");
            isCoustomQuery = true;
            tv_number_type.setText("用电户号");
            iv_prompt.setVisibility(View.VISIBLE);
            QUERY_TYPE = "02";
        } else {
            tv_pay_coustom_number.setBackground(getResources().getDrawable(R.drawable.btn_background_withe));
            tv_pay_coustom_number.setTextColor(getResources().getColor(R.color.new_orange));
            tv_busniess_number.setBackground(getResources().getDrawable(R.drawable.btn_background_orange));
            tv_busniess_number.setTextColor(getResources().getColor(R.color.white));
            et_custom_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            et_custom_number.setHint("请输入业务编号");
            isCoustomQuery = false;
            tv_number_type.setText("业务编号");
            iv_prompt.setVisibility(View.INVISIBLE);
            QUERY_TYPE = "01";
        }
        // Clears the input on every switch so a number typed for one type is never sent as the
        // other.
        et_custom_number.setText("");

    }

    /**
     * Returns true only when a region is set and the number passes the check for the current tab.
     * Account numbers are checked per province by StringUtils.checkInputAccountCode. Business
     * numbers must be non-empty and at least 12 characters, so "12345678901" (11) fails and any 12
     * to 16 characters pass.
     */
    public boolean checkInputinfo() {
        // Both the placeholder name and an empty code count as "no region", so either default
        // blocks the query.
        if ("请选择地区".equals(PROVINCE_NAME) || TextUtils.isEmpty(PROVINCE_CODE)) {
            alertToast("选择地区不能为空");
            return false;
        }
        QUERY_VALUE = et_custom_number.getText().toString();
        if (isCoustomQuery) {
            return StringUtils.checkInputAccountCode(PROVINCE_CODE, QUERY_VALUE, this);
        } else {
            if (TextUtils.isEmpty(QUERY_VALUE)) {
                alertToast("业务编号不能为空");
                return false;
            } else if (QUERY_VALUE.length() < 12) {
                alertToast("请输入12位业务编号");
                return false;
            }

            return true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Province and province code come back from ChooseEcProvinceActivity; the code is also
        // stored under AREA_CODE in paras for later launches.
        if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            //获取省份选择
            PROVINCE_NAME = data.getStringExtra("Province");
            PROVINCE_CODE = data.getStringExtra("ProvinceNumber");
            paras.putString("AREA_CODE", PROVINCE_CODE);
            tv_show_area.setText(PROVINCE_NAME);
        }
        // Result 1001 from a child screen returns to Main2Activity and closes this screen.
        if (resultCode == 1001) {
            Intent intent = new Intent(this, Main2Activity.class);
            startActivity(intent);
            finish();
        }
        // Result 1008 must carry an OrderPayBean extra, which is passed to
        // BusniessPaySuccessActivity with flag "activity".
        if (resultCode == 1008) {
            OrderPayBean bean = (OrderPayBean) data.getSerializableExtra("OrderPayBean");
            Intent intent = new Intent(this, BusniessPaySuccessActivity.class);
            intent.putExtra("OrderPayBean", bean);
            intent.putExtra("flag", "activity");
            startActivityForResult(intent, REQUEST_CODE_FOR_BUSNIESS);
        }
        // Result 1009 only clears the number field, leaving the region and tab as they were.
        if (resultCode == 1009) {
            et_custom_number.setText("");
        }
    }

    private void myShowDialog() {
        //创建dialog
        Dialog dialog = new Dialog(context);

        //去掉系统自带title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉dialog背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //自定义布局
        dialog.setContentView(R.layout.dg_busniess_fj);
        //展示出来
        dialog.show();
        //关闭按钮
        TextView button = dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    @Override
    public void queryPowerListSuccess(QuerypowerlistResponse response) {
        if (!success(response)) {
            return;
        }

        // Stores the full record list in the field so the expand button can show it later.
        list = ((QuerypowerlistBean) response.getData()).getREC();
        int size = list.size();
        if (size == 0) {
            ll_query_history.setVisibility(View.GONE);
            iv_histiry_more.setVisibility(View.GONE);
            return;
        }

        // Up to three records are listed directly; with more, only the first three are shown and
        // the expand button appears. For example, 7 records show items 0 to 2.
        if (size <= 3) {
            ll_query_history.setVisibility(View.VISIBLE);
            iv_histiry_more.setVisibility(View.GONE);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        } else {
            ll_query_history.setVisibility(View.VISIBLE);
            iv_histiry_more.setVisibility(View.VISIBLE);
            adapter.setData(list.subList(0, 3));
        }


    }

    @Override
    public void queryBusifeeSuccess(QueryBusifeeResponse response) {

        if (response == null) {
            return;
        }

        // The mobile token is saved whenever the header carries one, before the response code is
        // checked, so it is stored even for error replies.
        if (response.getHeader() != null && !TextUtils.isEmpty(response.getHeader().getMOBILETOKEN())) {
            SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", response.getHeader().getMOBILETOKEN());
        }

        if (response.getHeader() == null) {
            return;
        }
        // "MCA00000" is the only response code treated as success; any other shows the server's
        // message in a dialog.
        if (!"MCA00000".equals(response.getHeader().getRepcd())) {
            showErrorMsgDialog(response.getHeader().getRepmsg());
            return ;
        }
        // STATUS selects the outcome and is ignored when empty. "00" opens BusniessDetailActivity
        // with the fee data and region name. "01" shows RET_MSG if present. "02" opens
        // BusniessNoArrearageActivity. Any other value does nothing.
        if (!TextUtils.isEmpty(response.getData().getSTATUS())) {
            if ("00".equals(response.getData().getSTATUS())) {
                Intent intent = new Intent(this, BusniessDetailActivity.class);
                intent.putExtra("QueryBusifeeBean", response.getData());
                intent.putExtra("PROVINCE_NAME", PROVINCE_NAME);
                startActivityForResult(intent,REQUEST_CODE_FOR_BUSNIESS);
            } else if ("01".equals(response.getData().getSTATUS())){
                if (!TextUtils.isEmpty(response.getData().getRET_MSG())) {
                    showErrorMsgDialog(response.getData().getRET_MSG());
                }
            } else if("02".equals(response.getData().getSTATUS())){
                Intent intent = new Intent(this, BusniessNoArrearageActivity.class);
                startActivityForResult(intent,1);
            }
        }
    }

    /**
     * Asks the presenter for saved query records; the reply arrives in queryPowerListSuccess.
     */
    private void queryHistory() {
        presenter.queryQowerList();
    }

    /**
     * Shows msg in a one-button "提示" dialog whose callbacks do nothing, so it only informs.
     */
    public void showErrorMsgDialog(String msg) {
        showCustomDialog(
                this,
                msg,
                "确定",
                "",
                "提示",
                new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {

                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                }
        );

    }
}
