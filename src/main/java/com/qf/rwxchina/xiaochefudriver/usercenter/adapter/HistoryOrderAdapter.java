package com.qf.rwxchina.xiaochefudriver.usercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qf.rwxchina.xiaochefudriver.usercenter.frgment.HistoryFragment;

import java.util.List;

/**
 * Pages of the history tabs; the tab texts come from getPageTitle.
 */
public class HistoryOrderAdapter extends FragmentPagerAdapter {
    private List<HistoryFragment> fragmentList;
    private List<String> title;

    public HistoryOrderAdapter(FragmentManager fm, List<String> title) {
        super(fm);
        this.title = title;
    }

    public void setFragmentList(List<HistoryFragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }
}
