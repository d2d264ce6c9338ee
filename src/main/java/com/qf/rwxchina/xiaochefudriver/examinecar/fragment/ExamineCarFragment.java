/*
 * Hosts the car-trial screen: two fixed tabs titled 进行中 and 已完成, each backed by a CarTrialFragment
 * created with type "1" or "2". doBusiness builds the titles, then the fragments, then the pager
 * adapter, and only then links the TabLayout. setupWithViewPager creates the tabs whose custom
 * views are replaced afterwards, so the linking must come last.
 */
package com.qf.rwxchina.xiaochefudriver.examinecar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseFragment;
import com.qf.rwxchina.xiaochefudriver.examinecar.adapter.CarTrialAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamineCarFragment extends BaseFragment {

    private List<String> list;
    private List<CarTrialFragment> fragmentList;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CarTrialAdapter carTrialAdapter;
    /**
     * Initial pager page. It keeps its default of 0 here, which selects the first tab.
     */
    private int currentItem;

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        tabLayout = (TabLayout) v.findViewById(R.id.examinecar_tab);
        viewPager = (ViewPager) v.findViewById(R.id.examinecar_viewpager);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_examinecar;
    }

    @Nullable
    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {
        setViewPagerTitle();
        setFragmentList();
        // The child fragment manager is used because the pages are nested in this fragment.
        // CarTrialAdapter removes old pages through this same manager.
        carTrialAdapter = new CarTrialAdapter(getChildFragmentManager(), list, getContext());
        carTrialAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(carTrialAdapter);
        viewPager.setCurrentItem(currentItem);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt(0) and getTabAt(1) exist only after setupWithViewPager has created one tab per
        // title.
        tabLayout.getTabAt(0).setCustomView(carTrialAdapter.getTabView0());
        tabLayout.getTabAt(1).setCustomView(carTrialAdapter.getTabView1());
    }

    @Override
    public void setListener() {
    }

    @Override
    public void setMapView() {
    }

    @Override
    public void widgetClick(View v) {

    }

    private void setViewPagerTitle() {
        list = new ArrayList<>();
        list.add("进行中");
        list.add("已完成");
    }

    private void setFragmentList(){
        fragmentList = new ArrayList<>();
        String type = null;
        // Index 0 maps to type "1" and index 1 to "2", which keeps tab order and list type
        // aligned. A third title would reuse the last type.
        for (int i = 0; i < list.size(); i++){
            switch (i){
                case 0:
                    type = "1";
                    break;
                case 1:
                    type = "2";
                    break;
            }
            fragmentList.add(CarTrialFragment.getCarTrialFragment(type));
        }
    }
}
