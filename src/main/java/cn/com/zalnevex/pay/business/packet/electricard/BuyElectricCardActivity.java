/*
 * Lets a user pick a province, load the electric-fee recharge cards sold there, choose some and
 * start paying for them. Presenter callbacks drive each step. A province comes from the
 * recent-record list or from ChooseEcProvinceSecondActivity; either way it sets ISSUERS_CODE and
 * asks for that province's cards. The card adapter reports the chosen cards back through
 * setSumprice. The buy button requests an order, and that order's PAYMENT_PARAM is sent for a
 * second order whose answer opens the payment chooser. A result code of 1111 from a child activity
 * is passed up and closes this screen.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.ChooseEcProvinceSecondActivity;
import cn.com.zalnevex.pay.business.packet.electricard.adapter.ECHistoryAdapter;
import cn.com.zalnevex.pay.business.packet.electricard.adapter.ECardInfoAdapter;
import cn.com.zalnevex.pay.business.packet.electricard.adapter.ProviceListAdapter;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryRec;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardInfoBean;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardInfoResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardNewOrderBean;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardNewOrderResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardOrderResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceBean;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceResponse;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.BuyElectriCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECUseHistoryView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IElectriCardNewOrderView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IElectriCardOrderView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IProviceElectriCardView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IQueryProviceView;
import cn.com.zalnevex.pay.business.packet.electricardpayment.ElectriCardPayChooseActivity;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <电子卡-购买>
 */
public class BuyElectricCardActivity extends BaseActivity implements View.OnClickListener, IQueryProviceView, IProviceElectriCardView, IElectriCardOrderView, IElectriCardNewOrderView, IECUseHistoryView {
    private Context context;
    private LinearLayout img_back;
    private RelativeLayout rl_choice_place;
    private TextView tv_empty_info;
    private TextView tv_sum_price;
    private Button btn_buy_cards;
    private TextView tv_provice;
    private ListView listView;
    private PopupWindow popWindows;
    private GridView popGridView;
    private View vPopWindow;
    private ImageView pop_cancel;
    private ProviceListAdapter popAdapter;
    private ArrayList<ProviceBean> proviceBeanList = new ArrayList<>();
    private BuyElectriCardPre cardPre;
    /**
     * Taken from ECConfig.Sale and sent with every province, card and order request, together with
     * BASEURL and USER_ID.
     */
    private String SALECH_CODE = ECConfig.Sale;
    private String BASEURL = ECConfig.ECardUrl;
    /**
     * Read once in initData from the "tempUserId" preference.
     */
    private String USER_ID;//用户id
    private LinearLayout lny_record;
    private ECHistoryAdapter historyAdapter;
    /**
     * Full record list from the last successful history answer; the history list shows at most its
     * first three rows, so row positions index straight into it.
     */
    private List<ECUseHistoryRec> list_record;
    private ElectricCardResInfo electricCardResInfo;
    private ElectricCardPre electricCardPre;
    private ListView lv_electri_list;
    private String PAYMENT_PARAM;//车联网加密基本参数串
    /**
     * Kept from the first order answer and passed to the payment chooser together with the second
     * order's fields.
     */
    private String ORDER_ID;//车联网商户订单号
    /**
     * Cards of the current province; replaced by the list from each successful card answer.
     */
    private List<ElectriCardInfoBean> electriCardInfoBeanList = new ArrayList<>();
    private ECardInfoAdapter electriCardInfoAdapter;
    /**
     * Cards last reported as chosen through setSumprice, sent with the order request; picking a
     * recent record replaces it with an empty list.
     */
    private List<ElectriCardInfoBean> electriCardInfoBeanOrderList = new ArrayList<>();
    /**
     * Issuer code of the current province; set by the record list, the chooser result or the popup
     * grid listener, and sent with card and order requests.
     */
    private String ISSUERS_CODE;

    /**
     * Public accessors for the total-price label and the buy button, for callers that hold this
     * activity.
     */
    public TextView getTv_tot_price() {
        return tv_sum_price;
    }

    public Button getBuyButton() {
        return btn_buy_cards;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_electric_card);
        // 调整软件盘弹出样式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The presenter is built before the views because setView, run last, starts the history
        // query through it.
        electricCardPre = new ElectricCardPre(this);

        // Order matters: setView needs the views from findView and the context, adapters and
        // USER_ID from initData.
        findView();
        initData();
        setListener();
        setView();
    }

    private void findView() {
        // The title id comes from the ad SDK's R class, so the layout must contain a view with
        // that id or setText fails.
        TextView tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("购买电费充值卡");
        img_back = findViewById(R.id.ll_back);
        rl_choice_place = findViewById(R.id.rl_choice_place);
        lv_electri_list = findViewById(R.id.lv_electri_list);
        tv_empty_info = findViewById(R.id.tv_empty_info);
        tv_sum_price = findViewById(R.id.tv_sum_price);
        btn_buy_cards = findViewById(R.id.btn_buy_cards);

        // 使用 PopupWindow
        tv_provice = findViewById(R.id.tv_provice);
        // The popup layout is inflated once with no parent; its grid and cancel icon are looked up
        // in it, not in the activity layout.
        vPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_payforele_first_province, null, false);
        popGridView = vPopWindow.findViewById(R.id.gv_pop_payforele_province_window);
        pop_cancel = vPopWindow.findViewById(R.id.img_pop_payforele_province_cancle);
        lny_record = findViewById(R.id.lny_payforele_first_record);
        listView = findViewById(R.id.lv_history);

    }

    private void initData() {
        context = this;
        cardPre = new BuyElectriCardPre(this, true);
        popAdapter = new ProviceListAdapter(this, proviceBeanList);
        // USER_ID is read once here; setView reads the same preference again for the history
        // query.
        USER_ID = SharePreStore.get(this, "tempUserId");
        electriCardInfoAdapter = new ECardInfoAdapter(context, electriCardInfoBeanList, this);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        rl_choice_place.setOnClickListener(this);
        btn_buy_cards.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a recent record hides the record block, switches to that record's
                // issuer, resets the total, greys the buy button and clears the chosen cards
                // before asking for that province's cards.
                lny_record.setVisibility(View.GONE);
                // Positions index list_record directly; the adapter holds at most its first three
                // rows, so positions 0 to 2 match.
                ISSUERS_CODE = list_record.get(position).ISSUERS_CODE;
                tv_sum_price.setText("0.00" + " " + "元");
                btn_buy_cards.setClickable(false);
                btn_buy_cards.setTextColor(Color.GRAY);
                btn_buy_cards.setBackground(getResources().getDrawable(R.drawable.bg_btn_electric_card_grey));
                electriCardInfoBeanOrderList = new ArrayList<>();
                // The other province's cards are hidden until this province's cards arrive.
                lv_electri_list.setVisibility(View.GONE);
                cardPre.getProviceElectriCardInfo(BASEURL, USER_ID, SALECH_CODE, list_record.get(position).ISSUERS_CODE);
                // The label comes from the record's PROV_CODE through Province.getProvinceKey, not
                // from an issuer name.
                tv_provice.setText(Province.getProvinceKey(list_record.get(position).PROV_CODE));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void setView() {
        // Starts with the record block hidden, the buy button greyed and not clickable, and the
        // empty-info text shown in place of the card list; the history and card answers change
        // these.
        lny_record.setVisibility(View.GONE);
        popGridView.setAdapter(popAdapter);
        lv_electri_list.setAdapter(electriCardInfoAdapter);
        btn_buy_cards.setClickable(false);
        btn_buy_cards.setTextColor(Color.GRAY);
        btn_buy_cards.setBackground(getResources().getDrawable(R.drawable.bg_btn_electric_card_grey));
        tv_empty_info.setVisibility(View.VISIBLE);
        lv_electri_list.setVisibility(View.GONE);
        // 获取使用记录
        electricCardPre.queryUseHistory(SharePreStore.get(context, "tempUserId"), ECConfig.Recharge);
    }

    @Override
    public void onClick(View arg0) {
        // Each click is reported to SensorsData once: the double-click branch reports before its
        // early return, and every other path reports after the switch.
        switch (arg0.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_choice_place: // 选择地方
                // Tapping the region row first loads the province list; the chooser opens only
                // from queryProviceSucess.
                cardPre.queryProvice(BASEURL, USER_ID, SALECH_CODE);
                break;
            case R.id.btn_buy_cards: // 提交购买
                // A tap within 800 ms of the last accepted tap is dropped, so a burst of taps
                // sends one order request.
                if (CommonUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                } else {
                    // Sends the current issuer and the cards last reported through setSumprice;
                    // getElectriCardOrderSuccess continues the flow.
                    cardPre.getElectriOrder(BASEURL, USER_ID, SALECH_CODE, ISSUERS_CODE, electriCardInfoBeanOrderList);
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }

    @SuppressWarnings("deprecation")
    private void openProvinceChooser(View v) {
        Intent intent = new Intent(this, ChooseEcProvinceSecondActivity.class);
        // The chooser's answer comes back in onActivityResult, with the name under Province and
        // the issuer code under ProvinceNumber.
        startActivityForResult(intent, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);

    }

    private void popclickLinster() {
        // Tapping the popup background or the cancel icon only closes the popup.
        vPopWindow.findViewById(R.id.ly_pop_payforele_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        popGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The bean comes from popAdapter, so positions follow the list last given to
                // reLoadList.
                ProviceBean bean = (ProviceBean) popAdapter.getItem(arg2);
                ISSUERS_CODE = bean.getISSUERS_CODE();
                tv_provice.setText(bean.getISSUERS_NAME());
                tv_sum_price.setText("0.00" + " " + "元");
                btn_buy_cards.setClickable(false);
                btn_buy_cards.setTextColor(Color.GRAY);
                btn_buy_cards.setBackground(getResources().getDrawable(R.drawable.bg_btn_electric_card_grey));
                cardPre.getProviceElectriCardInfo(BASEURL, USER_ID, SALECH_CODE, ISSUERS_CODE);
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }
        });
    }

    @Override
    public void queryProviceSucess(ProviceResponse response) {
        if (success(response)) {
            // New entries are appended to those from earlier answers before the adapter is
            // reloaded with the whole list.
            proviceBeanList.addAll(response.getData().getList());
            popAdapter.reLoadList(proviceBeanList, true);
            // This opens ChooseEcProvinceSecondActivity for result 1300. The popup window and its
            // grid are not shown by this path.
            openProvinceChooser(vPopWindow);
        }
    }

    @Override
    public void getProviceElectriCardInfoSuccess(ElectriCardInfoResponse response) {
        if (success(response)) {
            // A successful answer replaces the held card list and shows it; any other answer shows
            // the empty-info text instead.
            electriCardInfoBeanList = response.getData().getElectriCardBeanList();
            lv_electri_list.setVisibility(View.VISIBLE);
            tv_empty_info.setVisibility(View.GONE);
            electriCardInfoAdapter.reLoadData(electriCardInfoBeanList, true);
        }else{
            tv_empty_info.setVisibility(View.VISIBLE);
            lv_electri_list.setVisibility(View.GONE);
        }
    }

    public void setSumprice(int sum, List<ElectriCardInfoBean> electriCardInfoBeanList) {

        // Only the list is kept; it becomes the order list sent when the buy button is tapped.
        electriCardInfoBeanOrderList = electriCardInfoBeanList;
    }

    @Override
    public void getElectriCardOrderSuccess(ElectriCardOrderResponse response) {
        if (success(response)) {
            // First payment step: the card service returns PAYMENT_PARAM and ORDER_ID, and
            // PAYMENT_PARAM is then sent to ECConfig.cheLianWangUrl to create the second order.
            PAYMENT_PARAM = response.getData().getPAYMENT_PARAM();
            ORDER_ID = response.getData().getORDER_ID();
            cardPre.getElectriCardNewOrder(PAYMENT_PARAM, ECConfig.cheLianWangUrl);
        }
    }

    @Override
    public void getElectriCardNewOrderSuccess(ElectriCardNewOrderResponse response) {
        if (success(response)) {
            ElectriCardNewOrderBean electriCardNewOrderBean = response.getData();
            // The second order's number, amount, merchant number and transaction number, plus
            // ORDER_ID from the first step, go to ElectriCardPayChooseActivity under request code
            // 2.
            String ORDNO = electriCardNewOrderBean.getORDNO();
            String PAYAMOUNT = electriCardNewOrderBean.getPAYAMOUNT();

            String ACCESSMERCHANTNO = electriCardNewOrderBean.getACCESSMERCHANTNO();
            String PAY_TXN_NO = electriCardNewOrderBean.getPAY_TXN_NO();
            Intent intent = new Intent(this, ElectriCardPayChooseActivity.class);
            intent.putExtra("ORDNO", ORDNO);
            intent.putExtra("ACCESSMERCHANTNO", ACCESSMERCHANTNO);
            intent.putExtra("PAYAMOUNT", PAYAMOUNT);
            intent.putExtra("PAY_TXN_NO", PAY_TXN_NO);
            intent.putExtra("ORDER_ID", ORDER_ID);
            startActivityForResult(intent, 2);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 1111 check comes before the request-code check, so this result ends the screen with
        // the same code and data, whichever child activity sent it.
        if (resultCode == 1111) {
            setResult(resultCode, data);
            finish();
        } else if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            // A chooser result hides the record block, since the province now comes from the
            // chooser.
            lny_record.setVisibility(View.GONE);
            String Province = data.getStringExtra("Province");
            ISSUERS_CODE = data.getStringExtra("ProvinceNumber");
            tv_provice.setText(Province);
            // Changing the province resets the shown total to zero and greys out the buy button
            // until new cards are chosen; the old province's cards are hidden until the new ones
            // arrive.
            tv_sum_price.setText("0.00" + " " + "元");
            btn_buy_cards.setClickable(false);
            btn_buy_cards.setTextColor(Color.GRAY);
            btn_buy_cards.setBackground(getResources().getDrawable(R.drawable.bg_btn_electric_card_grey));
            lv_electri_list.setVisibility(View.GONE);
            cardPre.getProviceElectriCardInfo(BASEURL, USER_ID, SALECH_CODE, ISSUERS_CODE);
        }
    }

    //==============================购买记录列表===========================

    @Override
    public void useHistoryNext(ECUseHistoryResponse data) {
        // Only a successful, non-empty history shows the record block; an empty one returns early
        // and leaves the block hidden.
        if (success(data)) {
            list_record = data.getData().getREC();
            if (list_record.size() > 0) {
                lny_record.setVisibility(View.VISIBLE);
            } else {
                return;
            }
            if (list_record.size() > 3) {
                // At most three records show: with 5 records, subList(0, 3) gives the first three
                // as a view over list_record.
                List<ECUseHistoryRec> list_more = list_record.subList(0, 3);
                historyAdapter = new ECHistoryAdapter(this, list_more);
            } else {
                historyAdapter = new ECHistoryAdapter(this, list_record);
            }
            // A new adapter is set on each answer rather than reloading the old one.
            listView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void useHistoryError(ExceptionHandle.ResponeThrowable e) {

    }

}
