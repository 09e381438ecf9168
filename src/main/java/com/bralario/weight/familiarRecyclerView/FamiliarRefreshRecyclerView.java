/*
 * Puts a FamiliarRecyclerView inside a SwipeRefreshLayout and adds a load-more trigger on top of
 * the swipe gesture. A swipe calls the pull-refresh listener, and pullRefreshComplete stops the
 * spinner. Every scroll of the inner list runs checkLoadMore. When the last adapter position is
 * visible, checkLoadMore sets loadingMore and calls the load-more listener once. Further scrolls
 * do nothing until the caller clears that flag, either with loadMoreComplete or with
 * setLoadMoreEnabled.
 */
package com.bralario.weight.familiarRecyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Pull-to-refresh wrapper around a FamiliarRecyclerView. Load more fires once the last row is
 * shown, until loadMoreComplete or setLoadMoreEnabled ends that load.
 */
public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {
    private FamiliarRecyclerView recyclerView;
    private boolean loadMoreEnabled;
    /**
     * Stays true from the moment a load more fires until loadMoreComplete or setLoadMoreEnabled
     * clears it. This is what keeps repeated scroll callbacks at the last row from firing the
     * listener again.
     */
    private boolean loadingMore;
    private OnPullRefreshListener onPullRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public FamiliarRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new FamiliarRecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only forwards the swipe. The spinner keeps turning until pullRefreshComplete calls
        // setRefreshing(false).
        setOnRefreshListener(() -> {
            if (onPullRefreshListener != null) onPullRefreshListener.onPullRefresh();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Runs on every scroll callback, including the one RecyclerView sends after
                // scrollToPosition once the new layout is done, not only during a finger fling.
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        // A load more never starts while a pull refresh is running or while one is already
        // pending. Without a listener nothing is marked as loading, so a listener set later can
        // still fire.
        if (!loadMoreEnabled || loadingMore || isRefreshing() || onLoadMoreListener == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return;
        // The list must use a LinearLayoutManager or a subclass of it, because any other layout
        // manager makes this cast throw.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 21 items, the listener fires once position 20 is the last visible row. An adapter
        // with no items has already returned above, so the -1 case never reaches this comparison.
        if (manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // SwipeRefreshLayout ignores touches while disabled, so this turns off only the pull
        // gesture and leaves load more alone.
        setEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Clears any pending load as well, so turning load more back on lets the next scroll fire
        // it again.
        loadingMore = false;
    }

    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(FamiliarRecyclerView.OnItemClickListener listener) {
        recyclerView.setOnItemClickListener(listener);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        onPullRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
