/*
 * Shows a company's payment records and supports paging. setList replaces all rows with a full
 * refresh. addList appends one page and reports only the inserted range, so rows already on screen
 * are not rebound. The adapter keeps its own list, and each tap looks the record up by the
 * holder's position at tap time. AdvanceDecoration draws the separators as thin grey lines, at
 * least one pixel thick, in the gap it reserves after each row.
 */
package cn.com.zalnevex.pay.business.enterprisequery.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.enterprisequery.bean.EnterpriseQueryListDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment records of a company: payer, purchase order, amount and date per row; a tap hands the
 * record to the listener.
 */
public class EnterpriseQueryListAdapter extends RecyclerView.Adapter<EnterpriseQueryListAdapter.Holder> {

    public interface OnItemClickListener {
        /**
         * parent is the RecyclerView given to the constructor, not one taken from the click;
         * position is the row's adapter position when it was tapped.
         */
        void onItemClick(RecyclerView parent, View itemView, int position, EnterpriseQueryListDetailBean bean);
    }

    private Context context;
    private RecyclerView recyclerView;
    /**
     * Element references are copied in, so later adds or removes on a caller's list do not change
     * the rows shown; the lists passed in must not be null, because addAll throws on null.
     */
    private List<EnterpriseQueryListDetailBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public EnterpriseQueryListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Replaces the rows (first page). */
    public void setList(List<EnterpriseQueryListDetailBean> newList) {
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }

    /** Appends a further page. */
    public void addList(List<EnterpriseQueryListDetailBean> newList) {
        // Size before the append is where the new rows begin: 10 rows plus a page of 10 reports
        // the range 10 to 19.
        int start = list.size();
        list.addAll(newList);
        notifyItemRangeInserted(start, newList.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_enterprise_query_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final EnterpriseQueryListDetailBean bean = list.get(position);
        holder.tvPayerName.setText(bean.PAYER_NAME);
        holder.tvPurOrderNo.setText(bean.PUR_ORDER_NO);
        holder.tvPayAmt.setText(bean.PAY_AMT);
        holder.tvPayDate.setText(bean.PAY_DATE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the current position instead of the bound one keeps the tap matched to
                // its record after the data changes; taps while the position is NO_POSITION (a
                // pending layout update) are ignored.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(recyclerView, v, pos, list.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvPayerName;
        TextView tvPurOrderNo;
        TextView tvPayAmt;
        TextView tvPayDate;

        Holder(View itemView) {
            super(itemView);
            tvPayerName = itemView.findViewById(R.id.tv_payer_name);
            tvPurOrderNo = itemView.findViewById(R.id.tv_pur_order_no);
            tvPayAmt = itemView.findViewById(R.id.tv_pay_amt);
            tvPayDate = itemView.findViewById(R.id.tv_pay_date);
        }
    }

    /**
     * Thin grey line between rows (below each row for a vertical list, right of it otherwise).
     */
    public static class AdvanceDecoration extends RecyclerView.ItemDecoration {
        private final int orientation;
        private final int size;
        private final Paint paint = new Paint();

        public AdvanceDecoration(Context context, int orientation) {
            this.orientation = orientation;
            // Density truncated to whole pixels, never below 1: 1.5 gives 1 and 3.0 gives 3.
            this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
            paint.setColor(0xFFE5E5E5);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Any orientation value other than OrientationHelper.VERTICAL is treated as
            // horizontal.
            if (orientation == OrientationHelper.VERTICAL) {
                // Reserves the strip that onDraw fills, so the line does not overlap the next row.
                outRect.set(0, 0, 0, size);
            } else {
                outRect.set(0, 0, size, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Only attached children get a line, drawn in the offset gap beneath the item content.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (orientation == OrientationHelper.VERTICAL) {
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                } else {
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
                }
            }
        }
    }
}
