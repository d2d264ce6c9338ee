/*
 * Feeds a view pager from a fragment list set after construction and a title list given at
 * construction, both read by the same position.
 */
package com.qf.rwxchina.xiaochefudriver;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with tabs (the home pages, the history tabs). Tab texts come from the title
 * list, matched to the fragments by position.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragmentList;
    private List<String> titles;

    public HomeFragmentAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    public void setFragmentList(List<? extends Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        // Tells the pager the page count changed. Until a list is set, getCount reports 0 for the
        // null list and the pager shows no pages.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list needs at least as many entries as there are fragments, or a tab past its
        // end throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
