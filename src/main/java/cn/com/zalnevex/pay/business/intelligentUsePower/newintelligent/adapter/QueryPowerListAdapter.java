/*
 * Backs a list of power accounts that shows name, account number, address and a coloured
 * open-status label, using the caller's list as its data. Rows are recycled through a ViewHolder
 * built from the inflated row, and each bind resets every field so a previous row's text cannot
 * show through. The status label is clickable and reports its row position through a
 * ClickStatusListener set by the caller. reLoadData either replaces or appends to the backing list
 * and then redraws.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class QueryPowerListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

    private ClickStatusListener listener;

	/**
	 * This is the same list object the caller passed in. reLoadData changes it in place, so the
	 * caller's reference sees both the clears and the additions.
	 */
	private List<QueryPowerBean> list;

	public QueryPowerListAdapter(Context context, List<QueryPowerBean> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    public void setOnStatusClickListener(ClickStatusListener listener){
	    this.listener = listener;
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
		// The position doubles as the id, so ids are not stable across reloads that reorder or
		// clear the list.
		return position;
	}

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The first use inflates the row and creates its ViewHolder; later calls with a recycled
        // view take the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_query_cost_conrtol_power_listview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
		QueryPowerBean powerbean = list.get(position);
        String userName = powerbean.getPOWER_USER_NAME();
        String userAddr = powerbean.getPOWER_USER_ADDRESS();
        String user_status = powerbean.getSIGN_APPLY_FLAG();
        String userNumber = powerbean.getPOWER_USER_ID();
        // Empty fields are cleared, so a reused view never shows the previous row's text.
        if (!TextUtils.isEmpty(userName)){
            viewHolder.tv_username.setText(userName);
        } else {
            viewHolder.tv_username.setText("");
        }
        if (!TextUtils.isEmpty(userAddr)){
            viewHolder.tv_useraddress.setText(userAddr);
        } else {
            viewHolder.tv_useraddress.setText("");
        }
        if (!TextUtils.isEmpty(userNumber)){
            viewHolder.tv_usernumber.setText(userNumber);
        } else {
            viewHolder.tv_usernumber.setText("");
        }
        // Reset before the flag check, so a null, empty or unknown flag leaves a blank label with
        // a transparent background.
        viewHolder.open_status.setText("");
        viewHolder.open_status.setBackgroundColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(user_status)){
            // Flag mapping: 0 not opened, 1 opened (the only blue label), 2 terminated, 3
            // processing, 4 paused, 5 under approval; other values leave the label blank.
            if ("0".equals(user_status)){
                viewHolder.open_status.setText("未开通");
                viewHolder.open_status.setBackgroundColor(Color.parseColor("#AAAAAA"));
            }else if ("1".equals(user_status)){
                viewHolder.open_status.setText("已开通");
                viewHolder.open_status.setBackgroundColor(Color.parseColor("#4A90E2"));
            }else if ("2".equals(user_status)){
                viewHolder.open_status.setText("已解约");
                viewHolder.open_status.setBackgroundColor(Color.parseColor("#AAAAAA"));
            }else if ("3".equals(user_status)){
                viewHolder.open_status.setText("处理中");
                viewHolder.open_status.setBackgroundColor(Color.parseColor("#AAAAAA"));
            }else if ("4".equals(user_status)){
                viewHolder.open_status.setText("暂停");
                viewHolder.open_status.setBackgroundColor(Color.parseColor("#AAAAAA"));
            }else if ("5".equals(user_status)){
                viewHolder.open_status.setText("审批中");
                viewHolder.open_status.setBackgroundColor(Color.parseColor("#AAAAAA"));
            }
        }
        // The listener is replaced on each bind so the captured position matches the current row.
        // With no listener set, taps are only recorded by the analytics helper.
        viewHolder.open_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v,position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
		return convertView;
	}

    /**
     * 加载数据
     * @param lists
     * @param isFirstLoad 是否要清空
     */
    public void reLoadData(List<QueryPowerBean> lists, boolean isFirstLoad){
        // Example: with 10 rows loaded and a new page of 5, isFirstLoad true empties the list
        // first and leaves 5 rows, while false appends and leaves 15.
        if (isFirstLoad){
            list.clear();
        }
        list.addAll(lists);
        notifyDataSetChanged();
    }

	/**
	 * Looks up the four text views once per inflated row.
	 */
	class ViewHolder{
        public TextView tv_username;
        public TextView tv_usernumber;
        public TextView tv_useraddress;
		public TextView open_status;
        public ViewHolder(View view) {
            open_status = (TextView) view.findViewById(R.id.open_status);
            tv_usernumber = (TextView) view.findViewById(R.id.tv_usernumber);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_useraddress = (TextView) view.findViewById(R.id.tv_useraddress);
        }
    }

    /**
     * Implemented by the caller to receive the tapped status label and the row position it was
     * bound to.
     */
    public interface ClickStatusListener{
        void onClick(View view,int position);
    }
}
