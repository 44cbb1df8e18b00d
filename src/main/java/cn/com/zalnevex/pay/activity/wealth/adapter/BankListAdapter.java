/*
 * Turns each bank map in the list into a row that shows the name stored under BNKNM and asks
 * AsynImageLoader to show a logo for the code stored under BNKNO.
 */
package cn.com.zalnevex.pay.activity.wealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.ArrayList;
import java.util.Map;

/**
 * 银行列表展现
 */
public class BankListAdapter extends ArrayAdapter {
    public BankListAdapter(Context context, int resource, ArrayList<Map<String, Object>> object) {
        super(context, resource, object);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is cast without a check, so every element must be a map whose BNKNM and BNKNO
        // values are Strings; any other value type fails with a ClassCastException below.
        Map<String, Object> item = (Map<String, Object>) getItem(position);
        // 判断上下文中是否含有convertView
        if (convertView == null) {
            LayoutInflater inflater =LayoutInflater.from(getContext());
            // Inflating with a null root drops the layout_ attributes of the item's root view; a
            // recycled convertView skips this and is simply refilled.
            convertView = inflater.inflate(R.layout.activity_wealth_kuaijie_banklist_item, null);
        }
        String bank = (String) item.get("BNKNM");
        String bankCode = (String) item.get("BNKNO");

        // No holder is cached on the row, so both views are looked up again on every call,
        // including for recycled rows.
        ImageView iv = (ImageView) convertView.findViewById(R.id.bankLogo);
        TextView bankname = (TextView) convertView.findViewById(R.id.bankName);
        // The bank code and the bank2_ic drawable are passed to the loader together with the
        // target view.
        AsynImageLoader.getInstance().showBankImageAsyn(iv, bankCode, R.drawable.bank2_ic);
        bankname.setText(bank);
        return convertView;
    }
}
