/*
 * Binds a list of QueryPowerBean accounts to list rows that show a name, an account id, an address
 * and a signed/unsigned badge. The adapter keeps the list it was given and reads it directly in
 * getCount, getItem and getView. reLoadData changes that same list and then calls
 * notifyDataSetChanged so the list view asks for its rows again. Rows reuse inflated views through
 * a ViewHolder stored in each view's tag.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerBean;

import java.util.List;

public class CostControlQueryPowerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<QueryPowerBean> list;
    public  ConstControlListener listener;


    public CostControlQueryPowerAdapter(Context context, List<QueryPowerBean> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable across reLoadData calls that
        // clear or reorder the list.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // When a row is first needed it is inflated without attaching it to the parent, which
        // attaches it itself. Its child views are looked up once into a ViewHolder kept in the
        // tag, and recycled rows skip both steps.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_query_cost_conrtol_power_listview,viewGroup,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QueryPowerBean queryPowerBean = list.get(i);
        //用户名称
        String POWER_USER_NAME = queryPowerBean.getPOWER_USER_NAME();
        //用户编号
        String POWER_USER_ID = queryPowerBean.getPOWER_USER_ID();
        //用户地址
        String POWER_USER_ADDRESS = queryPowerBean.getPOWER_USER_ADDRESS();
        //用电地址区域
        String AREA_CODE = queryPowerBean.getAREA_CODE();
        //是否签约标识"01"未签约"02"已签约
        String SIGN_FLAG = queryPowerBean.getSIGN_FLAG();

        // A recycled view still shows the previous row's text, so each field is blanked first. For
        // example, if row 3 had a name and row 9's name is empty, row 9 would otherwise show row
        // 3's name.
        holder.tv_username.setText("");
        holder.tv_usernumber.setText("");
        holder.tv_useraddress.setText("");
        if (!TextUtils.isEmpty(POWER_USER_NAME)){

            holder.tv_username.setText(POWER_USER_NAME);
        }

        if (!TextUtils.isEmpty(POWER_USER_ID)){

            holder.tv_usernumber.setText(POWER_USER_ID);
        }

        if (!TextUtils.isEmpty(POWER_USER_ADDRESS)){

            holder.tv_useraddress.setText(POWER_USER_ADDRESS);
        }

        // Only "01" and "02" set the badge; any other flag, or an empty one, leaves it cleared.
        holder.openStatus.setText("");
        holder.openStatus.setBackgroundColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(SIGN_FLAG)){

            if ("01".equals(SIGN_FLAG)){//未签约
                holder.openStatus.setBackgroundColor(Color.parseColor("#AAAAAA"));
                holder.openStatus.setText("未开通");

            }else if ("02".equals(SIGN_FLAG)){//已签约
                holder.openStatus.setBackgroundColor(Color.parseColor("#4A90E2"));
                holder.openStatus.setText("已开通");
            }

        }


        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs once per inflated view rather than on
     * every bind.
     */
    class ViewHolder{

        TextView tv_usernumber;
        TextView tv_username;
        TextView tv_useraddress;
        TextView openStatus;
        LinearLayout list_item_layout;
        public ViewHolder(View convertView) {
            tv_usernumber = (TextView) convertView.findViewById(R.id.tv_usernumber);
            tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            tv_useraddress = (TextView) convertView.findViewById(R.id.tv_useraddress);
            openStatus = (TextView) convertView.findViewById(R.id.open_status);
            list_item_layout = (LinearLayout) convertView.findViewById(R.id.list_item_layout);

        }
    }

    /**
     * With isRefresh true the current rows are replaced by the new ones; with false the new ones
     * are appended, so 10 rows plus a page of 10 gives 20. Because this.list is the list passed to
     * the constructor, the caller's list changes too.
     */
    public void reLoadData(List<QueryPowerBean> list,boolean isRefresh) {
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();

    }

    public void setListener(ConstControlListener itemClickListener) {
        listener = itemClickListener;
    }

    public interface ConstControlListener{

        void click(QueryPowerBean queryPowerBean);

    }

    public ConstControlListener getListener() {
        return listener;
    }

}
