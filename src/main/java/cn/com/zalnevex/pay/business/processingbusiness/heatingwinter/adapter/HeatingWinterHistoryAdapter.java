/*
 * Binds each QueryBindPowerUseridBean to a row showing a status, the user number, the name and the
 * address, and offers a JumpTo callback for the row's apply control. getView reuses inflated rows
 * through a Holder stored as the view's tag, then styles the row according to POWER_STATUS. The
 * owning screen registers itself with setJumpTo. A click on the apply control calls jump with that
 * row's user ID, address, province code and position.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * describe: 供暖界面历史记录适配器
 */

public class HeatingWinterHistoryAdapter extends AbstractorAdapter<QueryBindPowerUseridBean> {

    public HeatingWinterHistoryAdapter(Context context, List<QueryBindPowerUseridBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. On reuse, the Holder saved in
        // the tag avoids repeating the findViewById lookups.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_heat_records, parent, false);
            holder.tv_heat_status = (TextView) convertView.findViewById(R.id.tv_heat_status);
            holder.item_heat_usernumber = (TextView) convertView.findViewById(R.id.item_heat_usernumber);
            holder.item_heat_username = (TextView) convertView.findViewById(R.id.item_heat_username);
            holder.item_heat_useraddress = (TextView) convertView.findViewById(R.id.item_heat_useraddress);
            holder.tv_heat_type = (TextView) convertView.findViewById(R.id.tv_heat_type);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final QueryBindPowerUseridBean entity = datas.get(position);
        if (entity != null) {
            String power_STATUS = entity.getPOWER_STATUS();
            final String poerUserID = entity.getPOWER_USER_ID();//用户ID
            final String addr = entity.getPOWER_ADDR();//用户地址
            String power_USER_NAME = entity.getPOWER_USER_NAME();//用户姓名
            // Status "1" gets one fixed color pair and hides the apply control, so those users
            // cannot start an application from this list. Any other value, including null, gets
            // the other color pair and shows the control.
            if ("1".equals(power_STATUS)) {
                holder.tv_heat_status.setBackgroundColor(Color.parseColor("#4A90E2"));
                holder.tv_heat_status.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_heat_type.setVisibility(View.GONE);
            } else {
                holder.tv_heat_status.setBackgroundColor(Color.parseColor("#e0e0e0"));
                holder.tv_heat_status.setTextColor(Color.parseColor("#959595"));
                holder.tv_heat_type.setVisibility(View.VISIBLE);
            }
            holder.item_heat_username.setText(power_USER_NAME);
            holder.item_heat_useraddress.setText(addr);
            holder.item_heat_usernumber.setText(poerUserID);
            // The listener is replaced on every bind because a recycled view keeps its old
            // listener. The final locals capture this row's values, so a click reports the values
            // bound in this call.
            holder.tv_heat_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback registered, a click does nothing except get tracked.
                    if (jumpTo != null) {
                        jumpTo.jump(poerUserID, addr,entity.getPOWER_PROVCODE(), position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's child views. One Holder is created for each inflated row and kept as that
     * row's tag.
     */
    class Holder {
        public TextView tv_heat_status;
        public TextView tv_heat_type;
        public TextView item_heat_usernumber;
        public TextView item_heat_username;
        public TextView item_heat_useraddress;
    }

    private JumpTo jumpTo;

    public void setJumpTo(JumpTo jumpTo) {
        this.jumpTo = jumpTo;
    }

    /**
     * Implemented by the screen that hosts the list, such as PhoneNumApplyActivity, which receives
     * the selected user's ID, address, province code and row position.
     */
    public interface JumpTo {
        void jump(String powerUserID, String addr,String provcode,int position);
    }
}
