/*
 * Binds a list of bound-card beans to RecyclerView rows that show bank name, card id and logo.
 * Taps on a row's right-hand view go to an optional OnRightViewClickListener with the row's
 * position and the card's SIGN_ID. The adapter keeps the caller's list by reference: notifyData
 * swaps in another list, clearData empties the current one in place, and both refresh every row.
 * getDatas hands the same list back. Both the right-hand view and the whole row report their
 * clicks to SensorsDataAutoTrackHelper.
 */
package cn.com.zalnevex.pay.activity.wealth.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.wealth.withhold.bean.QueryBankCradSolveBean;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.view.recyclerview.OnStartDragListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DragItemAdapter extends RecyclerView.Adapter<DragItemAdapter.ViewHolder>{
    int itemHeight = 0;
    OnStartDragListener onStartDragListener;
    List<QueryBankCradSolveBean> banklist;
    OnRightViewClickListener listener;
    public DragItemAdapter(OnStartDragListener onStartDragListener, List<QueryBankCradSolveBean> banklist) {
        this.onStartDragListener = onStartDragListener;
        this.banklist = banklist;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withholdbanklist_layout, parent, false);
        return new ViewHolder(view);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final QueryBankCradSolveBean entitys = banklist.get(position);
        holder.bankNameTv.setText(entitys.getBNKNM());
        // BIND_CRD_ID is shown exactly as stored, with no masking or trimming.
        holder.bankNoTv.setText(entitys.getBIND_CRD_ID());
        AsynImageLoader.getInstance().showBankImageAsyn(holder.bankLogoIv, entitys.getBNKNO(),R.drawable.bank2_ic);
        holder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnRightClickListener is called, a tap is only tracked. The field is
                // read at click time, so a listener set after binding still applies.
                if(listener != null){
                    // The position is read when the click happens, not captured at bind time, so
                    // moves or removals after binding are reflected. It is
                    // RecyclerView.NO_POSITION (-1) if the row has left the data. The SIGN_ID
                    // comes from the bean captured at bind time.
                    listener.onClick(holder.getAdapterPosition(),entitys.getSIGN_ID());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A tap on the row itself is only recorded for analytics and starts no other action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, for example one passed to the constructor or to notifyData, shows zero rows
        // instead of throwing.
        return banklist==null?0:banklist.size();
    }
    public void notifyData(List<QueryBankCradSolveBean> banklists){
        // The new list replaces the old one by reference, and every row is rebound.
        this.banklist = banklists;
        this.notifyDataSetChanged();
    }
    public List<QueryBankCradSolveBean> getDatas(){
        // Returns the live list the adapter renders, or null. Changes made to it show up only
        // after a refresh.
        if(banklist != null){
            return banklist;
        }
        return null;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bankLogoIv;
        TextView bankNameTv;
        TextView bankNoTv;
        TextView rightView;


        /**
         * The four views are looked up once per inflated row and reused whenever the holder is
         * rebound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rightView = itemView.findViewById(R.id.dragitem_relieve);
            bankNameTv = itemView.findViewById(R.id.bank_name);
            bankNoTv = itemView.findViewById(R.id.bank_wehao_no);
            bankLogoIv = itemView.findViewById(R.id.imageBank);
        }
    }

    public void setOnRightClickListener(OnRightViewClickListener listener){
        this.listener = listener;
    }

    public interface OnRightViewClickListener{
        void onClick(int position, String sign_id);
    }

    public void clearData() {
        if (banklist != null) {
            // The list is cleared in place, so the list the caller handed in is emptied too. With
            // a null list nothing happens and no refresh runs.
            banklist.clear();
            notifyDataSetChanged();
        }
    }
}
