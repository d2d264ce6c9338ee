/*
 * Supplies a fixed set of CarTrialFragment pages to a ViewPager and builds the custom tab views
 * for its first two titles. The page count comes from the title list, so the fragment list must
 * hold at least as many entries before the pager asks for items. Replacing the fragment list first
 * removes the old fragments from the manager. Returning POSITION_NONE then makes the pager drop
 * and re-request every page after notifyDataSetChanged.
 */
package com.qf.rwxchina.xiaochefudriver.examinecar.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.examinecar.fragment.CarTrialFragment;

import java.util.List;

public class CarTrialAdapter extends FragmentPagerAdapter{
    private List<CarTrialFragment> fragmentList;
    private List<String> title;
    private FragmentManager fm;
    private Context context;
    private LayoutInflater mInflater;

    public CarTrialAdapter(FragmentManager fm, List<String> title, Context context){
        super(fm);
        this.fm = fm;
        this.title = title;
        this.context = context;
    }

    public void setFragmentList(List<CarTrialFragment> fragmentList) {
        // The removal runs synchronously so the manager no longer holds the old instances when the
        // pager re-adds pages from the new list.
        if (this.fragmentList != null) { // 每次更新fragmentPagerAdapter之前，先清除掉原先所有已加入的fragment
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                ft.remove(f);	// 移除旧的fragment
            }
            ft.commit();
            fm.executePendingTransactions();	// 立即执行挂起的事务
        }
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return title.size();
    }

    /**
     * Both tab builders use the same layout and text view. getTabView1 reads title index 1, so it
     * needs at least two titles.
     */
    public View getTabView0() {
        mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.item_cartrial_tab_left, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_text_left);
        tv.setText(title.get(0));
        return v;
    }
    public View getTabView1() {
        mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.item_cartrial_tab_left, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_text_left);
        tv.setText(title.get(1));
        return v;
    }

    //重写这个方法，并返回POSITION_NONE
    @Override
    public int getItemPosition(Object object) {
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
