/*
 * Detects a vertical pull in onInterceptTouchEvent, takes over the gesture in onTouchEvent, and on
 * release calls setRefreshing or setLoadingMore, which refuse to run both at once. The header here
 * is a plain view whose visibility is toggled. Aspsine's SwipeToLoadLayout, by contrast, also
 * calls the prepare, move, release, complete and reset hooks on a header that implements them.
 * This stub calls those hooks only on the footer.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.food.delivery.R;

/**
 * Stand-in for Aspsine's SwipeToLoadLayout (not served by the registry). It wraps the scrolling
 * child with the id swipe_target, an optional header (swipe_refresh_header) and an optional footer
 * (swipe_load_more_footer, a SwipeLoadMoreFooterLayout). Pulling down at the top of the target
 * refreshes, pulling up at its end loads more; setRefreshing(true) / setLoadingMore(true) start the
 * same from code. The header and footer are shown at the top and bottom while they work; there is
 * no sliding animation.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private View header;
    private View target;
    private SwipeLoadMoreFooterLayout footer;

    private final int touchSlop;
    private float downY;
    /** +1 while a refresh pull is being dragged, -1 for a load-more pull, 0 otherwise. */
    private int dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(R.id.swipe_refresh_header);
        target = findViewById(R.id.swipe_target);
        View footerView = findViewById(R.id.swipe_load_more_footer);
        if (footerView instanceof SwipeLoadMoreFooterLayout) {
            footer = (SwipeLoadMoreFooterLayout) footerView;
        }
        if (header != null) {
            ((LayoutParams) header.getLayoutParams()).gravity = Gravity.TOP;
            header.setVisibility(GONE);
        }
        if (footerView != null) {
            ((LayoutParams) footerView.getLayoutParams()).gravity = Gravity.BOTTOM;
            footerView.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || (refreshing && (!refreshEnabled || loadingMore))) {
            return;
        }
        this.refreshing = refreshing;
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore || (loadingMore && (!loadMoreEnabled || refreshing))) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            if (footer != null) {
                footer.setVisibility(VISIBLE);
                footer.onLoadMore();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (footer != null) {
            footer.onComplete();
            footer.onReset();
            footer.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0
                && target != null && !refreshing && !loadingMore) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshEnabled && !target.canScrollVertically(-1)) {
                dragging = 1;
            } else if (-dy > touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
                dragging = -1;
                if (footer != null) {
                    footer.setVisibility(VISIBLE);
                    footer.onPrepare();
                }
            }
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == 0) {
            return super.onTouchEvent(event);
        }
        int dy = (int) (event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0 && footer != null) {
                    footer.onMove(dy, false, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = dragging;
                dragging = 0;
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulled > 0 && released && dy > 2 * touchSlop) {
                    setRefreshing(true);
                } else if (pulled < 0) {
                    int needed = footer != null && footer.getHeight() > 0 ? footer.getHeight() : 2 * touchSlop;
                    if (released && -dy >= needed) {
                        if (footer != null) {
                            footer.onRelease();
                        }
                        setLoadingMore(true);
                    } else if (footer != null) {
                        footer.onReset();
                        footer.setVisibility(GONE);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
