/*
 * Lists the user's bank cards as rows. The left part shows the bank logo, bank name and last four
 * card digits, and the right part has a fixed width set by the caller. The card type given at
 * construction picks one of two lists: "1" uses list and any other value uses list2. Every add,
 * remove and read then goes to that list only. setIndex moves the visible window by five entries
 * per step. A tap on the right part calls the registered onRightItemClickListener with the row
 * position and reports the click through SensorsDataAutoTrackHelper.
 */
package cn.com.zalnevex.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 该适配器用于我的银行卡列表添加左右滑按钮
 */
public class BankCardAdapter extends BaseAdapter {
    /**
     * Both lists belong to this adapter and are created in every constructor.
     */
    private List<Map<String, String>> list;
    /**
     * Used only when mCardType is not "1"; a null card type makes every method that compares it
     * throw.
     */
    private List<Map<String, String>> list2;
    private LayoutInflater mLayoutInflater;
    /**
     * Page number; each step hides five more leading entries from getCount and getItem.
     */
    private int index = 0;
    // 右侧menu宽度
    private int mRightWidth = 0;
    private String mCardType;
    private Context context;

    /**
     * Leaves mRightWidth at 0, so rows built by this constructor get a right part of zero width.
     */
    public BankCardAdapter(Context context, String cardType) {
        mLayoutInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        this.mCardType = cardType;
        this.context = context;
    }

    public BankCardAdapter(Context context, String cardType, int rightWidth) {
        mLayoutInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        this.mCardType = cardType;
        this.context = context;
        this.mRightWidth = rightWidth;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Reads the raw list without the page offset getItem applies, so getObject(0) is the first
     * card even when index is 1.
     */
    public Object getObject(int index) {
        return mCardType.equals("1") ? list.get(index) : list2.get(index);
    }

    /** 添加银行卡 */
    public void addObject(Map<String, String> map) {
        // Duplicates are judged by map equality; notify runs even when nothing was added.
        if (mCardType.equals("1")) {
            if (!list.contains(map))
                list.add(map);
        } else {
            if (!list2.contains(map))
                list2.add(map);
        }
        notifyDataSetChanged();
    }

    /** 清空清单 */
    public void removeAllObject() {
        if ((mCardType.equals("1") ? list : list2).isEmpty()) {
            return;
        } else {
            if (mCardType.equals("1")) {
                list.clear();
            } else {
                list2.clear();
            }
            notifyDataSetChanged();
        }
    }

    /** 移除一条记录 */
    public void removeObject(int index) {
        // The index is a raw list index, without the page offset, and an index past the end of a
        // non-empty list throws.
        if ((mCardType.equals("1") ? list : list2).isEmpty()) {
            return;
        } else {
            if (mCardType.equals("1")) {
                list.remove(index);
            } else {
                list2.remove(index);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: 12 cards at index 2 give 12 - 10 = 2 rows; at index 3 the difference is -3,
        // which max clamps to 0.
        return Math.max(0, (mCardType.equals("1") ? list.size() : list2.size()) - index * 5);
    }

    /**
     * Offsets by index*5 for paging; getCount is reduced by the same offset.
     */
    @Override
    public Object getItem(int position) {
        return mCardType.equals("1") ? list.get(position + (index * 5)) : list2.get(position + (index * 5));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Map<String, String> infomap = (Map<String, String>) getItem(position);
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_bankcard_msg, null);
            holder.iv_bankLogo = (ImageView) view.findViewById(R.id.img_bank);
            holder.tv_cardLast = (TextView) view.findViewById(R.id.text_bank_name);
            holder.rel_left = (RelativeLayout) view.findViewById(R.id.item_left);
            holder.leftBackground = holder.rel_left.getBackground();
            holder.rel_right = (RelativeLayout) view.findViewById(R.id.item_right);
            holder.tv_passWithDraw = (TextView) view.findViewById(R.id.tv_passWithDraw);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // BNKNO, BNKNM and CRDNOLAST must all be present, since a missing key throws on toString;
        // BNKNO is what the logo loader receives.
        final String bnkNo = infomap.get("BNKNO").toString();
        final String bnkNm = infomap.get("BNKNM").toString();
        final String crdNoLast = infomap.get("CRDNOLAST").toString();
        holder.rel_left.setBackgroundDrawable(holder.leftBackground);
        // A missing ISNEWOPEN and the value "0" both get the same layout; "1" adds a grey
        // background on the left part. Any other value leaves the recycled row as it was,
        // apart from the left background, which is restored above.
        if (infomap.containsKey("ISNEWOPEN")) {
            final String isnewopne = infomap.get("ISNEWOPEN").toString();
            if ("1".equals(isnewopne)) {
                // Grey is cleared above on every bind, so a recycled view does not keep it on
                // rows that are not new.
                holder.rel_left.setBackgroundColor(Color.GRAY);
                AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, bnkNo, R.drawable.bank2_ic);
                // The left part takes MATCH_PARENT width and the right part exactly mRightWidth
                // pixels, which is 0 with the first constructor.
                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                holder.rel_left.setLayoutParams(leftParams);
                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(mRightWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                holder.rel_right.setLayoutParams(rightParams);

                // CRDNOLAST must have at least four characters or substring throws; e.g. "123456"
                // shows as （3456） under the bank name.
                holder.tv_cardLast.setText(bnkNm + " \n" + "（" + crdNoLast.substring(crdNoLast.length() - 4, crdNoLast.length()) + "）");
                // A new listener is set on every bind and captures the row position within the
                // current page, not the list index. With index 1, a tap on row 0 reports 0
                // although the card is list entry 5.
                holder.rel_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null)
                            mListener.onRightItemClick(arg0, position);

                        // The click is tracked whether or not a listener is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
            } else if ("0".equals(isnewopne)) {
                AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, bnkNo, R.drawable.bank2_ic);
                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                holder.rel_left.setLayoutParams(leftParams);
                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(mRightWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                holder.rel_right.setLayoutParams(rightParams);

                holder.tv_cardLast.setText(bnkNm + " \n" + "（" + crdNoLast.substring(crdNoLast.length() - 4, crdNoLast.length()) + "）");
                holder.rel_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null)
                            mListener.onRightItemClick(arg0, position);

                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
            }
        } else {
            AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, bnkNo, R.drawable.bank2_ic);
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.rel_left.setLayoutParams(leftParams);
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(mRightWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.rel_right.setLayoutParams(rightParams);

            holder.tv_cardLast.setText(bnkNm + " \n" + "（" + crdNoLast.substring(crdNoLast.length() - 4, crdNoLast.length()) + "）");
            holder.rel_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (mListener != null)
                        mListener.onRightItemClick(arg0, position);

                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
        }

        return view;
    }

    /**
     * Cached per inflated row through setTag; leftBackground keeps the left part's original
     * drawable so later binds can restore it.
     */
    private class ViewHolder {
        ImageView iv_bankLogo;
        TextView tv_cardLast;// 最后四位
        TextView tv_passWithDraw;
        RelativeLayout rel_left;
        RelativeLayout rel_right;
        android.graphics.drawable.Drawable leftBackground;
    }

    /**
     * Receives the tapped view and its position within the visible page.
     */
    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    /**
     * Read at tap time, so a listener set after rows are bound still takes effect; while it is
     * null, taps are only tracked.
     */
    private onRightItemClickListener mListener = null;

    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

}
