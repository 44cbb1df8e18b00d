/*
 * Shows a list of accounts, each with a name, ID, address and checkbox, and lets the user tick no
 * more than a set number of them. Each AccountBindFastListBean's checked flag holds the selection.
 * getView draws the checkbox from that flag. A checkbox click changes the flag and the running
 * count adapter_amount, then redraws the list. The cap comes from the constructor and can be
 * changed with setCanSelectAmount, and callers read the ticked beans back through
 * getSelectedItems.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.AccountBindFastListBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新绑App选户Adapter
 */
public class AccountBindFastForJXAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Upper bound on ticks made through the checkbox. A value of zero or less blocks every new
     * tick but still allows unticking.
     */
    private int amountCanSelect;
    private List<AccountBindFastListBean> myAccount_list = new ArrayList<>();
    /**
     * Counts ticks minus unticks made by clicks in this adapter, and is checked against
     * amountCanSelect before a tick is allowed. Flags already set on beans passed in are not
     * counted.
     */
    private int adapter_amount = 0;

    public AccountBindFastForJXAdapter(Context context, int amount) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.amountCanSelect = amount;
        this.context = context;
    }

    /**
     * 更新可选项
     */
    public void setCanSelectAmount(int amount) {
        amountCanSelect = amount;
        notifyDataSetChanged();
    }

    public Object getObject(int index) {
        return myAccount_list.get(index);
    }

    /**
     * 刷新数据
     */
    public void adapterNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addObject(AccountBindFastListBean o) {
        // Duplicates are judged by the bean's equals. A bean already present is skipped, but the
        // list is still redrawn.
        if (!myAccount_list.contains(o)) {
            myAccount_list.add(o);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加所有数据
     */
    public void addAllObject(List<AccountBindFastListBean> myAccounts) {
        // An empty list is ignored and the current rows stay. A non-empty list is stored by
        // reference, so later changes made through either reference show in both.
        if (myAccounts.size() > 0) {
            this.myAccount_list = myAccounts;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取所有数据
     */
    public List<AccountBindFastListBean> getAllData() {
        // Returns the live list, so a caller that edits it changes what the adapter draws.
        return myAccount_list;
    }

    /**
     * 获取选中数据
     */
    public List<AccountBindFastListBean> getSelectedItems() {
        List<AccountBindFastListBean> accounts = new ArrayList<>();
        if (myAccount_list.size() > 0) {
            for (int i = 0; i < myAccount_list.size(); i++) {
                if (myAccount_list.get(i).isChecked()) {
                    accounts.add(myAccount_list.get(i));
                }
            }
        }
        return accounts;
    }

    /**
     * 清空数据
     */
    public void removeAllObject() {
        // Only acts when there are rows. Resetting adapter_amount keeps the tick count consistent
        // with the now empty list.
        if (getCount() != 0) {
            myAccount_list.clear();
            adapter_amount = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return myAccount_list.size();
    }

    @Override
    public Object getItem(int position) {
        return myAccount_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountBindFastListBean account = myAccount_list.get(position);
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.item_account_bind_fast, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String name = account.getPOWER_USER_NAME();
        String number = account.getPOWER_USER_ID();
        String address = account.getPOWER_USER_ADDRESS();
        // Read once at bind time and captured by the listener below. A click therefore decides
        // from the state the row was last drawn with, and the redraw after each click rebinds with
        // the new value.
        final boolean isChecked = myAccount_list.get(position).isChecked();

        viewHolder.tv_name.setText(name);
        viewHolder.tv_account.setText(number);
        viewHolder.tv_address.setText(address);

        // Both states are set explicitly because a recycled row still shows the check state of the
        // row it last displayed.
        if (isChecked) viewHolder.mCheckBox.setChecked(true);
        else viewHolder.mCheckBox.setChecked(false);

        // A new listener is set on every bind, replacing the one from the view's previous row, so
        // the captured position always matches the row on screen.
        viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with amountCanSelect 2 and adapter_amount 2, clicking an unticked row
                // leaves its bean unchanged. The redraw then sets the checkbox back to unchecked.
                if (isChecked) {
                    myAccount_list.get(position).setChecked(false);
                    if (adapter_amount > 0) adapter_amount--;
                } else if (amountCanSelect > 0 && amountCanSelect > adapter_amount) {
                    myAccount_list.get(position).setChecked(true);
                    adapter_amount++;
                }
                // The CheckBox toggles its own look on click, and this redraw makes it match the
                // bean's flag again.
                adapterNotifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Caches the four child views so that findViewById runs only once for each inflated row.
     */
    class ViewHolder {
        CheckBox mCheckBox;
        TextView tv_name;
        TextView tv_address;
        TextView tv_account;

        public ViewHolder(View v) {
            this.mCheckBox = (CheckBox) v.findViewById(R.id.cb_choose);
            this.tv_name = (TextView) v.findViewById(R.id.name);
            this.tv_address = (TextView) v.findViewById(R.id.address);
            this.tv_account = (TextView) v.findViewById(R.id.account);
        }
    }
}
