// Stands in for SmartRefreshLayout 1.x's RefreshLayout (not served): the layout as the refresh
// listener receives it; callers only take it as that parameter.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
