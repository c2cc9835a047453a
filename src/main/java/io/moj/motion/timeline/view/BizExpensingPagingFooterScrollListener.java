/*
 * Loads further pages of a RecyclerView as the user scrolls to its end, showing a loading footer
 * in the adapter meanwhile. bind attaches the listener, and onScrollStateChanged arms paging
 * during a drag or fling that passes the pagination factor. When the scroll goes idle at the list
 * end, page() shows the footer and calls the abstract onNextPage. The subclass must then call
 * onPageComplete or onPagingFailure, which hide the footer and release the lock, or page again if
 * the list still ends on screen.
 */
package io.moj.motion.timeline.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.moj.motion.libraries.log.Log;
import io.moj.motion.timeline.view.adapterdelegate.BizExpensingTimelinePagerAdapter;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BizExpensingPagingFooterScrollListener extends RecyclerView.OnScrollListener {

    private static final String TAG = "BizExpensingPagingFooterScrollListener";

    /**
     * Paging arms once the last visible position reaches 70% of the last index.
     */
    private static final float DEFAULT_PAGINATION_FACTOR = 0.7f;
    /**
     * Held from the scroll that arms paging until the page request finishes, so overlapping
     * scrolls cannot start a second request.
     */
    private final AtomicBoolean paginationLock = new AtomicBoolean(false);

    private RecyclerView recyclerView;

    private BizExpensingTimelinePagerAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    private float paginationFactor = DEFAULT_PAGINATION_FACTOR;

    /**
     * Carries the armed decision from the drag or settle state through to the idle state.
     */
    private boolean shouldDoPaging = false;


    /**
     * Must run before any scroll, since getScrollFactor and isAtListEnd dereference recyclerView.
     */
    public void bind(RecyclerView recyclerView, BizExpensingTimelinePagerAdapter adapter, SwipeRefreshLayout swipeRefreshLayout) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.refreshLayout = swipeRefreshLayout;
        this.recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // && binds tighter than ||, so once shouldDoPaging is set, later states keep it without
        // touching the lock again.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // compareAndSet lets only one scroll claim the lock. It stays held until
            // onPageComplete or onPagingFailure releases it, or the scroll stops short of the end.
            if (shouldDoPaging || getScrollFactor() >= paginationFactor && paginationLock.compareAndSet(
                    false,
                    true)) {
                shouldDoPaging = true;
            } else {
                shouldDoPaging = false;
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE && shouldDoPaging) {
            shouldDoPaging = false;
            if (isAtListEnd()) {
                checkScrollStatus();
            } else {
                // The scroll stopped short of the end, so the lock is freed and a later scroll can
                // try again.
                paginationLock.set(false);
            }
        }
    }

    private boolean isAtListEnd() {
        // findFirstCompletelyVisibleItemPosition() != 0 requires the list to be scrolled off the
        // top, so a list that fits on screen does not page.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager != null && layoutManager.getItemCount() != 0
                && layoutManager.findFirstCompletelyVisibleItemPosition() != 0
                && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    private float getScrollFactor() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        // For example, with 11 items the last index is 10, and a last visible position of 7 gives
        // 0.7, which meets the default factor; a single item yields 0f.
        int itemCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() - 1;
        int lastViewPosition = layoutManager != null
                ? layoutManager.findLastVisibleItemPosition()
                : 0;
        return itemCount == 0 ? 0f : (float) lastViewPosition / itemCount;
    }

    public void setPaginationFactor(float paginationFactor) {
        if (paginationFactor < 0 || paginationFactor > 1) {
            throw new IllegalArgumentException("Pagination factor must be between 0 and 1");
        }
        this.paginationFactor = paginationFactor;
    }

    public void onPageComplete(boolean hasMoreToPage) {
        if (hasMoreToPage && recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // If the list is still scrolled off the top and ends at the second-to-last
                // position, another page is requested at once and the lock stays held.
                if (firstPosition != 0 && lastPosition == (layoutManager.getItemCount() - 2)) {
                    page();
                    return;
                }
            }
        }
        // With no more pages the lock stays true, so scrolling never pages again; otherwise it is
        // released.
        paginationLock.set(!hasMoreToPage);
        if (adapter != null) {
            adapter.hideFooter();
        }
    }

    public void checkScrollStatus() {
        if (recyclerView != null && isAtListEnd()) {
            page();
            return;
        }
        if (adapter != null) {
            adapter.hideFooter();
        }

    }

    /**
     * Lets a caller arm or cancel paging before the next idle state.
     */
    public void setPagingStatus(Boolean status) {
        shouldDoPaging = status;
    }

    public void onPagingFailure() {
        paginationLock.set(false);
        if (adapter != null) {
            adapter.hideFooter();
        }
    }

    private void page() {
        // The footer is not shown while a pull-to-refresh is running; refreshLayout must be
        // non-null whenever adapter is.
        if (adapter != null && !refreshLayout.isRefreshing()) {
            adapter.showFooter();
        }
        Log.v(TAG, "onNextPage()");
        onNextPage();
    }

    /**
     * Implementations must finish with onPageComplete or onPagingFailure, or the lock stays held
     * and no further paging happens.
     */
    public abstract void onNextPage();

}
