/*
 * Binds each ShareDetailModel to a row showing the shared user's name, mobile, an optional rental
 * period and whether invoice and bill rights are granted. The adapter keeps the caller's list
 * reference, so setList swaps it and notifyDataSetChanged redraws. getView recycles rows through a
 * ViewHolder stored as the row's tag, so each bind has to overwrite what the previous item left on
 * the reused row.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:已授权人信息列表适配器
 */
public class AuthorizationMagementAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<ShareDetailModel> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public AuthorizationMagementAdapter(Context context, List<ShareDetailModel>  list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<ShareDetailModel>  list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The id is just the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse: inflate one and attach a new
        // ViewHolder; otherwise take the holder from the tag and skip the findViewById lookups.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_authorization_magement, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareDetailModel shareDetailModel = list.get(position);
        String PROVINCE_CODEStr = shareDetailModel.getPROVINCE_CODE();//省份代码
        String SHARED_NAME = shareDetailModel.getSHARED_NAME();//被分享人名称
        String SHARED_MOBILE = shareDetailModel.getSHARED_MOBILE();//被分享人手机号
        String RENT_BEGIN_TIME = shareDetailModel.getRENT_BEGIN_TIME();//租赁开始时间
        String RENT_END_TIME = shareDetailModel.getRENT_END_TIME();//租赁结束时间
        String IS_AUTHORIZE_INVOICE = shareDetailModel.getIS_AUTHORIZE_INVOICE();//是否授权开具发票。00：已授权，01：未授权
        String IS_AUTHORIZE_BILL = shareDetailModel.getIS_AUTHORIZE_BILL();//是否授权打印账单。00：已授权，01：未授权
        holder.tv_name.setText(SHARED_NAME);
        holder.tv_phone_number.setText(SHARED_MOBILE);
        // 仅35101显示租赁日期
        if("35101".equals(PROVINCE_CODEStr)){
            holder.ll_authorization_date.setVisibility(View.VISIBLE);
            holder.tv_author_date.setText(RENT_BEGIN_TIME+"至"+RENT_END_TIME);
        }else{
            holder.ll_authorization_date.setVisibility(View.GONE);
        }
        // Only "00" and "01" change the text; any other value keeps whatever the reused row showed
        // before.
        if("00".equals(IS_AUTHORIZE_INVOICE)){
            holder.tv_fp_status.setText("已授权");
        }else if("01".equals(IS_AUTHORIZE_INVOICE)){
            holder.tv_fp_status.setText("未授权");
        }
        if("00".equals(IS_AUTHORIZE_BILL)){
            holder.tv_zd_status.setText("已授权");
        }else if("01".equals(IS_AUTHORIZE_BILL)){
            holder.tv_zd_status.setText("未授权");
        }
        return convertView;
    }



    /**
     * Caches the row's child views once per inflated row.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_phone_number;
        TextView tv_author_date;
        TextView tv_zd_status;
        TextView tv_fp_status;
        LinearLayout ll_authorization_date;
        public ViewHolder(View view) {
            tv_name=view.findViewById(R.id.tv_name);
            tv_phone_number=view.findViewById(R.id.tv_phone_number);
            tv_author_date=view.findViewById(R.id.tv_author_date);
            tv_zd_status=view.findViewById(R.id.tv_zd_status);
            tv_fp_status=view.findViewById(R.id.tv_fp_status);
            ll_authorization_date=view.findViewById(R.id.ll_authorization_date);
        }
    }
}
