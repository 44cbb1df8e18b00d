/*
 * Fills a ListView of signed accounts from AutoPaySignListResponse.Entity items: account number,
 * address passed through StringUtils.getAddrWithStar, name and a reformatted signing time. Rows
 * are recycled through a ViewHolder stored in each row's tag, so view lookups run once per
 * inflated row. Each row has a right-hand area whose width comes from the constructor and whose
 * clicks go to the OnRightItemClickListener with the row position. setData swaps in a caller's
 * list, while clearAllData empties whichever list is current.
 */
package cn.com.zalnevex.pay.business.elewithhold.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaySignListResponse;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：AutoPaySignListAdapter
 * 功能说明：签约户号LISTVIEW适配器
 */
public class AutoPaySignListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater mInflater;
    List<AutoPaySignListResponse.Entity> list;

    /**
     * mRightWidth is later used as a LayoutParams width, which is in pixels. The list starts
     * empty, so getCount is 0 until setData is called.
     */
    public AutoPaySignListAdapter(Context context, int mRightWidth) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        this.mRightWidth = mRightWidth;
    }

    public void setData(List<AutoPaySignListResponse.Entity> list) {
        // Keeps the given list by reference rather than copying it, so a later clearAllData
        // empties the caller's list object.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public AutoPaySignListResponse.Entity getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the data changes.
        return position;
    }

    private int mRightWidth = 0;

    static class ViewHolder {
        TextView tv_user_address;
        TextView tv_user_nickname;
        TextView tv_user_powerno;
        TextView tv_power_unit;
        RelativeLayout item_right;
        TextView item_right_txt;

        public ViewHolder(View convertView) {
            tv_user_address = convertView.findViewById(R.id.tv_treasure_powerAddress);
            tv_user_nickname = convertView.findViewById(R.id.tv_treasure_customerName);
            tv_user_powerno = convertView.findViewById(R.id.tv_treasure_customerNumber);
            tv_power_unit = convertView.findViewById(R.id.tv_treasure_powerUnit);
            item_right = convertView.findViewById(R.id.item_right);
            item_right_txt = convertView.findViewById(R.id.item_right_txt);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row is needed. Otherwise the holder saved in its tag is
        // reused, and every field below is overwritten so no text from the previous row remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_autopaysignlist_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AutoPaySignListResponse.Entity bean = list.get(position);
        holder.tv_user_powerno.setText("用电户号: " + bean.getPOWER_USER_ID());
        holder.tv_user_address.setText(StringUtils.getAddrWithStar(bean.getPOWER_USER_ADDR()));
        holder.tv_user_nickname.setText(bean.getPOWER_USER_NAME());
        String signedTime=bean.getSIGNED_TIME();
        // A null or empty time leaves only the label. Otherwise characters 0-3, 4-5 and 6-7 are
        // joined with dots, which needs at least eight characters.
        if(!TextUtils.isEmpty(signedTime)){
        // yyyyMMdd -> yyyy.MM.dd
        signedTime=signedTime.substring(0,4)+"."+signedTime.substring(4,6)+"."+signedTime.substring(6,8);
        holder.tv_power_unit.setText("开通时间: " + signedTime);
        }else{
            holder.tv_power_unit.setText("开通时间: ");
        }


        // Applied on every bind so each row, recycled or not, gets the same right-area width,
        // stretched to the row's full height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp);
		holder.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Passes the position captured at this bind. Nothing but tracking runs when no
					// listener has been set.
					mListener.onRightItemClick(v, position);
				}
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
		});

        return convertView;
    }

    private OnRightItemClickListener mListener = null;

    /**
     * 设置右侧按钮点击监听
     *
     * @param listener
     */
    public void setOnRightItemClickListener(OnRightItemClickListener listener) {
        mListener = listener;
    }

    public interface OnRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    /**
     * 清空数据
     */
    public void clearAllData() {
        // Clears the current list object in place, which may be the one handed to setData.
        list.clear();
        notifyDataSetChanged();
    }

}
