/*
 * Shows the contact persons of a group customer, each with a name, a masked phone number and
 * relation text. The user picks one contact and can send an SMS code to that number. Each
 * CUSTLISTBean's SELECTED string, "1" or "0", holds the choice. A click on a row rewrites all
 * items, stores the phone and redraws, and only the selected row shows the code input and a send
 * button. The send goes through RetrofitClient and starts a 60-second countdown on success. The
 * constructor first shortens a countdown left from earlier by the time passed since it started.
 * The code typed and the phone chosen stay in fields that callers read through the getters.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.adapter;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.queryGroupPowerInfoBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.biz.GetMessageCodeBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.UniqueCountDownButton;
import cn.com.zalnevex.pay.view.WidgetEditText;

import com.zalnevex.core.utils.ContextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AccountGroupContactsAdapter extends BaseAdapter {

    private final BaseActivity context;
    private List<queryGroupPowerInfoBean.CUSTLISTBean> accountContactsList;
    //输入的验证码
    private String messageCode="";
    //选中用户的手机号
    private String phone="";

    public String getMessageCode() {
        return messageCode;
    }

    public String getPhone() {
        return phone;
    }

    public AccountGroupContactsAdapter(BaseActivity context, List<queryGroupPowerInfoBean.CUSTLISTBean> accountContactsList) {
        this.context = context;
        this.accountContactsList = accountContactsList;

        // Remaining seconds are shared through static methods of the button class, not kept per
        // adapter.
        long time = UniqueCountDownButton.getCurTime();
        if (time > 0) {
            String oldTime = SharePreStore.get(context, "UniqueCountDownButton_Time");
            if (!TextUtils.isEmpty(oldTime)) {
                long start = Long.parseLong(oldTime);
                long end = SystemClock.elapsedRealtime();
                // Example: 60 seconds left, stored start 5000 ms, now 25000 ms on the
                // elapsedRealtime clock, gives 20 seconds elapsed and 40 left.
                long curTime = time - ((end - start) / 1000);
                if (curTime <= 0) {
                    // An expired countdown is stored as -1, so the later getCurTime() > 0 checks
                    // see it as not running.
                    curTime = -1;
                }
                UniqueCountDownButton.setCurTime(curTime);
            }
        }
    }

    @Override
    public int getCount() {
        return accountContactsList == null ? 0 : accountContactsList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountContactsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account_contacts, null);
            holder = new Holder();
            holder.message_layout = convertView.findViewById(R.id.message_layout);
            holder.user_info_layout = convertView.findViewById(R.id.user_info_layout);
            holder.item_user_name = convertView.findViewById(R.id.user_name);
            holder.item_user_phone = convertView.findViewById(R.id.user_phone);
            holder.radio_btn = convertView.findViewById(R.id.radio_btn);
            holder.message_edit_text = convertView.findViewById(R.id.message_edit_text);
            holder.send_code = convertView.findViewById(R.id.send_code);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //数据
        final queryGroupPowerInfoBean.CUSTLISTBean accountContact = accountContactsList.get(position);

        // Only "1" counts as selected, and any other value, null included, collapses the row.
        if ("1".equals(accountContact.getSELECTED())) {
            holder.message_layout.setVisibility(View.VISIBLE);
            holder.send_code.setVisibility(View.VISIBLE);
            holder.radio_btn.setChecked(true);
        } else {
            holder.message_layout.setVisibility(View.GONE);
            holder.send_code.setVisibility(View.GONE);
            holder.radio_btn.setChecked(false);
        }

        // This follows from the selection set above. A still-running countdown starts the button
        // again; otherwise a recycled button gets its default label back.
        if (holder.send_code.getVisibility() == View.VISIBLE) {
            if (UniqueCountDownButton.getCurTime() > 0) {
                holder.send_code.start(60);
            } else {
                holder.send_code.setText(context.getResources().getString(R.string.label_getSmscode));
            }
        }

        holder.radio_btn.setText(accountContact.getCUST_RELA_MSG());
        holder.item_user_name.setText(accountContact.getCONTACT_NAME());

        String mobile = accountContact.getMOBILE();
        String showMobile = mobile;
        // Masking keeps the first 3 and last 4 characters, for example "12345678901" becomes
        // "123****8901". Numbers of 8 or fewer characters are shown unmasked.
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 8) {
            showMobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        holder.item_user_phone.setText(showMobile);

        //选中用户
        holder.radio_btn.setOnClickListener(v -> {

            // Leaves exactly one item marked "1", then stores the raw number for getPhone.
            for (int i = 0; i < accountContactsList.size(); i++) {
                accountContactsList.get(i).setSELECTED((position == i) ? "1" : "0");
            }
            phone = mobile;

            accountContact.setREFRESH(!accountContact.isREFRESH());
            // The redraw moves the code input and the button to the newly selected row.
            notifyDataSetChanged();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //选中用户
        holder.user_info_layout.setOnClickListener(v -> {

            for (int i = 0; i < accountContactsList.size(); i++) {
                accountContactsList.get(i).setSELECTED((position == i) ? "1" : "0");
            }
            phone = mobile;

            accountContact.setREFRESH(!accountContact.isREFRESH());
            notifyDataSetChanged();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //获取验证码
        holder.send_code.setOnClickListener(v -> {

            // Passes this row's own button so the countdown runs where the user clicked.
            getMessageCode(mobile,holder.send_code);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Each row adds one watcher, on its first bind while visible. Every one writes
        // the same messageCode, so the last text typed in any row wins.
        if (holder.message_layout.getVisibility()==View.VISIBLE && holder.watcher == null)
            holder.message_edit_text.getEdit().addTextChangedListener(holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes to the adapter's field, not to the row's position, so reusing a view
                    // for another row does not affect this watcher.
                    messageCode = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        return convertView;
    }

    private void getMessageCode(String mobile, UniqueCountDownButton send_code){
        // The session id is read from the "tempSessionId" store entry, and the fixed codes are
        // passed as they stand.
        SendPhoneCodeRequest requset =
                new SendPhoneCodeRequest(context, "99", mobile, SharePreStore.get(context, "tempSessionId"), "2");
        String jsonStr = GsonUtils.toJson(requset);
        GetMessageCodeBiz biz = RetrofitClient.getInstance(context).create(GetMessageCodeBiz.class);
        RetrofitClient.execute(biz.sendMessageCode(jsonStr), new BaseSubscriber<SendPhoneCodeDto>(context) {
            @Override
            public void onNext(SendPhoneCodeDto data) {
                super.onNext(data);
                // Starts the countdown only when the activity is still alive and context.success
                // accepts the response.
                if (!ContextUtils.isDestroyed(context) && context.success(data)) {
                    send_code.start(60);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    /**
     * Holds the row's views and its single watcher, so each view is looked up only once per
     * inflated row.
     */
    static class Holder {

        RelativeLayout message_layout;
        RelativeLayout user_info_layout;
        TextView item_user_name;
        TextView item_user_phone;
        CheckBox radio_btn;
        WidgetEditText message_edit_text;
        UniqueCountDownButton send_code;
        TextWatcher watcher;
    }

    public interface OnGetMessageCodeListener {
        void getMessageCode(String phone);
    }
}
