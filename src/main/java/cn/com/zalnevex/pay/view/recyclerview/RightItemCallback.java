/*
 * ItemTouchHelper callback that lets rows be dragged up or down and swiped left. A drag swaps the
 * two entries in the shared data list and notifies the adapter of the move. A swipe only asks the
 * adapter to redraw the row, so the row returns to place.
 */
package cn.com.zalnevex.pay.view.recyclerview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Package Name: cn.com.zalnevex.pay.view.recyclerview<br>
 **/
public class RightItemCallback extends ItemTouchHelper.Callback {
    List<? extends Object> mData;
    RecyclerView.Adapter mAdapter;

    public RightItemCallback(RecyclerView.Adapter adapter, List<? extends Object> data) {
        this.mData = data;
        this.mAdapter = adapter;
    }

    //拖拽方向为上下，侧滑方向为向左
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //得到当拖拽的viewHolder的Position
        int fromPosition = viewHolder.getAdapterPosition();
        //拿到当前拖拽到的item的viewHolder
        int toPosition = target.getAdapterPosition();
        // Swapping the data before notifyItemMoved keeps list order and adapter positions in step;
        // successive calls during one drag move the item one neighbor at a time.
        Collections.swap(mData, fromPosition, toPosition);//把集合中的数据换成相应的位置
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //侧滑时不删除数据，只恢复该行
        mAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
    }

}
