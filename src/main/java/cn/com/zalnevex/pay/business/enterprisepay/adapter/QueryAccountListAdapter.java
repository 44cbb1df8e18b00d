/*
 * Backs a list of enterprise accounts. It keeps a list of QueryAccountList rows that getCount,
 * getItem and getView read, and it inflates or recycles a row view for each one. Each row shows
 * the account name, the account tail number and a bank icon, plus a right-hand area of fixed
 * width. A click on that area is passed to the registered OnRightItemClickListener together with
 * the row position. The list is replaced through setData or setList and shrunk through remove,
 * clearAllData or removeAllObject, and each call notifies the view.
 */
package cn.com.zalnevex.pay.business.enterprisepay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryAccountList;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 企业账户列表界面_adapter
 */
public class QueryAccountListAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts as an empty ArrayList. setData and setList store the caller's list by reference, so
     * from then on this may be the caller's own object.
     */
    List<QueryAccountList> list;
    LayoutInflater mInflater;
    /**
     * Width in pixels given to every row's right-hand area in getView. It is fixed when the
     * adapter is constructed.
     */
    private int mRightWidth = 0;
    /**
     * 单击事件监听器
     */
    private OnRightItemClickListener mListener = null;

    public QueryAccountListAdapter(Context context, int mRightWidth) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        list = new ArrayList<QueryAccountList>();
        this.mRightWidth = mRightWidth;
    }

    public void setData(List<QueryAccountList> data) {
        // The old list is cleared only when it is a different object from data, because clearing
        // data itself would wipe the new rows. The clear happens in place, so a caller still
        // holding the old list sees it emptied.
        if (list != data && !CollectionUtils.isEmpty(list)) {//如果list不为空.则清除list数据再添加新的数据
            list.clear();
        }
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * @param value 新的数据
     */
    public void setList(List<QueryAccountList> value) {
        list = new ArrayList<>();
        list = value;
        // Calls notifyDataSetInvalidated rather than the notifyDataSetChanged used by the other
        // mutators.
        notifyDataSetInvalidated();
    }

    /**
     * 按索引删除数据
     *
     * @param position 数据索引
     */
    public void remove(int position) {
        // position must lie in 0..getCount()-1, otherwise List.remove throws
        // IndexOutOfBoundsException.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QueryAccountList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so after remove the ids of later rows shift down by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and gets a ViewHolder. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_enterprise_pay_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryAccountList item = list.get(position);
        // Every field is written on every bind, blanks included, because a recycled row would
        // otherwise keep the previous account's text and icon.
        if (TextUtils.isEmpty(item.getACC_NAME())) {
            holder.tv_acc_name.setText("");
        } else {
            holder.tv_acc_name.setText(item.getACC_NAME());
        }
        if (!TextUtils.isEmpty(item.getACC_NO_VIEW())) {
            // For example, ACC_NO_VIEW "6789" is shown as "尾号 6789".
            holder.bank_number.setText("尾号 " + item.getACC_NO_VIEW());
        } else {
            holder.bank_number.setText("");
        }

        if (!TextUtils.isEmpty(item.getBANK_CODE())) {
            // R.drawable.icon_icbc is passed to the loader along with the bank code. An empty code
            // clears the icon instead.
            AsynImageLoader.getInstance().showBankImageAsyn(holder.icon, item.getBANK_CODE(), R.drawable.icon_icbc);
        } else {
            holder.icon.setImageDrawable(null);
        }

        // 设置 Item 的右项宽
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp1);
        // A new listener is attached on each bind, so the captured position always matches the
        // account currently shown in this recycled row.
        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRightItemClick(view, position);
                }
                // The tracking call runs whether or not a listener is registered.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return convertView;
    }

    /**
     * 单击事件监听器
     */
    public interface OnRightItemClickListener {
        void onRightItemClick(View v, int position);

    }

    public void setOnRightItemClickListener(OnRightItemClickListener listener) {
        mListener = listener;
    }


    static class ViewHolder {
        TextView item_right_txt;
        RelativeLayout item_right;
        ImageView icon;
        TextView tv_acc_name;
        TextView bank_number;

        public ViewHolder(View convertView) {
            bank_number = (TextView) convertView.findViewById(R.id.bank_number);
            item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            item_right_txt = (TextView) convertView.findViewById(R.id.item_right_txt);
            tv_acc_name = (TextView) convertView.findViewById(R.id.tv_acc_name);
            icon = (ImageView) convertView.findViewById(R.id.icon);
        }
    }

    public void clearAllData() {
        if (this.getCount() != 0) {
            // Swaps in a fresh list and leaves the old list object untouched, unlike
            // removeAllObject. Nothing happens when the adapter is already empty.
            this.list = new ArrayList<QueryAccountList>();
            notifyDataSetChanged();
        }
    }

    public void removeAllObject() {
        if (this.getCount() != 0) {
            // Empties the current list in place, so any caller that passed this list in through
            // setData or setList sees it emptied too.
            list.clear();
            notifyDataSetChanged();
        }
    }

}
