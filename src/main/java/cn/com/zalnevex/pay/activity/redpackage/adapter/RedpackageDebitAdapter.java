/*
 * Lists bound bank cards for a red packet payment, one row of item_redpackage_bank per string map,
 * with the bank logo, bank name and last four characters of the card field. setIndex skips the
 * first index × 5 rows by offsetting getCount and getItem, while addObject, removeObject and
 * removeAllObject edit the full list and notify. Rows whose QUICKSIGNSHOWFLAG is "0" show an open
 * button and are not selectable; the rest are selectable. Both kinds of tap reach the
 * ClickOpenBtnListener with the adapter position and a flag of 0 for open or 1 for choose.
 */
package cn.com.zalnevex.pay.activity.redpackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.payment.adapter.QuickBankListAdapter;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedpackageDebitAdapter extends BaseAdapter
{

    private LayoutInflater mLayoutInflater;

    /**
     * Created by every constructor and owned by this instance only.
     */
    private List<Map<String, String>> list;

    private ClickOpenBtnListener clickOpenBtnListener;

    private Context context;

    /**
     * Number of five-row blocks to skip; 0 shows the whole list.
     */
    private int index = 0;

    private int mRightWidth = 0;

    public RedpackageDebitAdapter(Context context, String s)
    {
        this.mLayoutInflater = LayoutInflater.from(context);
        list = new ArrayList<Map<String, String>>();
        this.context = context;
    }

    public RedpackageDebitAdapter(Context context, String s, int _mRightWidth)
    {
        this.mLayoutInflater = LayoutInflater.from(context);
        list = new ArrayList<Map<String, String>>();
        this.context = context;
        mRightWidth = _mRightWidth;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setOnClickOpenBtnListener(ClickOpenBtnListener clickOpenBtnListener)
    {
        this.clickOpenBtnListener = clickOpenBtnListener;
    }

    public interface ClickOpenBtnListener
    {
        /**
         * visible is 0 when the open button is tapped and 1 when a selectable row is tapped; this
         * adapter always passes null for holder.
         */
        void clickListener(QuickBankListAdapter.ViewHolder holder, int position, int visible);
    }

    /**
     * 根据position拿数据
     * 
     * @param position
     */
    public Object getObject(int position)
    {
        // Reads the raw list index, without the index × 5 offset that getItem applies.
        return list.get(position);
    }

    /**
     * 添加单个数据到列表
     */
    public void addObject(Map<String, String> map)
    {
        list.add(map);
        notifyDataSetChanged();
    }

    /**
     * 删除所有数据
     */
    public void removeAllObject()
    {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除单个数据
     */
    public void removeObject(int position)
    {
        // position is the raw list index, not the offset adapter position that getView and the
        // listener see. After setIndex(1), adapter position 0 corresponds to removeObject(5).
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // With 12 rows and index 2 this gives 12 − 10 = 2 rows. With index 3 the difference is −3,
        // and max clamps it to 0 so the count is never negative.
        return Math.max(0, list.size() - index * 5);
    }

    @Override
    public Object getItem(int position)
    {
        // Reads from page offset index * 5; getCount reports only the rows from that offset on.
        return list.get(position + index * 5);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Map<String, String> item = (Map<String, String>)getItem(position);

        ViewHolder holder;

        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_redpackage_bank, null);
            holder.iv_bankLogo = (ImageView)convertView.findViewById(R.id.img_bank);
            holder.rel_left = (RelativeLayout)convertView.findViewById(R.id.item_left);
            holder.tv_bankname = (TextView)convertView.findViewById(R.id.text_bank_name);
            holder.tv_bankWnum = (TextView)convertView.findViewById(R.id.tv_bank_wno);
            holder.tv_open_bank = (TextView)convertView.findViewById(R.id.open_bank);
            holder.tv_choose = (TextView)convertView.findViewById(R.id.d_choose);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        try
        {
            // Any failure in this block, such as a missing key making toString throw or a card
            // field shorter than four characters, is printed by the catch below. The row is then
            // returned with whatever the recycled view last showed.
            String bankNo = item.get("BNKNO").toString();
            String bankName = item.get("BNKNM").toString();
            String BNKAC = item.get("CRDNOLAST").toString();// 银行卡尾号
            item.get("BIND_CRD_ID").toString();

            // The flag is read with get, not toString, so a missing flag is treated like any
            // non-"0" value and the row is selectable.
            String visible = item.get("QUICKSIGNSHOWFLAG");
            if ("0".equals(visible))
            {
                holder.tv_open_bank.setVisibility(View.VISIBLE);
                holder.tv_choose.setVisibility(View.GONE);
                holder.tv_bankname.setTextColor(context.getResources().getColor(R.color.text_gry));
                convertView.setClickable(false);
            }
            else
            {
                convertView.setClickable(true);
                holder.tv_open_bank.setVisibility(View.GONE);
                holder.tv_choose.setVisibility(View.VISIBLE);
                holder.tv_bankname.setTextColor(context.getResources().getColor(R.color.text_black));
            }

            holder.tv_open_bank.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if (clickOpenBtnListener != null)
                    {
                        clickOpenBtnListener.clickListener(null, position, 0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Clickability is captured before setOnClickListener, because that call makes the view
            // clickable again; the listener then reflects this item's flag even on a recycled
            // view.
            final boolean isclick = convertView.isClickable();
            convertView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if (isclick)
                    {
                        if (clickOpenBtnListener != null)
                        {
                            clickOpenBtnListener.clickListener(null, position, 1);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, bankNo, R.drawable.bank2_ic);
            holder.tv_bankname.setText(bankName);
            // Keeps the last four characters: for example, "ABCD1234" shows "1234".
            holder.tv_bankWnum.setText(BNKAC.substring(BNKAC.length() - 4, BNKAC.length()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder
    {
        ImageView iv_bankLogo;

        TextView tv_bankname;

        TextView tv_bankWnum;

        TextView tv_open_bank;

        TextView tv_choose;

        // 左侧布局
        RelativeLayout rel_left;
    }
}
