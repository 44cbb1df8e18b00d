/*
 * Payment-method management screen. It asks the presenter for the user's methods and splits them
 * into opened entries, shown in a draggable list, and unopened entries, shown in a plain list
 * below. From there the user can reorder, add, upgrade, sign or pick a method. Each request goes
 * through the shared EleWithHoldPre, and its result comes back through the view callbacks. Each
 * successful change clears both lists and queries again, so the lists are always rebuilt from the
 * server's answer. paymentMethodBean is handed back to the caller with result code 3003 when the
 * user leaves by either back path.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.adapter.DragAdapter;
import cn.com.zalnevex.pay.business.elewithhold.adapter.MyListViewAdapter;
import cn.com.zalnevex.pay.business.elewithhold.adapter.PaymentMethodAdapter;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.EleWithHoldChoiceBankListActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.UpgradeCreditCardActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.UpgradeDepositCardActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentMethodBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResultBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodResponse;
import cn.com.zalnevex.pay.business.elewithhold.presentor.EleWithHoldPre;
import cn.com.zalnevex.pay.business.elewithhold.view.DragListView;
import cn.com.zalnevex.pay.business.elewithhold.view.IHuoQiBaoView;
import cn.com.zalnevex.pay.business.elewithhold.view.IPaymentStyleView;
import cn.com.zalnevex.pay.business.elewithhold.view.ISetPayWayView;
import cn.com.zalnevex.pay.business.elewithhold.view.IUpdataPayMethodView;
import cn.com.zalnevex.pay.business.elewithhold.view.MyListView;
import cn.com.zalnevex.pay.business.payment.HQBPrompfDialog;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPaymentStyleActivity extends BaseActivity implements View.OnClickListener, IPaymentStyleView, IUpdataPayMethodView, IHuoQiBaoView, ISetPayWayView {

    private LinearLayout img_back;
    private RelativeLayout rl_add_account;
    private EleWithHoldPre eleWithHoldPre;
    private DragAdapter dragAdapter;
    private DragListView my_account_listView;
    private MyListView my_account_myListView;
    private MyListViewAdapter myListViewAdapter;
    /**
     * Opened methods backing the draggable list; notifyRefresh sends their current order to the
     * server.
     */
    private List<PaymentMethodBean> list = new ArrayList<>();
    /**
     * Methods not yet opened, backing the plain list under the draggable one.
     */
    private List<PaymentMethodBean> list_not_open = new ArrayList<>();
    private PaymentMethodAdapter paymentMethodAdapter;
    /**
     * Read from the launching intent and forwarded to the add-card screen and both upgrade
     * screens.
     */
    private String PROVINCE_CODE;
    /**
     * Grows across the loop in notifyRefresh and is reset to an empty string after each send.
     */
    private String ORDER_STR;//拖动排序后组成的字符串
    /**
     * Set together with the next two fields by upGradeBankCard, so gotoPayment can pass them on
     * once the server replies.
     */
    private String bank_code;
    private String bank_acc_name;
    private String sign_id;
    /**
     * Replaced on each showHQBDialog call, so it holds only the most recent dialog.
     */
    HQBPrompfDialog customDialog;
    private PaymentMethodBean paymentMethodBean;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_ayment_style);
        // initData starts the query before findView runs, and the result callback later uses the
        // list views that findView sets.
        getIntents();
        initData();
        findView();
        setListener();
        setView();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
        } else {
            // finish() does not return from onCreate, so the later setup steps still run after it.
            finish();
        }
    }

    private void initData() {
        eleWithHoldPre = new EleWithHoldPre(this);

        // The list views are filled only when this query's result reaches
        // queryPaymentMethodSuccess.
        eleWithHoldPre.queryPaymentMethod2();

        paymentMethodAdapter = new PaymentMethodAdapter(this, list);

    }

    private void findView() {
        rl_add_account = findViewById(R.id.rl_add_account);
        img_back = findViewById(R.id.ll_back);
        TextView tv_title = findViewById(R.id.tv_title);//标题
        tv_title.setText("付款方式");

        my_account_listView = findViewById(R.id.my_account_SwipeListView);

        my_account_myListView = findViewById(R.id.my_account_myListView);


    }

    private void setListener() {
        rl_add_account.setOnClickListener(this);
        img_back.setOnClickListener(this);


    }

    private void setView() {


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                // A method is handed back only when one is known; with none, the screen closes
                // with no result set.
                if (paymentMethodBean != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("paymentMethodBean",paymentMethodBean);
                    setResult(3003,intent1);
                }
                finish();
                break;
            case R.id.rl_add_account://添加
                Intent intent_add = new Intent(AddPaymentStyleActivity.this, EleWithHoldChoiceBankListActivity.class);
                intent_add.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                // Request code 2. onActivityResult ignores the request code and reloads only on
                // MainActivity.FLAG_RSP_JUST_RETURN.
                startActivityForResult(intent_add,2);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Entries are appended to the existing lists, so each reload path here clears both lists
     * before querying again. New adapters are then built for both views.
     */
    @Override
    public void queryPaymentMethodSuccess(PaymentListResponse payMethodResponse) {
        if (success(payMethodResponse)) {
            PaymentListBean data = payMethodResponse.getData();

            List<PaymentMethodBean> payment_list = data.getPAYMENT_LIST();

            for (int i = 0; i < payment_list.size(); i++) {
                PaymentMethodBean paymentMethodBean = payment_list.get(i);
                String open_status = paymentMethodBean.getOPEN_STATUS();
                // For SIGN_ID "03", an entry counts as opened only when both OPEN_STATUS_NEW and
                // SIGN_STATUS are "1"; any other id uses OPEN_STATUS alone. For example, id "03"
                // with OPEN_STATUS "1" but SIGN_STATUS "0" goes to the unopened list.
                if ("03".equals(paymentMethodBean.getSIGN_ID())){
                    if ("1".equals(paymentMethodBean.getOPEN_STATUS_NEW())&&"1".equals(paymentMethodBean.getSIGN_STATUS())){
                        list.add(paymentMethodBean);
                    }else {
                        list_not_open.add(paymentMethodBean);
                    }

                }else {
                    if ("1".equals(open_status)){
                        list.add(paymentMethodBean);
                    }else {
                        list_not_open.add(paymentMethodBean);
                    }
                }

            }

            // The first opened entry becomes the method returned to the caller, or none when no
            // method is opened.
            paymentMethodBean = list.isEmpty() ? null : list.get(0);

            dragAdapter = new DragAdapter(this, list, this);

            myListViewAdapter = new MyListViewAdapter(list_not_open, this, this);

            my_account_listView.setAdapter(dragAdapter);

            my_account_myListView.setAdapter(myListViewAdapter);

            // Each list is sized after its adapter is set, so the sizing works on the newly loaded
            // rows.
            ViewUtil.setListViewHeightBasedOnChildren(my_account_listView);

            ViewUtil.setListViewHeightBasedOnChildren(my_account_myListView);


        }
    }

    @Override
    public void gotoPayment(GotoPaymentResponse gotoPaymentResponse) {
        if (success(gotoPaymentResponse)) {
            GotoPaymentBean gotoPaymentBean = gotoPaymentResponse.getData();
            String CARD_TYPE = gotoPaymentBean.getCARD_TYPE();
            Intent intent = new Intent();
            if ("130001".equals(CARD_TYPE)) {
                intent.setClass(this, UpgradeDepositCardActivity.class);

            } else if ("130002".equals(CARD_TYPE)) {
                intent.setClass(this, UpgradeCreditCardActivity.class);

            } else {
                return;
            }
            // These extras carry the bank and sign values that upGradeBankCard stored before
            // sending the request.
            intent.putExtra("gotoPaymentBean", gotoPaymentBean);
            intent.putExtra("bank_code", bank_code);

            intent.putExtra("bank_acc_name", bank_acc_name);

            intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
            intent.putExtra("SIGN_ID", sign_id);

            // Request code 2017; as with code 2, only the result code decides whether
            // onActivityResult reloads.
            startActivityForResult(intent, 2017);

        }


    }

    @Override
    public void updatePaymentMethodSuccess(UpdatePaymentMethodResponse updatePaymentMethodResponse) {
        // The server now holds the new order, so the list is fetched again. Both lists are
        // cleared first.
        if (success(updatePaymentMethodResponse)) {
            list.clear();
            list_not_open.clear();
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    /**
     * Builds the order string from the draggable list and sends it to the server. Positions are
     * 1-based: with sign ids A then B, ORDER_STR becomes "1,A|2,B|", which is trimmed to
     * "1,A|2,B". An entry with an empty sign id is skipped but still uses up its position number,
     * so A, empty, C gives "1,A|3,C".
     */
    public void notifyRefresh() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String sign_id = "";
            PaymentMethodBean paymentMethodBean = dragAdapter.getItem(i);
            if (paymentMethodBean != null) {
                sign_id = paymentMethodBean.getSIGN_ID();
            }
            if (!TextUtils.isEmpty(sign_id)) {
                if (!TextUtils.isEmpty(ORDER_STR)) {
                    ORDER_STR = ORDER_STR + (i + 1) + "," + sign_id + "|";
                } else {
                    ORDER_STR = (i + 1) + "," + sign_id + "|";
                }
            }
        }
        // The trailing "|" is dropped. If no entry had a sign id, nothing is sent.
        if (TextUtils.isEmpty(ORDER_STR)) {
            return;
        }
        ORDER_STR = ORDER_STR.substring(0, ORDER_STR.lastIndexOf("|"));
        Log.i("+++++++++++++++++", ORDER_STR);
        eleWithHoldPre.updatePaymentMethod2(ORDER_STR);
        // Reset so the next call starts a new string instead of appending to this one.
        ORDER_STR = "";
        // list has at least one entry at this point, because ORDER_STR could only be filled from
        // it.
        paymentMethodBean = list.get(0);
    }

    @Override
    public void onBackPressedSupport() {
        if (paymentMethodBean != null) {
            Intent intent = new Intent();
            intent.putExtra("paymentMethodBean", paymentMethodBean);
            setResult(3003, intent);
        }
        super.onBackPressed();

    }

    /**
     * The stored RELFLG value is mapped to IS_IDENTITY in the page data: "2", "3" or "4" become
     * "1", "1" or "9" become "0", and any other value is written unchanged. For example, a stored
     * "3" gives data {"IS_IDENTITY":"1","ELECTRIC_PAGE":"closeWebView"}.
     */
    public void open3Fee() {



        String relFlg = SharePreStore.get(this, "RELFLG");


        if ("2".equals(relFlg) ||
                "3".equals(relFlg) ||
                "4".equals(relFlg)) {
            relFlg = "1";
        }else if("1".equals(relFlg) ||
                "9".equals(relFlg)){
            relFlg = "0";
        }
        // The base address comes from the HLWJR_IP config property, and the data is appended to it
        // as a query value.
        String url = PropertiesUtil.getConfigProperties("HLWJR_IP") + "cgb/financial_supervise.html?data={\"IS_IDENTITY\":"
                + "\"" + relFlg + "\"" + ",\"ELECTRIC_PAGE\":\"closeWebView\"}";


        Intent intent = new Intent();
        intent.setClass(getContext(), AllH5Activity.class);
        intent.putExtra("URL", url);
        intent.putExtra("BOOLEAN_TITLE", true);
        intent.putExtra("TITLE_NAME", "");
        intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
        startActivity(intent);


    }

    /**
     * The card details are stored first, because the presenter's reply arrives in gotoPayment,
     * which reads them from these fields.
     */
    public void upGradeBankCard(String sign_id, String bank_code, String bank_acc_name) {
        this.bank_code = bank_code;
        this.bank_acc_name = bank_acc_name;
        this.sign_id = sign_id;
        eleWithHoldPre.gotoPayment(sign_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies; only this result code clears both lists and reloads them.
        if (resultCode==MainActivity.FLAG_RSP_JUST_RETURN){
            list.clear();
            list_not_open.clear();
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    public void gotodredge(String url) {



        // Routes the given address to /business/allh5 with BOOLEAN_TITLE and showShare false and
        // BOOLEAN_ALL_CREDENTIALS true.
        ARouter.getInstance().
                build("/business/allh5").
                withString("URL", url).
                withBoolean("BOOLEAN_TITLE", false).
                withBoolean("BOOLEAN_ALL_CREDENTIALS", true).
                withBoolean("showShare", false).
                navigation();
    }

    public void sign(String url) {


        // Builds the same navigation as gotodredge, with identical extras.
        ARouter.getInstance().
                build("/business/allh5").
                withString("URL", url).
                withBoolean("BOOLEAN_TITLE", false).
                withBoolean("BOOLEAN_ALL_CREDENTIALS", true).
                withBoolean("showShare", false).
                navigation();

    }


    public void showHQBDialog(BaseActivity activity,
                              String msg,
                              String content,
                              String cancelBtnText,
                              String updateBtn,
                              HQBPrompfDialog.UpdateOnclickListener listener) {
        customDialog = null;
        // The constructor takes the values in a different order from this method's parameters:
        // content, cancel text, msg, then update text.
        customDialog = new HQBPrompfDialog(activity,
                R.style.transparentFrameWindowStyle2,
                content,
                cancelBtnText,
                msg,
                updateBtn
        );
        // Neither an outside touch nor the back key cancels the dialog.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(listener);
        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Shown only while the activity is not finishing, since showing a dialog on a finishing
        // activity can fail.
        if (!isFinishing()) {
            customDialog.show();
        }
    }

    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse signHQBResponse) {
        // Runs the same reload as after a reorder: both lists are cleared, then queried again.
        if (success(signHQBResponse)) {
            list.clear();
            list_not_open.clear();
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    /**
     * Sends only the sign id; the outcome arrives in setPayWaySuccess or setPayWayFailed.
     */
    public void setPayWay(String sign_id) {


        Map<String, String> map = new HashMap<>();
        map.put("SIGN_ID", sign_id);
        eleWithHoldPre.setPayWay2(map);

    }

    @Override
    public void setPayWaySuccess(SetPayWayResponse setPayWayResponse) {
        if (success(setPayWayResponse)) {
            SetPayWayResultBean data = setPayWayResponse.getData();
            String rtn_code = data.getRTN_CODE();
            // Once success() passes, RTN_CODE decides, ignoring case: "0000" shows a toast and
            // reloads, "9999" shows a failure toast, and any other code does nothing.
            if ("0000".equalsIgnoreCase(rtn_code)) {

                showToast("成功");
                list.clear();
                list_not_open.clear();
                eleWithHoldPre.queryPaymentMethod2();



            } else if ("9999".equalsIgnoreCase(rtn_code)) {
                showToast("失败");
            }
        }
    }

    @Override
    public void setPayWayFailed(Throwable throwable) {

    }

}
