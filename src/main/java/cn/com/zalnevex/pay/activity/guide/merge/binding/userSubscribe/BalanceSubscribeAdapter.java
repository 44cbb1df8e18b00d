/*
 * Binds each subscription entry to one of three row layouts chosen from its subType and passes the
 * entry object to an IRemindWidget in that row. getItemViewType maps the type code to a view type,
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder dispatches on
 * the holder class to set the widget's data and, for bill and payment rows, a fixed title and
 * description. The list is held by reference, so the activity and the adapter see the same
 * entries.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe.widget.IRemindWidget;

import java.util.List;

public class BalanceSubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HxUserSubscribeInfoVo> modelList;
    /**
     * View-type ids are 1 for balance rows (subType 10), 2 for bill rows (20) and 3 for
     * payment-complete rows (30).
     */
    private final static int TYPE_1 = 1;
    private final static int TYPE_2 = 2;
    private final static int TYPE_3 = 3;
    public BalanceSubscribeAdapter(Context mContext, List<HxUserSubscribeInfoVo> modelList) {
        this.mContext=mContext;
        this.modelList=modelList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 1, 2 or 3, so one of the cases always runs and a
        // holder is always returned.
        RecyclerView.ViewHolder viewHolder=null;
        switch (viewType){
            case TYPE_1:
                View balanceView= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_balance_subscribe_balance_remind,parent,false);
                viewHolder= new balanceSubscriber(balanceView);
                break;
            case TYPE_2:
                // Bill rows and payment-complete rows inflate the same layout; separate holder
                // classes let onBindViewHolder give each its own title and description.
                View billView= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_balance_subscribe_normal_remind,parent,false);
                viewHolder= new billSubscriber(billView);
                break;
            case TYPE_3:
                View normalView= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_balance_subscribe_normal_remind,parent,false);
                viewHolder= new normalSubscriber(normalView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class, which onCreateViewHolder fixes from the view type.
        if(holder instanceof balanceSubscriber){
            bindBalanceSubscriber((balanceSubscriber)holder,position);
        }else if(holder instanceof billSubscriber){
            bindBillSubscriber((billSubscriber)holder,position);
        }else if(holder instanceof normalSubscriber){
            bindNormalSubscriber((normalSubscriber)holder,position);
        }
    }

    private void bindBalanceSubscriber(balanceSubscriber holder, int position) {
        HxUserSubscribeInfoVo data= modelList.get(position);
        holder.iRemindWidget.setRemindValue(data);
    }

    private void bindBillSubscriber(billSubscriber holder, int position) {
        HxUserSubscribeInfoVo data= modelList.get(position);
        holder.iRemindWidget.setRemindValue(data);
        holder.iRemindWidget.setTitle("账单提醒");
        holder.iRemindWidget.setDesc("开启账单提醒后，当该户号电费账单发行后，将于8:00-10:00给您发 送提醒短信。");
    }

    private void bindNormalSubscriber(normalSubscriber holder, int position) {
        HxUserSubscribeInfoVo data= modelList.get(position);
        holder.iRemindWidget.setRemindValue(data);
        holder.iRemindWidget.setTitle("交费完成提醒");
        holder.iRemindWidget.setDesc("开启交费完成提醒后，您通过电费网银、电e宝平台交费完成后，将给 您发送交费结果短信。");
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no position is ever requested; for any other list this
        // is just its size.
        return modelList == null || modelList.size() == 0 ? 0 : modelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_1 is the default, so an entry with an unknown or empty subType is shown as a
        // balance row. Example: subType 40 fails all three checks and gets type 1.
        int type=TYPE_1;
        if("10".equals(modelList.get(position).getSubType())) {
            type=TYPE_1;
        }else if("20".equals(modelList.get(position).getSubType())){
            type=TYPE_2;
        }else if("30".equals(modelList.get(position).getSubType())) {
            type=TYPE_3;
        }
        return type;
    }

    private static class balanceSubscriber extends RecyclerView.ViewHolder{
        public IRemindWidget iRemindWidget;
        public balanceSubscriber(@NonNull View itemView) {
            super(itemView);
            // The balance layout holds its widget under remind_subscribe, while the layout shared
            // by the other two holders uses remind_normal.
            iRemindWidget= itemView.findViewById(R.id.remind_subscribe);
        }
    }

    private static class billSubscriber extends RecyclerView.ViewHolder{
        public IRemindWidget iRemindWidget;
        public billSubscriber(@NonNull View itemView) {
            super(itemView);
            iRemindWidget= itemView.findViewById(R.id.remind_normal);
        }
    }

    private static class normalSubscriber extends RecyclerView.ViewHolder{
        public IRemindWidget iRemindWidget;
        public normalSubscriber(@NonNull View itemView) {
            super(itemView);
            iRemindWidget= itemView.findViewById(R.id.remind_normal);
        }
    }
}
