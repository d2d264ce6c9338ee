/*
 * Hosts the history-order screen: three tabs backed by HistoryFragment instances, swiped with a
 * ViewPager. doBusiness builds the tab titles first and then one fragment per title, because
 * setFragmentList loops over the size of list. Both lists then go to HistoryOrderAdapter, which
 * feeds the ViewPager that TabLayout is bound to. setDelete toggles the edit bar for deleting
 * orders, while the edit button itself is hidden in initView.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.HistoryOrderAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.frgment.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderActivity extends BaseActivity{
    private ImageView back;
    private TextView title;
    private List<String> list;//ViewPager's Title
    private List<HistoryFragment> fragmentList;//ViewPager's fragment
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HistoryOrderAdapter historyOrderAdapter;
    private TextView title_edit;//编辑
    private RelativeLayout edit_relative;//编辑布局
    private CheckBox checkall_box;//全选
    private Button check_delete;//删除



    @Override
    public int bindLayout() {
        return R.layout.activity_history_order;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        back= (ImageView) findViewById(R.id.back);
        title= (TextView) findViewById(R.id.title_tv);
        title_edit= (TextView) findViewById(R.id.rightIcon_tv);
        tabLayout= (TabLayout) findViewById(R.id.history_order_tabTb);
        viewPager= (ViewPager) findViewById(R.id.history_order_viewpager);
        edit_relative= (RelativeLayout) findViewById(R.id.history_order_edit_relative);
        title.setText("历史订单");
        title_edit.setText("编辑");
        // Kept hidden here; the toggle registered in setDelete can only be tapped once this view
        // is made visible.
        title_edit.setVisibility(View.GONE);
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    /**
     * 订单编辑  删除
     */
    public void setDelete(){
        // Each tap flips edit_relative between GONE and VISIBLE; calling setDelete again just
        // replaces the listener.
        title_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edit_relative.getVisibility()==View.GONE){
                    edit_relative.setVisibility(View.VISIBLE);
                }else {
                    edit_relative.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        setViewPagerTitle();
        setFragmentList();
        historyOrderAdapter=new HistoryOrderAdapter(getSupportFragmentManager(),list);
        historyOrderAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(historyOrderAdapter);
        // MODE_FIXED gives the three tabs equal width without scrolling. setupWithViewPager is
        // called after setAdapter so the tabs are built against the adapter just set.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }
    private void setViewPagerTitle(){
        list=new ArrayList<>();
        list.add("已完成");
        list.add("未完成");
        list.add("已取消");
    }
    private void setFragmentList(){
        fragmentList=new ArrayList<>();
        // The tab index maps to the status code given to each fragment: 0 "已完成" gives "1", 1 "未完成"
        // gives "2", 2 "已取消" gives "3". An index past 2 would reuse the previous code.
        String situation=null;
        int i=0;
        for (i=0;i<list.size();i++){
            switch (i){
                case 0:
                    situation="1";
                    break;
                case 1:
                    situation="2";
                    break;
                case 2:
                    situation="3";
                    break;
            }
            fragmentList.add(HistoryFragment.getHistoryFragment(situation));
        }

    }
}
