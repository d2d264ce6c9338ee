/*
 * Adds nothing to HomeFragmentAdapter. Titles and fragments work exactly as in the parent, under a
 * separate type name.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.adapter;

import android.support.v4.app.FragmentManager;

import com.qf.rwxchina.xiaochefudriver.HomeFragmentAdapter;

import java.util.List;

/**
 * Pages of the history tabs; the tab texts come from getPageTitle.
 */
public class HistoryOrderAdapter extends HomeFragmentAdapter {

    public HistoryOrderAdapter(FragmentManager fm, List<String> title) {
        super(fm, title);
    }
}
