// Stand-in for the pull-to-refresh list library (not served by any registry reached here): a
// ListView whose first row is a refresh header; a pull down from the top calls onRefresh.
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PULL_DISTANCE_DP = 60;
    private OnRefreshListener onRefreshListener;
    private final TextView refreshHeader;
    private float downY;
    private boolean refreshing;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = rowLabel(context, "Pull down to refresh");
        addHeaderView(refreshHeader, null, false);
    }

    static TextView rowLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 16, 0, 16);
        label.setText(text);
        return label;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing && getFirstVisiblePosition() == 0
                && event.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            refreshing = true;
            refreshHeader.setText("Refreshing...");
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
        return super.onTouchEvent(event);
    }

    public void onRefreshComplete() {
        refreshing = false;
        refreshHeader.setText("Pull down to refresh");
    }
}
