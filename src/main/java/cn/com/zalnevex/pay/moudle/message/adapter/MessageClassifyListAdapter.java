/*
 * Binds a list of PushInfoModel messages into RecyclerView rows showing title, content and send
 * time, and forwards row taps and long presses to listeners set from outside. The list is held by
 * reference and getItemCount treats a null list as empty. Both listeners are optional; without
 * them taps do nothing and long presses are not consumed.
 */
package cn.com.zalnevex.pay.moudle.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.moudle.push.dao.PushInfoModel;

import java.util.List;

/**
 * Messages of one type: title, content and send time; click opens, long press offers delete.
 */
public class MessageClassifyListAdapter extends RecyclerView.Adapter<MessageClassifyListAdapter.ViewHolder> {

    /**
     * Receives the tapped row's holder and its adapter position as read at tap time.
     */
    public interface MessageItemOnClickListener {
        void onClickListener(RecyclerView.ViewHolder viewHolder, int position);
    }

    public interface MessageItemOnLongClickListener {
        void onLongClickListener(RecyclerView.ViewHolder viewHolder, int position);
    }

    private Context context;
    private List<PushInfoModel> list;
    private MessageItemOnClickListener listener;
    private MessageItemOnLongClickListener longClickListener;

    public MessageClassifyListAdapter(Context context, List<PushInfoModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; no notify call is made here, so the caller must tell the adapter
     * the data changed.
     */
    public void setList(List<PushInfoModel> list) {
        this.list = list;
    }

    public void setListener(MessageItemOnClickListener listener) {
        this.listener = listener;
    }

    public void setLongClickListener(MessageItemOnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_classify, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        PushInfoModel model = list.get(position);
        holder.tvTitle.setText(model.getMSG_TITLE());
        holder.tvContent.setText(model.getMSG_CONTENT());
        holder.tvTime.setText(model.getSEND_TIME());
        // The handlers read getAdapterPosition when the event happens, not the bound position, so
        // a row that moved since binding reports where it is now; while a row is being removed
        // this can be RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener(holder, holder.getAdapterPosition());
                }
            }
        });
        // Returning true consumes the long press so no tap follows; with no long-press listener it
        // returns false and the press falls through to normal handling.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClickListener(holder, holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_message_classify_title);
            tvContent = itemView.findViewById(R.id.item_message_classify_content);
            tvTime = itemView.findViewById(R.id.item_message_classify_time);
        }
    }
}
