// Stand-in for SmartRefreshLayout 1.0.4 (not served in any registry here): both callbacks in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
