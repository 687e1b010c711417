/*
 * A RecyclerView that can start paging by itself when scrolling stops near the end, and that swaps
 * a separate empty view against the swipe layout when its adapter reports a full data change. The
 * swipe layout is held weakly. It is the visibility partner of the empty view, and when it is a
 * SwipeToLoadLayoutSupport it also receives the auto-load callback. Call setEmptyView and
 * setSwipeToLoadLayout before setAdapter, because setAdapter applies the empty state at once.
 */
package com.ralvonia.ui.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.ref.WeakReference;

public class RecyclerViewSupport extends RecyclerView {

    private View emptyView;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Weak so the list does not keep the swipe layout alive; every use checks both the reference
     * and its target.
     */
    private WeakReference<SwipeToLoadLayout> weakSwipeToLoadLayout;

    public RecyclerViewSupport(Context context) {
        super(context);
    }

    public RecyclerViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewSupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Off by default; setAutoLoadMore turns it on.
     */
    private boolean isAutoLoadMore = false;

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 判断是否自动分页
        if (isAutoLoadMore &&
                state == RecyclerView.SCROLL_STATE_IDLE &&
                getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            // With 20 items the load fires once the last visible position is 17 or more, the final
            // three rows. With an empty adapter the bound is -3 and no visible item gives -1, so
            // it fires then too.
            if (lastVisiblePosition >= linearLayoutManager.getItemCount() - 3) {
                // The listener set on this list runs first, then the swipe layout's own load-more
                // listener, so both are called.
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
                if (weakSwipeToLoadLayout != null && weakSwipeToLoadLayout.get() != null) {
                    if (weakSwipeToLoadLayout.get() instanceof SwipeToLoadLayoutSupport) {
                        SwipeToLoadLayoutSupport swipeToLoadLayoutSupport
                                = (SwipeToLoadLayoutSupport) weakSwipeToLoadLayout.get();
                        if (swipeToLoadLayoutSupport.getOnLoadMoreListener() != null) {
                            swipeToLoadLayoutSupport.getOnLoadMoreListener().onLoadMore();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only onChanged is overridden, so only notifyDataSetChanged-style notifications and
     * setAdapter update the empty view. Range notifications fall to the observer's default empty
     * methods.
     */
    private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    //EmptyView出现
                    emptyView.setVisibility(View.VISIBLE);
                    //刷新布局隐藏
                    if (weakSwipeToLoadLayout != null && weakSwipeToLoadLayout.get() != null) {
                        weakSwipeToLoadLayout.get().setVisibility(GONE);
                    }
                } else {
                    //EmptyView消失
                    emptyView.setVisibility(View.GONE);
                    //刷新布局出现
                    if (weakSwipeToLoadLayout != null && weakSwipeToLoadLayout.get() != null) {
                        weakSwipeToLoadLayout.get().setVisibility(VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Detached from the old adapter before the swap so its later changes no longer flip
            // the empty view.
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Run once right away so the empty state matches the new adapter; a null adapter leaves
        // visibility untouched.
        emptyObserver.onChanged();
    }

    public void setAutoLoadMore(boolean auto) {
        isAutoLoadMore = auto;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyText(String text){
        // Only a TextView empty view can take text; other views ignore the call.
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView) emptyView).setText(text);
        }
    }

    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout ){
        weakSwipeToLoadLayout = new WeakReference<>(swipeToLoadLayout);
    }

    public void setOnloadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
