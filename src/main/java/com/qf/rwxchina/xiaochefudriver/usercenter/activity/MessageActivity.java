/*
 * Shows a paged list of announcements with pull-to-refresh and load-more. The presenter loads the
 * first page in initParms and reports back through showList for full loads and showLoadMore for
 * appended pages. Each callback stores the returned PageInfo, which onLoadmore reads to decide
 * whether to request the next page.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.MessageBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.MessageAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.MessageListContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.MessageListPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息(公告/消息)
 */
public class MessageActivity extends BaseActivity implements MessageListContract.View {

    private ImageView mBack;//返回
    private TextView mTitleTv;//标题
    private TextView mRightIconTv;
    private SmartRefreshLayout mMessageSrl;//下拉刷新
    private RecyclerView mMessageRv;//消息Rv
    MessageListPresenter messagePresenter;
    private MessageAdapter adapter;
    private PageInfo pageInfo;
    /**
     * Filter for full loads; it stays empty, so every refresh asks for the default first page.
     */
    private Map<String, String> param;

    @Override
    public int bindLayout() {
        return R.layout.message_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        param = new HashMap<>();
        messagePresenter = new MessageListPresenter(this);
        messagePresenter.attachView(this);
        // false marks this as an initial load rather than a pull-to-refresh, so showList does not
        // try to end a refresh animation.
        messagePresenter.getMessageList(param,false);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mMessageSrl = (SmartRefreshLayout) findViewById(R.id.message_srl);
        mMessageRv = (RecyclerView) findViewById(R.id.message_rv);

        setTitle(mTitleTv,"公告");
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        //下拉刷新
        mMessageSrl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Only an isMore value of 1 allows another page; for example, after page 1 the
                // request carries page "2".
                if(pageInfo!=null && pageInfo.getIsMore()==1 )	{
                    Map<String, String> params=new HashMap<>();
                    params.put("page",(pageInfo.getPage()+1)+"");
                    messagePresenter.loadMore(params);
                }else{
                    // Marks the layout as having no more data instead of just stopping the
                    // spinner, so load-more stays off until the next refresh.
                    refreshlayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more after finishLoadmoreWithNoMoreData had turned it off, so a
                // fresh list can page again.
                refreshlayout.setLoadmoreFinished(false);
                messagePresenter.getMessageList(param,true);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        mMessageRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void showList(boolean clean, List<MessageBean> dataList, PageInfo pageInfo) {
        // Each full load builds a new adapter over the returned list. A null list leaves the
        // current adapter and its items on screen, but still updates pageInfo.
        this.pageInfo=pageInfo;
        if(dataList!=null){
            adapter = new MessageAdapter(dataList,this);
            mMessageRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // clean is true only when the load came from pull-to-refresh, and only then is the refresh
        // animation ended.
        if(clean)mMessageSrl.finishRefresh(0);
    }

    @Override
    public void showLoadMore(List<MessageBean> dataList, PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        // Appends to the current adapter's list, so showList must have created an adapter first;
        // the spinner is then stopped.
        List<MessageBean> adapterList = adapter.getList();
        adapterList.addAll(dataList);
        adapter.setList(adapterList);
        adapter.notifyDataSetChanged();
        mMessageSrl.finishLoadmore();
    }
}
