/*
 * Triggers paging for a RecyclerView: onScrolled watches downward scrolls through the given
 * LinearLayoutManager and, once the last item is visible, raises the page counter and calls
 * onLoadMore with it. loadedAtCount blocks a second call at the same item count, and a new drag or
 * a shrunk list clears it so the same end can ask again.
 */
package cn.com.zalnevex.pay.moudle.message.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll reaches the last item.
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager linearLayoutManager;
    private int currentPage = 1;
    /**
     * Item count at which onLoadMore last fired; 0 means nothing is pending, so any list scrolled
     * to its end may fire.
     */
    private int loadedAtCount = 0;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A new drag may ask again, e.g. after a failed or empty page.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            loadedAtCount = 0;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0) {
            return;
        }
        int totalItemCount = linearLayoutManager.getItemCount();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        // A smaller count means the list was replaced or refreshed, so the old mark no longer
        // applies.
        if (totalItemCount < loadedAtCount) {
            loadedAtCount = 0;
        }
        // Example: with 20 items, last visible position 19 and loadedAtCount 0, the page becomes 2
        // (currentPage starts at 1). Later scrolls at 20 items do nothing until the list grows or
        // a drag resets the mark.
        if (totalItemCount > loadedAtCount && lastVisible >= totalItemCount - 1) {
            loadedAtCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
