/*
 * Lists the available pricing rules and opens the details of the one the user taps. The rule list
 * is requested through CastRulePresenter as soon as initParms runs. The presenter hands the rules
 * to showList, which binds them to the ListView through CastRuleAdapter. A row tap packs that
 * row's CastBean under "rule" and starts CastRuleActivity, which reads the bean back with the same
 * key.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.CastRuleAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.CastBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.CastRuleContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.CastRulePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 收费标准
 */

public class CastRuleLsitActivity extends BaseActivity implements CastRuleContract.View {


    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private CastRulePresenter castRulePresenter;
    private ListView mCastLv;
    private CastRuleAdapter adapter;
    /**
     * Holds the bundle of the most recent row tap. A fresh one is built on each tap.
     */
    private Bundle bundle;

    @Override
    public void initParms(Bundle parms) {
        castRulePresenter = new CastRulePresenter(this);
        castRulePresenter.attachView(this);
        // The rules are requested with an empty parameter map.
        castRulePresenter.getCastRule(new HashMap<String, String>());
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.castrule_activity;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mCastLv = (ListView) findViewById(R.id.cast_lv);
        setTitle(mTitleTv, "收费标准");
    }


    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void showList(final List<CastBean> list) {
        // A null list leaves the ListView with no adapter and no click listener.
        if (list!=null){
            adapter = new CastRuleAdapter(list,this);
            mCastLv.setAdapter(adapter);
            mCastLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A new bundle per tap keeps an earlier choice from leaking into the next
                    // launch.
                    bundle = new Bundle();
                    // The position indexes the same list that the adapter shows, so the tapped row
                    // and the bean sent always match.
                    bundle.putParcelable("rule",list.get(position));
                    startActivity(CastRuleActivity.class,bundle);
                }
            });
        }
    }
}
