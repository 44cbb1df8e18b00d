/*
 * Lets the user pick a card issuer and a customer number, checks the customer with the server, and
 * opens the order screen for a recharge card. On start it reads an optional card record from the
 * intent to preselect the issuer. It then asks the presenter for the issuer list and the use
 * history, whose replies arrive through the view callbacks below. ISSUERS_CODE and
 * electricCardResInfo are shared by every path that picks an issuer: whenever the chosen code
 * changes to a different one, the card record is dropped, so the order screen gets it only while
 * its issuer still matches. Result code 8001 from any child screen is passed upward and closes
 * this screen.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity;
import cn.com.zalnevex.pay.business.packet.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.business.packet.electricard.adapter.ECGVProvinceAdapter;
import cn.com.zalnevex.pay.business.packet.electricard.adapter.ECRecordAdapter;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCustomerMsg;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCustomerMsgResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECHistoryDeleteResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerList;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerRec;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryList;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryRec;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECCustomerMsgView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECHistoryDeleteView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECIssuerView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECUseHistoryView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ECUseQueryActivity extends BaseActivity implements IECIssuerView, IECUseHistoryView, IECCustomerMsgView, IECHistoryDeleteView, View.OnClickListener {

    private LinearLayout ll_area, parent, lny_record;
    private TextView tv_province;
    private EditText ev_usernumber;
    private ImageView im_dialog;
    private ListView listView;
    private PopupWindow popWindows;
    private GridView popGridView;
    private ECGVProvinceAdapter popAdapter;
    private ECRecordAdapter recordAdapter;
    private Button btn_confirm;
    private View vPopWindow;
    /**
     * Index of the most recently long-pressed history row; historyDeleteNext removes this index
     * once the server confirms the delete.
     */
    private int delete_position;

    private int ChooseProvinceRequestCode = 1110;
    private int ChooseProvinceResultCode = 1111;
    /**
     * Issuer code sent with customer queries and handed to the order screen; it can be set from
     * the intent, the issuer list, a history row, the province chooser or the popup grid.
     */
    private String ISSUERS_CODE;

    private ElectricCardPre electricCardPre;

    private List<ECIssuerRec> list_issuer;
    private List<ECUseHistoryRec> list_record;
    /**
     * Card record from the intent; it is set to null whenever a different issuer code is chosen,
     * and is otherwise forwarded to the order screen as the "resInfo" extra.
     */
    private ElectricCardResInfo electricCardResInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_electricard_use_query);

        // The presenter gets this activity as its view, so each request it starts answers through
        // one of the Next or Error callbacks below.
        electricCardPre = new ElectricCardPre(this);

        // findView must run first, because setListener attaches to the views it finds and
        // getIntents (called at its end) writes to tv_province.
        findView();
        setListener();
        setView();
    }

    private void findView() {
        TextView title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        title.setText("充值卡充值");

        LinearLayout ly_back = (LinearLayout) findViewById(R.id.llBack);
        ly_back.setOnClickListener(this);

        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("自动交费");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        parent = (LinearLayout) findViewById(R.id.ll_parent);

        ll_area = (LinearLayout) findViewById(R.id.ly_payforele_first_area);
        tv_province = (TextView) findViewById(R.id.tv_area);

        ev_usernumber = (EditText) findViewById(R.id.et_payforele_first_usernumber);
        im_dialog = (ImageView) findViewById(R.id.img_payforele_first_prompt);

        lny_record = findViewById(R.id.lny_payforele_first_record);
        listView = (ListView) findViewById(R.id.lv_history);

        btn_confirm = (Button) findViewById(R.id.btn_payforele_first_confirm);

        // The popup content is inflated once and reused by each showPopupWindow call; its grid
        // gets an adapter only in issuerNext.
        vPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_payforele_first_province, null);
        popGridView = (GridView) vPopWindow.findViewById(R.id.gv_pop_payforele_province_window);

        getIntents();
    }

    private void getIntents() {
        Intent i = getIntent();
        if (null != i) {
            // Reads the "resInfo" extra, which ECardDetailActivity puts. Without it the province
            // text keeps its layout default and ISSUERS_CODE stays null.
            electricCardResInfo = (ElectricCardResInfo) i.getSerializableExtra("resInfo");
            if (null != electricCardResInfo) {
                tv_province.setText(electricCardResInfo.getPROV_NAME());
                // PROV_CODE is only a first value; issuerNext may replace it with the full code of
                // a matching issuer.
                ISSUERS_CODE = electricCardResInfo.getPROV_CODE();
            }
        }
    }

    private void setListener() {
        ll_area.setOnClickListener(this);
        im_dialog.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the tapped row's issuer differs from the current one, the card record is
                // dropped. For example, current code "A" and row code "B" leave
                // electricCardResInfo null before the switch.
                if (!list_record.get(position).ISSUERS_CODE.equals(ISSUERS_CODE)) {
                    electricCardResInfo = null;
                }
                ISSUERS_CODE = list_record.get(position).ISSUERS_CODE;
                // A history row skips the input check on the confirm button and queries directly
                // with the row's own customer number; a successful reply goes on through
                // customerMsgNext.
                electricCardPre.queryCustomerMsg(SharePreStore.get(context, "tempUserId"), ISSUERS_CODE, list_record.get(position).ELE_CUSTOMER_NO);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                delete_position = position;
                showDeleteDialog(list_record.get(position).ID);
                // Returning true consumes the long press, so the normal item click does not also
                // fire for the same touch.
                return true;
            }
        });
    }

    private void setView() {
        // The history section stays hidden until useHistoryNext receives at least one record.
        lny_record.setVisibility(View.GONE);
        // Both requests use the same stored user id and ECConfig.Recharge. Their replies come back
        // separately, through issuerNext and useHistoryNext, and the code does not rely on which
        // arrives first.
        electricCardPre.issuerQuery(SharePreStore.get(context, "tempUserId"), ECConfig.Recharge);
        electricCardPre.queryUseHistory(SharePreStore.get(context, "tempUserId"), ECConfig.Recharge);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, AutoPaySignListActivity.class));
                break;
            case R.id.ly_payforele_first_area:
                Intent intent1 = new Intent(this, ChooseEcProvinceActivity.class);
                // The chosen province comes back in onActivityResult under this same request code.
                startActivityForResult(intent1, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                break;
            case R.id.img_payforele_first_prompt:
                ViewUtil.showPopWindowForAccount(parent, this, ev_usernumber);
                break;
            case R.id.btn_payforele_first_confirm:
                String num = ev_usernumber.getText().toString().trim();
                String prov = tv_province.getText().toString().trim();
                // On invalid input the method returns early, so the tracking call is made here;
                // the return skips the one at the end.
                if (!StringUtils.checkInputAccountCode(prov, num, this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The issuer is taken from ISSUERS_CODE as last set, not from the province text
                // that was just checked.
                electricCardPre.queryCustomerMsg(SharePreStore.get(context, "tempUserId"), ISSUERS_CODE, num);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPopupWindow(View v) {
        popWindows = new PopupWindow(vPopWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popWindows.setFocusable(true);
        popWindows.setBackgroundDrawable(new BitmapDrawable());
        popWindows.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Each show attaches the dismiss and grid listeners again, on the same reused views.
        popclickLinster();
    }

    private void popclickLinster() {
        vPopWindow.findViewById(R.id.ly_pop_payforele_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        vPopWindow.findViewById(R.id.img_pop_payforele_province_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        popGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as for history rows: choosing a different issuer code drops the card
                // record before the new code is stored.
                if (!list_issuer.get(position).ISSUERS_CODE.equals(ISSUERS_CODE)) {
                    electricCardResInfo = null;
                }
                ISSUERS_CODE = list_issuer.get(position).ISSUERS_CODE;
                tv_province.setText(list_issuer.get(position).ISSUERS_NAME);
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void showDeleteDialog(final String ID) {
        final Dialog deleteDialog = new Dialog(context);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        deleteDialog.setContentView(R.layout.item_dialog_message_delete);
        deleteDialog.show();
        TextView sign = deleteDialog.getWindow().findViewById(R.id.tv_sign);
        View line = deleteDialog.getWindow().findViewById(R.id.v_line);
        // The sign text and divider are hidden, so the dialog shows only the delete action.
        sign.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        TextView delete = deleteDialog.getWindow().findViewById(R.id.tv_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the ID of the long-pressed record along with the fixed string as written.
                // The dialog closes at once, but the row is removed only when historyDeleteNext
                // sees a successful reply.
                electricCardPre.queryHistoryDelete(SharePreStore.get(context, "tempUserId"), "XSS0000102", ID);
                deleteDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void issuerNext(ECIssuerResponse response) {
        // success comes from BaseActivity; on a failed reply list_issuer and the grid keep their
        // previous contents.
        if (success(response)) {
            ECIssuerList ecIssuerList = response.getData();
            list_issuer = ecIssuerList.getREC();
            // A new adapter is built for each reply, replacing whatever the grid showed before.
            popAdapter = new ECGVProvinceAdapter(this, list_issuer);
            popGridView.setAdapter(popAdapter);
            popAdapter.notifyDataSetChanged();

            if (null != electricCardResInfo) {
                for (int i = 0; i < list_issuer.size(); i++) {
                    // The match uses contains, not equals, and the loop does not stop at the first
                    // hit, so the last matching issuer wins. For example, with PROV_CODE "31", the
                    // codes "3100" and then "0310" both match, and "0310" is kept.
                    if (list_issuer.get(i).ISSUERS_CODE.contains(electricCardResInfo.getPROV_CODE())) {
                        tv_province.setText(list_issuer.get(i).ISSUERS_NAME);
                        ISSUERS_CODE = list_issuer.get(i).ISSUERS_CODE;
                    }
                }
            }
        }
    }

    /**
     * Nothing is done on failure; no message is shown, and the grid keeps whatever adapter it had.
     */
    @Override
    public void issuerError(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    public void useHistoryNext(ECUseHistoryResponse response) {
        if (success(response)) {
            ECUseHistoryList ecUseHistoryList = response.getData();
            list_record = ecUseHistoryList.getREC();
            // An empty list leaves the section hidden and sets no adapter.
            if (list_record.size() > 0) {
                lny_record.setVisibility(View.VISIBLE);
                recordAdapter = new ECRecordAdapter(this, list_record);
                listView.setAdapter(recordAdapter);
                recordAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void useHistoryError(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    public void customerMsgNext(ECCustomerMsgResponse response) {
        if (success(response)) {
            Intent intent = new Intent(this, ECUseOrderActivity.class);
            // The customer fields from the reply go to the order screen as extras, together with
            // the current issuer code and the card record, which may be null.
            intent.putExtra("CUSTOME_ID", response.getData().CUSTOME_ID);
            intent.putExtra("CUSTOME_NAME", response.getData().CUSTOME_NAME);
            intent.putExtra("USE_ADDR", response.getData().USE_ADDR);
            intent.putExtra("POWERCOMPANYNM", response.getData().POWERCOMPANYNM);
            intent.putExtra("ISSUERS_CODE", ISSUERS_CODE);
            intent.putExtra("resInfo", electricCardResInfo);
            // The reply for request code 1 is read in onActivityResult, where only result code
            // 8001 is acted on.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void customerMsgError(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    public void historyDeleteNext(ECHistoryDeleteResponse response) {
        // On a successful response this removes the row saved at long-press time.
        if (success(response)) {
            recordAdapter.remove(delete_position);
            recordAdapter.notifyDataSetChanged();
            alertToast("删除成功");
        }
    }

    @Override
    public void historyDeleteError(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8001 from any child is forwarded unchanged with its data, and this screen closes,
        // so the code keeps moving up through the screens that started this one.
        if (resultCode == 8001) {
            setResult(8001, data);
            finish();
        } else if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            // In this branch data is used without a null check.
            String prov_name = data.getStringExtra("Province");
            // TextUtils.equals accepts null on either side. So if ISSUERS_CODE is still null and a
            // non-null code comes back, the values differ and the card record is dropped.
            if (!TextUtils.equals(data.getStringExtra("ProvinceNumber"), ISSUERS_CODE)) {
                electricCardResInfo = null;
            }
            ISSUERS_CODE = data.getStringExtra("ProvinceNumber");
            tv_province.setText(prov_name);
        }
    }
}
