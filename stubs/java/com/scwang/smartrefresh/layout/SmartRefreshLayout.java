// Stands in for SmartRefreshLayout 1.x (not served): it hands on to the served AndroidX SwipeRefreshLayout,
// whose pull-down gesture and spinner do the work, and adapts the 1.x listener and calls the app makes.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Starts a refresh unless one runs. The listener is called from the message queue, so one set
     * right after this call still gets it.
     */
    public void autoRefresh() {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        post(() -> {
            if (isRefreshing() && onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        });
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delay) {
        postDelayed(() -> setRefreshing(false), delay);
    }
}
