/*
 * Shows a RecyclerView list of account rows, each a string map, with number, name and address text
 * and a click callback. The list passed to the constructor is held by reference. notify replaces
 * its contents and addAll appends to it, and both then redraw the whole list. onCreateViewHolder
 * inflates a row and caches its views. onBindViewHolder fills them from the map at that position.
 * A tap on a row's content area reports the position and map to the listener from
 * setOnItemclickListener, then records the click with Sensors analytics.
 */
package cn.com.zalnevex.pay.business.elewithhold.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 * 类名：AddCountAdapter
 * 功能说明：增加户号适配器
 */
public class AddCountAdapter extends RecyclerView.Adapter<AddCountAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, String>> list;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_username;
        TextView item_usernumber;
        TextView item_useraddress;
        RelativeLayout rl_content;

        public ViewHolder(View view) {
            super(view);
            item_username = view.findViewById(R.id.tv_user_name);
            item_usernumber = view.findViewById(R.id.tv_number);
            item_useraddress = view.findViewById(R.id.tv_address);
            rl_content = view.findViewById(R.id.rl_content);
        }
    }

    public AddCountAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Clears before adding, so only the new rows remain. Since the stored list is the caller's
     * object, the caller's list is emptied and refilled too.
     */
    public void notify(List<Map<String, String>> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(List<Map<String, String>> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 列表点击事件回调
     */
    private OnItemClickListener onItemclickListener;

    public void setOnItemclickListener(OnItemClickListener onItemclickListener) {
        this.onItemclickListener = onItemclickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the row gets layout params from the parent while
        // RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_acount, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each row is a map keyed by CUSTOME_ID, CUSTOME_NAME and USER_ADDR. A missing or empty
        // value clears the text, so a recycled holder does not keep the previous row's text.
        Map<String, String> bean = list.get(position);
        if (!TextUtils.isEmpty(bean.get("CUSTOME_ID"))) {
            holder.item_usernumber.setText("用电户号:" + bean.get("CUSTOME_ID"));
        } else {
            holder.item_usernumber.setText("");
        }
        if (!TextUtils.isEmpty(bean.get("CUSTOME_NAME"))) {
            holder.item_username.setText(bean.get("CUSTOME_NAME"));
        } else {
            holder.item_username.setText("");
        }
        if (!TextUtils.isEmpty(bean.get("USER_ADDR"))) {
            holder.item_useraddress.setText(bean.get("USER_ADDR").toString().trim());
        } else {
            holder.item_useraddress.setText("");
        }
        // A new listener is set on each bind. It keeps this bind's position and looks up the map
        // in the list when tapped. With no listener set, only the tracking call runs.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemclickListener != null) {
                    onItemclickListener.onItemClick(position, list.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return list.size();
    }

    /**
     * 列表点击事件回调接口
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, Map<String, String> map);
    }

}
