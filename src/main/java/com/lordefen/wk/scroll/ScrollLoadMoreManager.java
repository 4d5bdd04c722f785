/*
 * Turns RecyclerView scroll events into callbacks for registered listeners, and raises one
 * load-more request when the list is scrolled down to its last item. onScrolled records the
 * direction of the latest scroll in scrollingDown. onScrollStateChanged reads that flag together
 * with the loading flag to decide whether to fire onLoadMore. After it fires, loading stays true
 * until the owner calls stopLoading, so no further load-more is sent in the meantime. A touch
 * listener records where a gesture starts and feeds downward-moving events to a VelocityTracker.
 */
package com.lordefen.wk.scroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScrollLoadMoreManager extends RecyclerView.OnScrollListener implements View.OnTouchListener {
    public static abstract class RecyclerViewScrollManagerListenerAdapter implements RecyclerViewScrollListener {
        @Override
        public void onScrolled(ScrollLoadMoreManager adapter, int y) {
        }
        @Override
        public void onScrollIdle(ScrollLoadMoreManager adapter, int y) {
        }
    }
    public interface RecyclerViewScrollListener {
        void onScrolled(ScrollLoadMoreManager adapter, int y);
        void onScrollIdle(ScrollLoadMoreManager adapter, int y);
        void onLoadMore(ScrollLoadMoreManager adapter);
    }

    /**
     * Listeners are called in registration order, and addListener rejects duplicates.
     */
    final List<RecyclerViewScrollListener> listeners = Collections.synchronizedList(new ArrayList<>());
    final RecyclerView recyclerView;
    /**
     * Set right after onLoadMore is dispatched; the owner must call stopLoading when its load
     * ends, or load-more never fires again.
     */
    boolean loading = false;
    /**
     * True after a positive dy; false after a negative dy, after an idle onScrolled, or once
     * load-more fires.
     */
    boolean scrollingDown = false;
    float scrollOffset = 0;
    VelocityTracker velocityTracker = null;
    /**
     * -1 marks that no gesture start is recorded; ACTION_MOVE then takes its first Y as the start.
     */
    float touchStartY = -1;
    float touchCurrentY = 0;
    private float topPadding;
    private float bottomPadding;

    public ScrollLoadMoreManager(RecyclerView recyclerView, float topPadding, float bottomPadding) {
        this.recyclerView = recyclerView;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        // Registers this object for both touch and scroll events; setOnScrollListener replaces any
        // scroll listener set before.
        this.recyclerView.setOnTouchListener(this);
        this.recyclerView.setOnScrollListener(this);
    }

    public void addListener(RecyclerViewScrollListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isLoading() {
        return loading;
    }
    public void startLoading() {
        loading = true;
    }
    public void stopLoading() {
        loading = false;
    }

    /**
     * Load-more needs listeners, no load in flight, an item count above 0, the last view present, a
     * dragging or idle state, and a downward last scroll.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Checking getItemCount() > 0 first keeps the index getItemCount() - 1 from going negative.
        if (listeners.size() > 0 && !isLoading() && recyclerView.getAdapter().getItemCount() > 0) {
            View lastView = recyclerView.getLayoutManager().findViewByPosition(recyclerView.getAdapter().getItemCount() - 1);
            if (null != lastView && (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) && scrollingDown) {
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastView);
                int count = recyclerView.getAdapter().getItemCount();
                // Confirms that the found view really maps to the last adapter position before
                // firing.
                if(lastPosition == count - 1){
                    dispatchLoadMore();
                    startLoading();
                    // Clearing the flag means another downward onScrolled is needed before the
                    // next load-more, so one gesture cannot fire twice.
                    scrollingDown = false;
                }
            }
        } else if (listeners.size() > 0 && isLoading() && !scrollingDown) {
            dispatchScrolled(0);
        }
    }
    protected void dispatchScrolled(int dy) {
        for(RecyclerViewScrollListener listener : listeners) {
            listener.onScrolled(this, dy);
        }
    }

    protected void dispatchScrollIdle(int dy) {
        for(RecyclerViewScrollListener listener : listeners) {
            listener.onScrollIdle(this, dy);
        }
    }
    protected void dispatchLoadMore() {
        for(RecyclerViewScrollListener listener : listeners) {
            listener.onLoadMore(this);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A dy of 0 dispatches nothing and leaves the direction flag as it was.
        if (dy > 0) {
            dispatchScrolled(dy);
            scrollingDown = true;
        } else if (dy < 0) {
            dispatchScrolled(dy);
            scrollingDown = false;
        }

        // onScrolled can arrive while the list is idle; listeners then also get onScrollIdle and
        // the direction is reset. Example: dy 40 while idle gives onScrolled(40), then
        // onScrollIdle(40), and ends with scrollingDown false.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchScrollIdle(dy);
            scrollingDown = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_MOVE:
                if( -1 == touchStartY){
                    touchStartY = event.getY();
                }
                touchCurrentY = event.getY();

                // Only moves below the start point, where Y has grown, are fed to the tracker.
                if (touchStartY < touchCurrentY) {
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                    velocityTracker.addMovement(event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                touchStartY = -1;
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchStartY = -1;
            default:
                break;
        }
        // Returning false leaves the event to the RecyclerView, so its own scrolling still works.
        return false;
    }
}
