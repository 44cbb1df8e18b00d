/*
 * Backs a list view of power user records, showing each record's user name, user number and
 * address in a row inflated from item_query_power_listview. Rows are recycled through a ViewHolder
 * stored as the view tag, so the view lookups run once per inflated row. The adapter keeps the
 * list it was given, and reLoadData changes that same list before asking the view to refresh.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.SelfTelephoneReplyInfoInputActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerBean;

import java.util.List;

public class QueryPowerAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is held by reference, so changes made by reLoadData are also seen by the
     * caller.
     */
    private List<QueryPowerBean> list;
    private LayoutInflater inflater;
    private SelfTelephoneReplyInfoInputActivity activity;

    public QueryPowerAdapter(Context context, List<QueryPowerBean> list,SelfTelephoneReplyInfoInputActivity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
        // Fetched once here and reused by getView for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so after reLoadData the same id can point to a different
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated with attachToRoot false, since the list view
        // attaches it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_query_power_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position must lie in 0 to getCount() - 1.
        QueryPowerBean queryPowerBean = list.get(position);
        String userName = queryPowerBean.getPOWER_USER_NAME();
        String userNumber = queryPowerBean.getPOWER_USER_ID();
        String userAddress = queryPowerBean.getPOWER_USER_ADDRESS();

        // A null or empty field is shown as empty text, so a reused row does not keep old text.
        if (!TextUtils.isEmpty(userName)){
            holder.tv_username.setText(userName);
        } else {
            holder.tv_username.setText("");
        }
        if (!TextUtils.isEmpty(userNumber)){
            holder.tv_usernumber.setText(userNumber);
        } else {
            holder.tv_usernumber.setText("");
        }

        if (!TextUtils.isEmpty(userAddress)){
            holder.tv_useraddress.setText(userAddress);
        } else {
            holder.tv_useraddress.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_username,tv_usernumber,tv_useraddress,tv_btn_self;
        public ViewHolder(View view) {
            tv_usernumber = (TextView)view.findViewById(R.id.tv_usernumber);
            tv_username = (TextView)view.findViewById(R.id.tv_username);
            tv_useraddress = (TextView)view.findViewById(R.id.tv_useraddress);
            tv_btn_self = (TextView)view.findViewById(R.id.tv_btn_self);
        }
    }

    /**
     * With isClear true the held list is emptied first, so the rows are replaced; with false the
     * new items go after the old ones, e.g. 3 old plus 2 new gives 5 rows.
     */
    public void reLoadData(List<QueryPowerBean> list,boolean isClear) {
        if (isClear) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
