package cn.com.zalnevex.pay.moudle.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.moudle.message.model.MessageModel;

import java.util.List;

/**
 * Message centre rows: one per message type with its icon, latest message, time and unread dot.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    public interface MessageItemOnClickListener {
        void onClickListener(RecyclerView.ViewHolder viewHolder, int position);
    }

    private Context context;
    private List<MessageModel> list;
    private MessageItemOnClickListener listener;

    public MessageAdapter(Context context, List<MessageModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<MessageModel> list) {
        this.list = list;
    }

    public void setListener(MessageItemOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MessageModel model = list.get(position);
        holder.tvType.setText(model.getTypeStr());
        holder.tvContent.setText(model.getLatestMsgContent());
        holder.tvTime.setText(model.getTime());
        holder.vUnread.setVisibility(model.isHasRead() ? View.GONE : View.VISIBLE);
        int iconId = 0;
        if (model.getIcon() != null) {
            iconId = context.getResources().getIdentifier(model.getIcon(), "drawable", context.getPackageName());
        }
        if (iconId != 0) {
            holder.ivIcon.setImageResource(iconId);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvType;
        TextView tvContent;
        TextView tvTime;
        View vUnread;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_message_icon);
            tvType = itemView.findViewById(R.id.item_message_type);
            tvContent = itemView.findViewById(R.id.item_message_content);
            tvTime = itemView.findViewById(R.id.item_message_time);
            vUnread = itemView.findViewById(R.id.item_message_unread);
        }
    }
}
