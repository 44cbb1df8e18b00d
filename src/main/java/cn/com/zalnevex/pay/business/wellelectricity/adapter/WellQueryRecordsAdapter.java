/*
 * Shows query records as rows with meter number, order status, user name, phone and begin time,
 * appending new pages to a list it shares with its caller. The constructor keeps the list
 * reference it is given, so setDatas adds to the caller's own list and counts taken from it match
 * the rows shown.
 */
package cn.com.zalnevex.pay.business.wellelectricity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryRecordsRespBean;

import java.util.List;

public class WellQueryRecordsAdapter extends BaseAdapter {
    private List<QueryRecordsRespBean> myLists;
    private Context context;
    private LayoutInflater inflater;

    public WellQueryRecordsAdapter(Context context, List<QueryRecordsRespBean> myLists) {
        this.context = context;
        this.myLists = myLists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces, then refreshes the view, leaving clearing to the list's owner;
     * e.g. a page of 10 added after 10 rows gives 20 rows.
     */
    public void setDatas(List<QueryRecordsRespBean> datas) {
        myLists.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myLists.size();
    }

    @Override
    public Object getItem(int position) {
        return myLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Each row is inflated once, and its five views are cached in a Holder tag for reuse.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.ac_query_records_item, parent, false);
            holder.tv_well_query_elecid = (TextView) convertView.findViewById(R.id.tv_well_query_elecid);
            holder.tv_well_query_status = (TextView) convertView.findViewById(R.id.tv_well_query_status);
            holder.tv_query_username = (TextView) convertView.findViewById(R.id.tv_query_username);
            holder.tv_query_usernum = (TextView) convertView.findViewById(R.id.tv_query_usernum);
            holder.tv_query_begin_time = (TextView) convertView.findViewById(R.id.tv_query_begin_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every row overwrites all five fields, so a reused row shows no stale text; each bean
        // field is dereferenced, so all five must be non-null.
        QueryRecordsRespBean mylists = myLists.get(position);
        holder.tv_well_query_elecid.setText(mylists.getELECTRIC_METER_ID().toString().toString());
        holder.tv_well_query_status.setText(mylists.getTXN_ORDER_STATUS().toString().trim());
        holder.tv_query_username.setText(mylists.getUSER_NAME().toString().trim());
        holder.tv_query_usernum.setText(mylists.getUSER_PHONE().toString().trim());
        holder.tv_query_begin_time.setText(mylists.getBEGIN_TIME().toString().trim());
        return convertView;
    }

    class Holder {
        public TextView tv_well_query_elecid;
        public TextView tv_well_query_status;
        public TextView tv_query_username;
        public TextView tv_query_usernum;
        public TextView tv_query_begin_time;
    }
}
