/*
 * Shows the status of a submitted intelligent power-use application, read from a serialized
 * UnauditdetailsSHResp that the launching Intent carries under "data". onCreate registers the
 * activity in ActivityList, binds views, wires clicks and then fills the views, so initView must
 * run before getData. getData writes the account fields, the first contact, the amounts, a status
 * message chosen by SIGN_APPLY_FLAG, and one inflated row per timeline node. The contact list is
 * kept in a field so that a later tap on the show-all link can add the remaining contacts below
 * the first one.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.sh;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.Contact;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.TimeStatus;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class IntelligentPaymentStatusSHActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_sh_client_id_result;
    private TextView tv_sh_client_name_result;
    private TextView tv_sh_client_address_result;
    private TextView tv_sh_client_contact_result;
    private TextView tv_sh_client_phone_number_result;
    private TextView tv_sh_client_alert_amount_result;
    private TextView tv_sh_client_alert_method_result;
    private LinearLayout ll_sh_status_container;
    private LayoutInflater layoutInflater;
    private TextView tv_sh_client_apply_time_result;
    private TextView tv_sh_intell_detail;
    private ImageView img_sh_intell_disp;
    private TextView tv_sh_client_showall;
    private LinearLayout ll_sh_status_container_contacts;
    /**
     * Set in getData and read again by showAll; index 0 fills the main fields, and later entries
     * appear only after show-all is tapped.
     */
    private ArrayList<Contact> power_contact_rec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(IntelligentPaymentStatusSHActivity.this);
        setContentView(R.layout.ac_intellgent_payment_status_sh);
        initView();
        setOnclickListner();
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        if(intent!=null){
            UnauditdetailsSHResp unauditdetailsSHResp = (UnauditdetailsSHResp) intent.getSerializableExtra("data");
            String power_user_id = unauditdetailsSHResp.getPOWER_USER_ID();
            power_contact_rec = unauditdetailsSHResp.getPOWER_CONTACTS_REC();
            // With zero or one contact there is nothing more to reveal, so the show-all link is
            // hidden; a null list leaves the link visible, and showAll then adds nothing.
            if(power_contact_rec!= null&&power_contact_rec.size()<=1){
                tv_sh_client_showall.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(power_user_id)){
                tv_sh_client_id_result.setText(power_user_id);
            }
            String power_user_name = unauditdetailsSHResp.getPOWER_USER_NAME();
            if(!TextUtils.isEmpty(power_user_name)){
                tv_sh_client_name_result.setText(power_user_name);
            }
            String power_user_address = unauditdetailsSHResp.getPOWER_USER_ADDRESS();
            if(!TextUtils.isEmpty(power_user_address)){
                tv_sh_client_address_result.setText(power_user_address);
            }
            if(power_contact_rec!=null&&power_contact_rec.size()>0){
                String power_contacts = power_contact_rec.get(0).getPOWER_CONTACTS();
                if(!TextUtils.isEmpty(power_contacts)){
                    // Contact name and phone arrive encrypted and pass through
                    // AtbashAndBas64cryptor.decrypt before display.
                    tv_sh_client_contact_result.setText(AtbashAndBas64cryptor.decrypt(power_contacts));
                }
                String mobile_phone = power_contact_rec.get(0).getMOBILE_PHONE();
                if(!TextUtils.isEmpty(mobile_phone)){
                    tv_sh_client_phone_number_result.setText(AtbashAndBas64cryptor.decrypt(mobile_phone));
                }
            }
            String warning_balance = unauditdetailsSHResp.getWARNING_BALANCE();
            //预警金额单位为分，显示为元
            if(!TextUtils.isEmpty(warning_balance)){
                tv_sh_client_alert_amount_result.setText(MoneyUtil.fenToYuanWholeOrCents(warning_balance)+"元");
            }
            String withhold_amt = unauditdetailsSHResp.getWITHHOLD_AMT();
            if(!TextUtils.isEmpty(withhold_amt)){
                // Unlike the warning balance, this amount gets no fen-to-yuan conversion: the raw
                // string is shown with the yuan suffix appended.
                tv_sh_client_alert_method_result.setText(withhold_amt+"元");
            }
            String apply_time = unauditdetailsSHResp.getAPPLY_TIME();
            if(!TextUtils.isEmpty(apply_time)){
                tv_sh_client_apply_time_result.setText(apply_time);
            }
            String statue = unauditdetailsSHResp.getSIGN_APPLY_FLAG();
            // Status codes: "04" approved and signing, "05" approval paused, "06" or "07" failed
            // with a server-given reason and a close icon, "08" under review; any other code
            // leaves the layout's default text.
            if("04".equals(statue)){
                tv_sh_intell_detail.setText("您的申请已审批通过，正在为您进行签约处理，请耐心等待...");
            }else if ("05".equals(statue)){
                tv_sh_intell_detail.setText("您的申请已暂停审批，请联系当地电力公司\n咨询原因");
            }else if (("06|07".indexOf(statue))>-1){
                tv_sh_intell_detail.setText(unauditdetailsSHResp.getFAIL_REASON());
                img_sh_intell_disp.setImageDrawable(getResources().getDrawable(R.drawable.redpackage_img_close));
            }else if ("08".equals(statue)){
                tv_sh_intell_detail.setText("您的申请正在审批中，请耐心等待。\n如果审批未通过，您可重新申请签约，并可联系当地电力公司或电e宝客服咨询原因");
            }

            ArrayList<TimeStatus> rec_NODE = unauditdetailsSHResp.getREC_NODE();
            // Each node becomes one row, appended in list order, so the timeline follows the order
            // the server sent.
            int size = rec_NODE.size();
            if(size>0){
                layoutInflater = LayoutInflater.from(this);
                for (int i = 0; i < size; i++) {
                    TimeStatus timeStatus = rec_NODE.get(i);
                    String node_NAME = timeStatus.getNODE_NAME();
                    String node_BEGIN_TIME = timeStatus.getNODE_BEGIN_TIME();
                    // Inflated with no parent, so the row is attached only by the addView call
                    // below.
                    View view = layoutInflater.inflate(R.layout.activity_intelligent_payment_status_sh, null, false);
                    TextView statename = (TextView) view.findViewById(R.id.tv_first_status);
                    TextView statetime = (TextView) view.findViewById(R.id.tv_first_status_time);
                    statename.setText(node_NAME);
                    statetime.setText(node_BEGIN_TIME);
                    ll_sh_status_container.addView(view);
                }
            }
        }
    }


    private void setOnclickListner() {
        img_back.setOnClickListener(this);
        tv_sh_client_showall.setOnClickListener(this);
    }

    private void initView() {
        img_back = (LinearLayout) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("智能用电服务");
        tv_sh_client_id_result = (TextView) findViewById(R.id.tv_sh_client_id_result);
        tv_sh_client_name_result = (TextView) findViewById(R.id.tv_sh_client_name_result);
        tv_sh_client_address_result = (TextView) findViewById(R.id.tv_sh_client_address_result);
        tv_sh_client_contact_result = (TextView) findViewById(R.id.tv_sh_client_contact_result);
        tv_sh_client_phone_number_result = (TextView) findViewById(R.id.tv_sh_client_phone_number_result);
        tv_sh_client_alert_amount_result = (TextView) findViewById(R.id.tv_sh_client_alert_amount_result);
        tv_sh_client_alert_method_result = (TextView) findViewById(R.id.tv_sh_client_alert_method_result);
        tv_sh_client_apply_time_result = (TextView) findViewById(R.id.tv_sh_client_apply_time_result);
        tv_sh_intell_detail = (TextView) findViewById(R.id.tv_sh_intell_detail);
        img_sh_intell_disp = (ImageView) findViewById(R.id.img_sh_intell_disp);
        ll_sh_status_container = (LinearLayout) findViewById(R.id.ll_sh_status_container);
        tv_sh_client_showall = (TextView) findViewById(R.id.tv_sh_client_showall);
        ll_sh_status_container_contacts = (LinearLayout) findViewById(R.id.ll_sh_status_container_contacts);
    }

    @Override
    public void onClick(View v) {
        // Every click, whether or not a case matches, is reported to the analytics helper after
        // the switch.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_sh_client_showall:
                showAll();
                // Hidden right after expanding so the extra contacts cannot be appended a second
                // time.
                tv_sh_client_showall.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showAll() {
        int size = power_contact_rec == null ? 0 : power_contact_rec.size();
        ll_sh_status_container_contacts.setVisibility(View.VISIBLE);
        // Starts at 1 because the first contact already fills the main fields; for example, three
        // contacts add rows for indexes 1 and 2.
        for (int i = 1; i< size;i++){
            generatorContactOrNum(i);
        }
    }

    /**
     * Inflates one contact row for the given index, decrypts that contact's name and phone into
     * it, and appends it to the contacts container; the index must lie within power_contact_rec.
     */
    private void generatorContactOrNum(int index) {
        LayoutInflater layoutInflater1 = LayoutInflater.from(this);
        View linearLayout = layoutInflater1.inflate(R.layout.activity_intelligent_payment_status_contacts, null, false);
        TextView tv_sh_client_show_contact_result = (TextView) linearLayout.findViewById(R.id.tv_sh_client_show_contact_result);
        TextView tv_sh_client_show_phone_number_result = (TextView) linearLayout.findViewById(R.id.tv_sh_client_show_phone_number_result);
        tv_sh_client_show_contact_result.setText(AtbashAndBas64cryptor.decrypt(power_contact_rec.get(index).getPOWER_CONTACTS()));
        tv_sh_client_show_phone_number_result.setText(AtbashAndBas64cryptor.decrypt(power_contact_rec.get(index).getMOBILE_PHONE()));
        ll_sh_status_container_contacts.addView(linearLayout);
    }
}
