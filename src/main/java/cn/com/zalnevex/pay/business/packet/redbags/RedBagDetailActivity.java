/*
 * Shows the details of one red-bag gift, identified by the RECORD_ID intent extra. onCreate builds
 * the presenter, finds the views and then asks the presenter to load the record. The presenter
 * reports back through onDataSuccess, which fills in the header, the ticket breakdown and the
 * receive list, converting amounts from fen to yuan. The cancel button is shown only for status
 * "0". Tapping it opens a confirm dialog whose yes button asks the presenter to revoke, using the
 * record id from the intent and the amount kept from the loaded data.
 */
package cn.com.zalnevex.pay.business.packet.redbags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagDetailModel;
import cn.com.zalnevex.pay.business.packet.redbags.presentor.RedBagDetailPre;
import cn.com.zalnevex.pay.business.packet.redbags.view.IRedBagDetailView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zalnevex.core.utils.java.NumberUtils;

import java.util.List;

public class RedBagDetailActivity extends BaseActivity implements IRedBagDetailView {
    private ImageView iv_status;
    private TextView tv_source, tv_money, tv_time, tv_donation_info, tv_receive_detail, tv_donation_info_detail,
            tv_no_result;
    private Button btn_cancel_donation;
    private ListView lv_receive;
    private RedBagDetailPre pre;
    /**
     * amount holds the raw fen string from the last loaded record and stays null until a record
     * with a non-empty AMOUNT arrives. record_id comes from the intent. Both are passed to the
     * revoke call.
     */
    private String amount, record_id;
    private LinearLayout ll_receive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_redbagdetail);
        // The presenter must exist before initData runs, because initData may start the query at
        // once.
        pre = new RedBagDetailPre(this, this);
        initView();
        initData();
    }

    private void initView() {
        tv_source = findViewById(R.id.tv_source);
        tv_money = findViewById(R.id.tv_money);
        tv_time = findViewById(R.id.tv_time);
        tv_donation_info = findViewById(R.id.tv_donation_info);
        tv_donation_info_detail = findViewById(R.id.tv_donation_info_detail);
        tv_receive_detail = findViewById(R.id.tv_receive_detail);
        iv_status = findViewById(R.id.iv_status);
        btn_cancel_donation = findViewById(R.id.btn_cancel_donation);
        lv_receive = findViewById(R.id.lv_receive);
        ll_receive = findViewById(R.id.ll_receive);
        tv_no_result = findViewById(R.id.tv_no_result);

        btn_cancel_donation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showRevokeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        // With no extras or an empty RECORD_ID, no query is made and the views keep their layout
        // defaults.
        paras = getIntent().getExtras();
        if (paras != null) {
            record_id = paras.getString("RECORD_ID");
            if (!TextUtils.isEmpty(record_id)) {
                pre.queryRedBagDetail(record_id);
            }
        }
    }

    private void initDonationView(RedBagDetailModel redBagDetailModel) {
        tv_source.setText(redBagDetailModel.getRECORD_MARK());
        if (!TextUtils.isEmpty(redBagDetailModel.getAMOUNT())) {
            amount = redBagDetailModel.getAMOUNT();
            tv_money.setText(MoneyUtil.fenToYuan(amount));
        }
        // REGITE_TIME needs at least 12 characters, or the slicing in setRegiteTime throws.
        String regite_time = redBagDetailModel.getREGITE_TIME();
        regite_time = setRegiteTime(".", regite_time);
        tv_time.setText(regite_time);

        // RECEIVE_STATUS is parsed as an int only to pick the icon, and a non-numeric value throws
        // NumberFormatException. The checks below compare it as text.
        if (!TextUtils.isEmpty(redBagDetailModel.getRECEIVE_STATUS())) {
            setStatusImg(Integer.valueOf(redBagDetailModel.getRECEIVE_STATUS()));
        }

        // AMOUNT is in fen and is converted to yuan keeping the remainder, so 1050 shows as 10.5 and
        // 1000 as 10. An empty or non-numeric AMOUNT shows as 0.
        tv_donation_info.setText("本次一共赠送" + redBagDetailModel.getTICKET_NUM() + "张，"
                + " 共" + NumberUtils.transferCoinString(redBagDetailModel.getAMOUNT()) + "元");
        tv_donation_info_detail.setText(initDonationInfoView(redBagDetailModel.getTICKET_REC()));

        String detailTitle;
        // Received and total amounts are converted from fen to yuan the same way.
        detailTitle = "已领取" + redBagDetailModel.getRECEIVE_NUM() + "/" + redBagDetailModel.getTICKET_NUM() + "个，"
                + " 共" + NumberUtils.transferCoinString(redBagDetailModel.getRECEIVED_AMT()) + "/"
                + NumberUtils.transferCoinString(redBagDetailModel.getAMOUNT()) + "元";
        // Status "5" adds a note that unclaimed bags went back to the card wallet.
        if (redBagDetailModel.getRECEIVE_STATUS().equals("5")) {
            detailTitle += ", 未领取的红包已退回卡包";
        }
        initReceiveInfoView(redBagDetailModel.getGIFT_RESOURCE(), redBagDetailModel.getRECEIVE_STATUS(),
                detailTitle, redBagDetailModel.getRECEIVE_REC());

        // Revoking is offered only while the status is "0".
        if (redBagDetailModel.getRECEIVE_STATUS().equals("0")) {
            btn_cancel_donation.setVisibility(View.VISIBLE);
        } else {
            btn_cancel_donation.setVisibility(View.GONE);
        }
    }

    /**
     * A gift_res of "10001" hides the receive section and "10002" shows it; any other value leaves
     * the layout's visibility as it is and sets no adapter. Within "10002", an empty list shows
     * the no-result text under a generic title. Status "1" shows the list under a fully-received
     * title, and any other status shows it under detailTitle. The adapter is set in all three
     * cases.
     */
    private void initReceiveInfoView(String gift_res, String receive_status, String detailTitle, List<RedBagDetailModel.ReceiveEntity> receive_rec) {
        if (gift_res.equals("10001")) {
            ll_receive.setVisibility(View.GONE);
        } else if (gift_res.equals("10002")) {
            ll_receive.setVisibility(View.VISIBLE);
            if (receive_rec.size() == 0) {
                tv_receive_detail.setText("领取详情");
                tv_no_result.setVisibility(View.VISIBLE);
                lv_receive.setVisibility(View.GONE);
            } else if (receive_status.equals("1")) {
                tv_no_result.setVisibility(View.GONE);
                lv_receive.setVisibility(View.VISIBLE);
                tv_receive_detail.setText("红包已领完");
            } else {
                tv_receive_detail.setText(detailTitle);
                tv_no_result.setVisibility(View.GONE);
                lv_receive.setVisibility(View.VISIBLE);
            }
            ReceiveAdapter receiveAdapter = new ReceiveAdapter(receive_rec);
            lv_receive.setAdapter(receiveAdapter);
        }
    }

    /**
     * Reformats a compact timestamp by slicing fixed positions. With "." as dataInterval,
     * "abcdefghijkl" becomes "abcd.ef.gh ij:kl". Characters after index 11 are dropped, and input
     * shorter than 12 characters throws StringIndexOutOfBoundsException.
     */
    private String setRegiteTime(String dataInterval, String regite_time) {
        regite_time = regite_time.substring(0, 4) + dataInterval + regite_time.substring(4, 6) + dataInterval
                + regite_time.substring(6, 8) + " " + regite_time.substring(8, 10) +
                ":" + regite_time.substring(10, 12);
        return regite_time;
    }

    /**
     * Builds a line such as "5元2张, 10.5元1张". PAY_VALUE is in fen and converted to yuan, and a
     * null list throws.
     */
    private String initDonationInfoView(List<RedBagDetailModel.TicketEntity> ticket_recList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ticket_recList.size(); i++) {
            String pay_VALUE = ticket_recList.get(i).getPAY_VALUE();
            String wallet_COUNT = ticket_recList.get(i).getWALLET_COUNT();
            // An empty or non-numeric PAY_VALUE shows as 0.
            sb.append(NumberUtils.transferCoinString(pay_VALUE)).append("元").append(wallet_COUNT).append("张");
            // The separator goes only between items, so one entry has no trailing comma and an
            // empty list gives an empty string.
            if (i != ticket_recList.size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Maps statuses 0 to 5 to background images, with 1, 4 and 5 sharing one image. Any other
     * value leaves the current background unchanged.
     */
    private void setStatusImg(int action) {
        switch (action) {
            case 0:
                iv_status.setBackgroundResource(R.drawable.img_redbag_donation);
                break;
            case 1:
                iv_status.setBackgroundResource(R.drawable.img_redbag_receive);
                break;
            case 2:
                iv_status.setBackgroundResource(R.drawable.img_redbag_return);
                break;
            case 3:
                iv_status.setBackgroundResource(R.drawable.img_revoke);
                break;
            case 4:
                iv_status.setBackgroundResource(R.drawable.img_redbag_receive);
                break;
            case 5:
                iv_status.setBackgroundResource(R.drawable.img_redbag_receive);
                break;
        }
    }

    /**
     * Called by the presenter once the detail query succeeds; all view filling starts here.
     */
    @Override
    public void onDataSuccess(RedBagDetailModel redBagDetailModel) {
        initDonationView(redBagDetailModel);
    }

    @Override
    public void showRevokeDialog() {
        showCustomDialog(this,
                getResources().getString(R.string.revoke_donation_tips),
                "确定撤销", "暂不撤销",
                "提示信息",
                new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        // Sends the raw fen string kept in amount, not the formatted yuan text
                        // shown on screen.
                        pre.revokeRedbag(record_id, amount);
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
    }

    @Override
    public void showRevokeNotSuccessDialog(String msg) {
        // Shows the message supplied by the presenter in a tip dialog.
        TipDialog.show(this, msg);
    }

    //领取适配器
    class ReceiveAdapter extends BaseAdapter {
        List<RedBagDetailModel.ReceiveEntity> receive_rec;

        public ReceiveAdapter(List<RedBagDetailModel.ReceiveEntity> receive_rec) {
            this.receive_rec = receive_rec;
        }

        @Override
        public int getCount() {
            // This is the same as returning the size, since a list size is never negative; an
            // empty list gives 0 rows.
            return receive_rec.size() > 0 ? receive_rec.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return receive_rec.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Each newly inflated row stores its TextViews in a holder set as the view's tag, so a
            // recycled row reuses them without calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(RedBagDetailActivity.this).inflate(R.layout.item_redbag_receive, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // RECEIVE_TIME uses the same 12+ character format as REGITE_TIME. PER_VAL is in fen
            // and converted to yuan.
            viewHolder.tv_time.setText(setRegiteTime(".", receive_rec.get(position).getRECEIVE_TIME()));
            viewHolder.tv_content.setText(receive_rec.get(position).getRECEIVE_NAME() + "领取了" +
                    NumberUtils.transferCoinString(receive_rec.get(position).getPER_VAL()) + "元");
            return convertView;
        }

        class ViewHolder {
            TextView tv_time, tv_content;
        }
    }
}
