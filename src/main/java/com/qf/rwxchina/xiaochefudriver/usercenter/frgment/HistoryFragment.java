/*
 * Shows a pull-to-refresh, pageable list of history orders filtered by an mtype argument, and
 * opens a details screen when a row is tapped. getHistoryFragment stores mtype in the arguments,
 * and onCreate copies it into params. doBusiness creates the presenter and attaches this fragment
 * as its view, and onStart requests the first page. Replies come back through showList,
 * getPageInfo and showLoadMore. The list field mirrors the adapter's rows for click lookup,
 * pageInfo decides whether load-more continues, and onDestroy detaches the presenter.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.frgment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.base.BaseFragment;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.HistoryOrderDetailsActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.HistoryOrderListAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.HistotyListBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.HistoryOrderContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.HistoryOrderPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryFragment extends BaseFragment implements HistoryOrderListAdapter.OnShowItemClickListener, HistoryOrderContract.View {
    private ListView listView;
    private HistoryOrderListAdapter listAdapter;
    private HistoryOrderPresenter historyOrderPresenter;
    /**
     * Request parameters for the first page and for refreshes; holds only mtype, or is null when
     * the fragment has no arguments.
     */
    private Map<String, String> params;
    private String titleType;
    /**
     * Last page info from the presenter; null until getPageInfo is called, and while null
     * load-more reports no more data.
     */
    private PageInfo pageInfo;
    private SmartRefreshLayout refresh;
    /**
     * Mirrors the rows on screen so a tapped position maps to its order; replaced by showList and
     * showLoadMore.
     */
    private List<HistotyListBean> list;

    @Override
    public int bindLayout() {
        return R.layout.fragment_history_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = new HashMap<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleType = bundle.getString("mtype");
            params.put("mtype", titleType);
        } else {
            // Without arguments params becomes null rather than an empty map, so getList and
            // refresh receive null.
            params = null;
        }
    }

    /**
     * Stores titleType under the mtype key that onCreate reads back.
     */
    public static final HistoryFragment getHistoryFragment(String titleType) {
        HistoryFragment history = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mtype", titleType);
        history.setArguments(bundle);
        return history;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning to the fragment reloads the first
        // page; historyOrderPresenter is assigned only in doBusiness, which must have run before
        // this.
        historyOrderPresenter.getList(params, false);

    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        refresh = view.findViewById(R.id.fragment_history_srl);
        listView = (ListView) view.findViewById(R.id.fragment_list);
        list = new ArrayList<>();

    }
    @Override
    public void setListener() {

     refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
         @Override
         public void onLoadmore(RefreshLayout refreshlayout) {
             // Further pages are requested only when the last reply reported isMore 1; otherwise,
             // including before any page info arrives, the footer closes as no more data.
             if (pageInfo != null && pageInfo.getIsMore() == 1) {
                 Map<String, String> map = new HashMap<>();
                 map.put("mtype", titleType);
                 // If getPage() is numeric, the addition happens before the string conversion, so
                 // page 2 requests "3".
                 map.put("page", pageInfo.getPage() + 1 + "");
                 historyOrderPresenter.loadMore(map);
             } else {
                 refreshlayout.finishLoadmoreWithNoMoreData();
             }
         }

         @Override
         public void onRefresh(RefreshLayout refreshlayout) {
             // Re-enables load-more, which an earlier finishLoadmoreWithNoMoreData switched off,
             // before reloading the first page.
             refreshlayout.setLoadmoreFinished(false);
             historyOrderPresenter.getList(params, true);
         }
     });
        setAdapter();
    }

    @Override
    public void doBusiness(Context mContext) {
        historyOrderPresenter = new HistoryOrderPresenter((BaseActivity) getActivity());
        historyOrderPresenter.attachView(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setMapView() {

    }

    private void setAdapter() {
        // Reads the list field at click time, so it uses whatever showList or showLoadMore last
        // stored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle =new Bundle();
                bundle.putString("orderson",list.get(position).getOrderson());
                startActivity(HistoryOrderDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    public void onShowItemClick(HistotyListBean bean) {

    }

    @Override
    public void showList(List<HistotyListBean> list, boolean isRefresh) {
        // A null list keeps the current rows and adapter; a non-null list replaces both with a new
        // adapter.
        if (list != null) {
            this.list=list;
            listAdapter = new HistoryOrderListAdapter(getActivity(), list);
            listView.setAdapter(listAdapter);
        }
        // Only refresh requests close the refresh header; the onStart load passes false.
        if (isRefresh) {
            refresh.finishRefresh();
        }
    }

    @Override
    public void getPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public void showLoadMore(List<HistotyListBean> list) {
        // Appends to the adapter's own list, so showList must have installed an adapter first; the
        // field is updated too so click positions stay in step.
        List<HistotyListBean> oldList = listAdapter.getList();
        oldList.addAll(list);
        this.list=oldList;
        listAdapter.setList(oldList);
        listAdapter.notifyDataSetChanged();
        refresh.finishLoadmore();
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before doBusiness created the presenter.
        if(historyOrderPresenter!=null){
            historyOrderPresenter.detachView();
        }
        super.onDestroy();
    }
}
