/*
 * Rebuilds, on every layout pass, a stack of the last MAX_SHOW_COUNT items, all centred at the
 * same spot. Later positions are added later, so they draw on top. Each card's level, counted down
 * from the top card, sets its scale and downward shift from CardConfig. The layout reads
 * CardConfig's static values, so initConfig must have run first.
 */
package cn.com.zalnevex.pay.view.cardLayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the last MAX_SHOW_COUNT items on top of each other, centred: the last item on top, each
 * one below it smaller and lower (CardConfig).
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping every attached view first means each pass starts empty, and cards that fall
        // out of the last few are not kept.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) return;
        // With 5 items and MAX_SHOW_COUNT 3, positions 2, 3 and 4 are laid out; with 2 items,
        // positions 0 and 1.
        int bottom = Math.max(0, itemCount - CardConfig.MAX_SHOW_COUNT);
        for (int position = bottom; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            // Half the spare width and height on each side centres the card; a 200 px card in a
            // 300 px wide view starts at x 50.
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2 + getDecoratedMeasuredHeight(view));
            int level = itemCount - position - 1;
            if (level > 0) {
                view.setScaleX(1 - CardConfig.SCALE_GAP * level);
                // With MAX_SHOW_COUNT 3 and SCALE_GAP 0.05, level 1 scales to 0.95 both ways and
                // moves one gap down. Level 2, the lowest card, scales to 0.90 wide but reuses
                // level 1's height scale and offset.
                if (level < CardConfig.MAX_SHOW_COUNT - 1) {
                    view.setTranslationY(CardConfig.TRANS_Y_GAP * level);
                    view.setScaleY(1 - CardConfig.SCALE_GAP * level);
                } else {
                    view.setTranslationY(CardConfig.TRANS_Y_GAP * (level - 1));
                    view.setScaleY(1 - CardConfig.SCALE_GAP * (level - 1));
                }
            } else {
                // The top card is reset because a recycled view may still carry the scale and
                // offset of a lower level.
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setTranslationY(0f);
            }
        }
    }
}
