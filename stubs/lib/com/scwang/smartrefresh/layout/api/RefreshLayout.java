// Stand-in for SmartRefreshLayout 1.0.4 (not served in any registry here): the layout as the
// refresh and load-more callbacks see it. Written from the app's calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishRefresh(int delayed);

    void finishLoadmore();

    void finishLoadmoreWithNoMoreData();

    void setLoadmoreFinished(boolean finished);
}
