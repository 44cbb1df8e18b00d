/*
 * Shows the settlement accounts for one generation account as a draggable list whose top entry
 * becomes the receiving account, and reports the chosen order back to the caller. The list is
 * fetched through the settle-list presenter on every resume, copied into a baseline, and shown
 * through a newly built drag adapter. Dragging rebuilds the order string in callBack, and
 * long-pressing an entry asks before deleting it, with a reload after a successful delete.
 * Pressing back compares the current order with the baseline and returns the first account, a
 * change flag and the order string.
 */
package cn.com.zalnevex.pay.business.photovoltaic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.elewithhold.adapter.DragAdapter;
import cn.com.zalnevex.pay.business.photovoltaic.adapter.PhotoItaicDragAdapter;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddPowerGenNoResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.DelCardResp;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PaymentMethodBean;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.QuerySetterListResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.SignSuccessModel;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.UpdateSettleListResponse;
import cn.com.zalnevex.pay.business.photovoltaic.presenter.IPhotovoltaicDetailPre;
import cn.com.zalnevex.pay.business.photovoltaic.presenter.IPhotovoltaicSetterListPre;
import cn.com.zalnevex.pay.business.photovoltaic.view.DragListView;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicDetailView;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicSetterListView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseSettlementAccountActivity extends BaseActivity implements IPhotovoltaicDetailView ,PhotoItaicDragAdapter.IDragMove, IPhotovoltaicSetterListView,View.OnClickListener {
    /**
     * Result code is set only when back is pressed while the list is non-empty.
     */
    public static final int RESULTCODE = 0x000065;
    public static final String SETTLEMENTWAY = "SETTLEMENTWAY";//跳转到结算帐号页面的key
    private TextView tv_title;
    private DragListView listView;
    private TextView tv_dis;
    private LinearLayout img_back;
    private IPhotovoltaicDetailPre presenter;
    private RelativeLayout addCard_layout;
    private PhotoItaicDragAdapter photoItaicDragAdapter;
    /**
     * Accounts in their current display order; the first element is what onClick returns to the
     * caller.
     */
    private List<PaymentMethodBean> list = new ArrayList<>();
    private String area_code;          //地区代码
    private String gen_power_no;       //发电户号
    private String onlinOrUnderline;   //识别线上/线下结算方式


    //以下用来进行数据处理
    private IPhotovoltaicSetterListPre iPhotovoltaicSetterListPre;
    private String order;//结算顺序字符串，格式：序号,结算方式ID|序号,结算方式ID
    private String genPowerNo;
    /**
     * Reused buffer for callBack; it is cleared at the start of each rebuild so pairs from an
     * earlier drag do not pile up.
     */
    private StringBuffer order_str = new StringBuffer();
    /**
     * Baseline copy taken at each successful load, which equalList compares against to tell
     * whether the user changed anything.
     */
    private List<PaymentMethodBean> listClone = new ArrayList<>(); //初始列表对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this screen to the shared static activity list.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_choosesettlement_layout);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("结算账户");
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        listView = findViewById(R.id.settlement_lv);
        addCard_layout = findViewById(R.id.addCard_layout);

        tv_dis = findViewById(R.id.tv_dis);
        tv_dis.setText(Html.fromHtml("拖动可调整收款顺序，<font color=\"#FF0000\">长按</font>可删除"));

        presenter = new IPhotovoltaicDetailPre(this);
        iPhotovoltaicSetterListPre = new IPhotovoltaicSetterListPre(this);
        // Extras are optional; without them the three keys stay null and are still passed to the
        // query in onResume.
        if (getIntent().getExtras() != null) {
            paras = getIntent().getExtras();
            //获取地区代码
            area_code = paras.getString("AREA_CODE");
            //获取发电户号
            gen_power_no = paras.getString("GEN_POWER_NO");
            //获取线上/线下标志
            onlinOrUnderline = paras.getString("ONLINORUNDERLINE");
        }
        // Opens bank card entry to add a settlement card; no result is read here, and the new card
        // appears because onResume queries the list again.
        addCard_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseSettlementAccountActivity.this, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "07");
                intent.putExtra("goal", "BD");
                //识别线下和线上业务
                intent.putExtra("ONLINORUNDERLINE", onlinOrUnderline);
                //来源类型：查询列表跳转
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                ChooseSettlementAccountActivity.this.startActivityForResult(intent, 0x7E1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list also refreshes after returning from card entry;
        // each successful load resets order and the baseline.
        iPhotovoltaicSetterListPre.querySettleList(area_code, gen_power_no, onlinOrUnderline);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; the reload in onResume covers the return from card
        // entry.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showSignInfo(AddPowerGenNoResponse apiResponse) {
        // Uses photoItaicDragAdapter without a null check, so it needs the adapter that a
        // non-empty querySettleList has built.
        if (list != null && list.size() > 0) {
            list.clear();
        }
        list = apiResponse.getREC();
        photoItaicDragAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQuerySignInfoFial() {

    }

    @Override
    public void onSignSuccess(ApiResponse<SignSuccessModel> signSuccessModel) {

    }

    @Override
    public void updateSettleListSuccess(ApiResponse<UpdateSettleListResponse> responseData) {

    }

    /**
     * Rebuilds order from the adapter's current rows as "position,settle way ID" pairs joined by
     * "|". Positions are 1-based and counted over every row, so a row with an empty ID is skipped
     * but still uses up its number. For example, IDs A, B, C give "1,A|2,B|3,C|", trimmed to
     * "1,A|2,B|3,C", and IDs A, empty, C give "1,A|3,C".
     */
    @Override
    public void callBack() {
        order_str.setLength(0);
        String tempTag = "";
        // The loop bound comes from list while the items come from the adapter, so both must hold
        // the same rows.
        int count = list.size();
        for (int i = 0; i < count; i++) {
            PaymentMethodBean templist = photoItaicDragAdapter.getItem(i);
            if (templist != null) {
                tempTag = templist.getSETTLE_WAY_ID();
            } else {
                tempTag = "";
            }
            if (!TextUtils.isEmpty(tempTag)) {
                if (order_str != null && !TextUtils.isEmpty(order_str.toString())) {
                    order_str.append((i + 1) + "," + tempTag + "|");
                } else {
                    order_str.append((i + 1) + "," + tempTag + "|");
                }
            }
        }
        // Trims only when at least one ID was appended; otherwise order keeps its previous value.
        if (!TextUtils.isEmpty(order_str)) {
            // Drops the trailing "|" left by the last pair.
            order = order_str.toString().substring(0, order_str.toString().lastIndexOf("|"));
        }
    }


    /**
     * On success, swaps in the new list and clears order, so equalList treats the list as
     * untouched until the next drag, then snapshots the baseline.
     */
    @Override
    public void querySettleList(ApiResponse<QuerySetterListResponse> apiResponse) {
        if (success(apiResponse)) {
            if (list != null && list.size() > 0) {
                list.clear();
            }
            list = apiResponse.getData().getREC();
            order = null;
            // A separate copy, so the baseline keeps the loaded order even if list is reordered in
            // place; a null list gives an empty baseline.
            listClone = list != null ? new ArrayList<>(list) : new ArrayList<PaymentMethodBean>();//初始列表副本
            if (list != null && list.size() > 0) {
                // A new adapter is built on each load, with this activity passed as its drag
                // callback target.
                photoItaicDragAdapter = new PhotoItaicDragAdapter(getContext(), list, this);
                listView.setAdapter(photoItaicDragAdapter);
                // A long press asks for confirmation before deleting, and the outcome arrives in
                // delCard.
                photoItaicDragAdapter.setOnItemLongTouchListener(new DragAdapter.OnItemLongTouchListener() {
                    @Override
                    public void itemLongTouch(View view, int position) {
                        //删除
                        PaymentMethodBean isbebBean = photoItaicDragAdapter.getItem(position);
                        final String settle_way_id = isbebBean.getSETTLE_WAY_ID();
                        if (!"02".equals(settle_way_id)) {
                            //结算方式ID为02的不弹出删除框
                            showCustomDialog(ChooseSettlementAccountActivity.this, "您确定要删除此银行卡？", "确定", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                                @Override
                                public void BtnYesOnClickListener(View v) {
                                    // Deletes by the settle way ID captured when the dialog was
                                    // opened.
                                    iPhotovoltaicSetterListPre.delCard(settle_way_id);
                                }

                                @Override
                                public void BtnCancleOnClickListener(View v) {
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                        }
                    }
                });
            } else {
                // With no accounts there is nothing to choose, so the screen closes without
                // setting a result.
                finish();
            }

        }
    }

    @Override
    public void sendCodeNext(ApiResponse responseData) {

    }

    @Override
    public void delCard(ApiResponse<DelCardResp> apiResponse) {

        // After a successful delete the list is fetched again and order is cleared, so equalList
        // starts over from the next load.
        if (success(apiResponse)) {
            iPhotovoltaicSetterListPre.querySettleList(area_code, gen_power_no, onlinOrUnderline);
            order = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // With an empty list the screen finishes without calling setResult.
            if (list.size() > 0) {
                //传值 结算用户名 卡号后四位 ICID
                PaymentMethodBean paymentMethodBean = list.get(0);
                // The balance entry is recognised by its account name and returned with a fixed
                // name, bank code and type "1". A card returns its name with the last digits, its
                // settle way ID as CARDID, its bank code and type "2".
                if ("电e宝余额".equals(paymentMethodBean.getBANK_ACC_NAME())) {
                    bundle.putString("SETT_ACC_NAME", "电e宝余额");
                    bundle.putString("BANK_CODE","deb");
                    bundle.putString("SETTLE_TYPE","1");
                } else {
                    bundle.putString("SETT_ACC_NAME", paymentMethodBean.getBANK_ACC_NAME() + "(尾号" + paymentMethodBean.getCRDNOLAST() + ")");
                    bundle.putString("CARDID", paymentMethodBean.getSETTLE_WAY_ID());
                    bundle.putString("BANK_CODE", paymentMethodBean.getBANK_CODE());
                    bundle.putString("SETTLE_TYPE","2");
                }
                // equalList runs before order is read on the next line; when no drag happened, it
                // fills order through callBack, so ORDER_STR is set even for an unchanged list.
                bundle.putBoolean("isChange", equalList());
                bundle.putString("ORDER_STR", order);
                bundle.putString("ONLINORUNDERLINE",onlinOrUnderline);

                intent.putExtras(bundle);
                setResult(RESULTCODE, intent);
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true when the list differs from the loaded baseline. A size change counts as a
     * change. With no drag since loading (order is null), it builds order from the current rows
     * and reports no change. Otherwise it builds the baseline's string the way callBack does and
     * compares the two. For example, baseline A, B against order "1,B|2,A" gives "1,A|2,B", which
     * differs, so the result is true.
     */
    public boolean equalList() {
        if (list.size() != listClone.size()) {
            return true;
        } else {
            if (order == null) {
                callBack();
                return false;
            } else {
                StringBuffer Tstr = new StringBuffer();
                String tempTag = "";
                int bebNum = 0;
                Iterator<PaymentMethodBean> iterator = listClone.iterator();
                while (iterator.hasNext()) {
                    PaymentMethodBean paymentMethodBean = iterator.next();
                    if (paymentMethodBean != null) {
                        tempTag = paymentMethodBean.getSETTLE_WAY_ID();
                    } else {
                        tempTag = "";
                    }
                    if (!TextUtils.isEmpty(tempTag)) {
                        if (!TextUtils.isEmpty(Tstr.toString())) {
                            Tstr.append((bebNum + 1) + "," + tempTag + "|");
                        } else {
                            Tstr.append((bebNum + 1) + "," + tempTag + "|");
                        }
                    }
                    // Counts every row, including those with an empty ID, so the numbering matches
                    // callBack's positions.
                    bebNum++;
                }
                String listStr = Tstr.toString().substring(0, Tstr.toString().lastIndexOf("|"));
                if (order.equals(listStr)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }
}
