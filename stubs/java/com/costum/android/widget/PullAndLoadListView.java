// Stand-in for the pull-to-refresh list library (not served by any registry reached here): adds a
// loading footer; when the last row comes into view it calls onLoadMore once, until
// onLoadMoreComplete, and again only when the rows change or the end comes into view anew.
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

public class PullAndLoadListView extends PullToRefreshListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private final TextView loadMoreFooter;
    private boolean loadingMore;
    private int loadedAtCount = -1;

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMoreFooter = rowLabel(context, "Loading...");
        loadMoreFooter.setVisibility(View.GONE);
        addFooterView(loadMoreFooter, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (rows <= 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            loadedAtCount = -1;
        } else if (onLoadMoreListener != null && !loadingMore && loadedAtCount != totalItemCount) {
            loadedAtCount = totalItemCount;
            loadingMore = true;
            loadMoreFooter.setVisibility(View.VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        loadMoreFooter.setVisibility(View.GONE);
    }
}
