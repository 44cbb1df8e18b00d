/*
 * Drives a card stack on a RecyclerView whose adapter is an EnterpriseHouseholdAdapter. Swipes
 * work in all four directions but only while canSwipe is true, and drag-to-reorder is refused.
 * Each swipe moves the swiped item to the front of the adapter's list and redraws. The item then
 * at the end of the list goes to the listener if it is not yet refreshed. While a card moves, the
 * cards beneath it scale and shift in step with the swipe distance.
 */
package cn.com.zalnevex.pay.business.enterprise;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.view.cardLayout.CardConfig;

import com.zalnevex.homepage.bean.HomePowerUserDetailData;

import java.util.List;

public class RenRenCallback extends ItemTouchHelper.SimpleCallback {

    private static final String TAG = "RenRenCallback";
    protected EnterpriseHouseholdAdapter mAdapter;
    protected RecyclerView mRv;
    List<HomePowerUserDetailData> mDatas;

    private boolean canSwipe;
    private OnNewAddListener mOnNewAddListener;

    public RenRenCallback(RecyclerView rv, OnNewAddListener RemoveinfoOnNewAddListener) {
        this(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, rv);
        this.mOnNewAddListener = RemoveinfoOnNewAddListener;
    }

    public RenRenCallback(int dragDirs, int swipeDirs, RecyclerView mRv) {
        super(dragDirs, swipeDirs);


        this.mRv = mRv;
        // The adapter must already be set on mRv and be an EnterpriseHouseholdAdapter, or the cast
        // or the next line throws.
        mAdapter = (EnterpriseHouseholdAdapter) mRv.getAdapter();
        mDatas = mAdapter.getDatas();
    }

    public float getThreshold(RecyclerView.ViewHolder viewHolder) {
        // Half the RecyclerView's width is the swipe distance at which the cards beneath reach
        // their next step.
        return mRv.getWidth() * 0.5f;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Rotates the swiped item to index 0 instead of deleting it, so the list keeps its size
        // and the cards cycle.
        HomePowerUserDetailData remove = mDatas.remove(viewHolder.getAdapterPosition());
        mDatas.add(0, remove);
        // 					notifyDataSetChanged();会执行onBindViewHolder
        mAdapter.notifyDataSetChanged();
        // Checked after the rotation; an item whose isRefreshed() is false is handed to
        // mOnNewAddListener, which must be non-null.
        HomePowerUserDetailData data = mDatas.get(mDatas.size() - 1);

        if (!data.isRefreshed()) {
            mOnNewAddListener.onNewAdd(data);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);


        // 			dX 水平方向偏移量
        //			dy 竖直方向偏移量
        // 			根据偏移量，动态改变子View大小
        int childCount = recyclerView.getChildCount();

        // Example: width 1000 gives threshold 500; dX 300 and dY 400 give distance 500, so ratio
        // is 1, and larger swipes are capped at 1 below.
        double ratio = Math.sqrt(dX * dX + dY * dY) / getThreshold(viewHolder);

        if (ratio > 1) {
            ratio = 1;
        }
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);

            int index_view = childCount - i - 1;

            // 			能拖动的View就是topChild（最后一个子View），其他布局大小与top联动
            // 			index_view > 0 表示不是topChild


            if (index_view > 0) {

                // A card index_view steps below the top starts at 1 - SCALE_GAP*index_view and
                // grows by SCALE_GAP*ratio, so at ratio 1 the card one step down reaches scale 1.
                child.setScaleX((float) (1 - CardConfig.SCALE_GAP * index_view + CardConfig.SCALE_GAP * ratio));

                // Only cards above the deepest shown step also scale vertically and move up; the
                // deepest one changes width only.
                if (index_view < CardConfig.MAX_SHOW_COUNT - 1) {
                    child.setScaleY((float) (1 - CardConfig.SCALE_GAP * index_view + CardConfig.SCALE_GAP * ratio));
                    child.setTranslationY((float) (CardConfig.TRANS_Y_GAP * index_view - CardConfig.TRANS_Y_GAP * ratio));
                }
            }
        }


    }


    public boolean isCanSwipe() {
        return canSwipe;
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // canSwipe starts false, so nothing can be swiped until setCanSwipe(true) is called.
        return canSwipe;
    }

    /**
     * 清除资源
     */
    public void clear() {

        if (mRv != null) {

            mRv = null;
        }

        // Empties the list taken from the adapter's getDatas, then drops references, so no later
        // swipe can be handled.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mOnNewAddListener != null) {
            mOnNewAddListener = null;
        }
    }

    public interface OnNewAddListener {
        void onNewAdd(Object resultBean);
    }


}
