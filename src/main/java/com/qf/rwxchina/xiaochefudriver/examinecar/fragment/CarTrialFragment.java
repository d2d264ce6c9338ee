/*
 * Shows one paged car-trial list whose type comes from the fragment arguments. Every onStart and
 * every pull-down calls refresh, which resets to page 1 and fetches. Reaching the bottom calls
 * loadMore, which moves to the next page only when the last response reported more pages. A
 * successful refresh replaces the list and rebuilds the adapter, and a load-more appends to it. A
 * failure stops the spinner and rolls back the page number.
 */
package com.qf.rwxchina.xiaochefudriver.examinecar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.base.BaseFragment;
import com.qf.rwxchina.xiaochefudriver.examinecar.adapter.CarTrialListAdapter;
import com.qf.rwxchina.xiaochefudriver.examinecar.bean.CarTrialBean;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.qf.rwxchina.xiaochefudriver.utils.webutils.DefaultWebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTrialFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private CarTrialListAdapter listAdapter;
    private ListView listView;
    private ApiManager apiManager;
    /**
     * This is the paging flag from the last response's PageInfo. loadMore stops when it is 0, and
     * setList re-enables loading only when it is 1. It starts at 0, so a load-more before the
     * first response sends nothing.
     */
    private int isMore = 0;
    /**
     * Page number, starting at 1, sent with each request. loadMore increments it before fetching,
     * and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * Tells the shared callback whether the pending response replaces the list or is appended to
     * it. It is set just before each getData call.
     */
    private boolean isRefresh = true;
    private List<CarTrialBean> list;
    private Map<String, String> params;
    //titleType用于区分列表类型（进行中/已完成）
    private String titleType;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the type becomes an empty string, which matches neither branch of the
        // click handler, so taps do nothing.
        if (arguments != null) {
            // 从Bundle中取出传递过来的type进行复制操作
            titleType = arguments.getString("mtype");
        } else {
            titleType = "";
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_history_list;
    }

    @Nullable
    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        listView = (ListView) v.findViewById(R.id.fragment_list);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.fragment_history_srl);
        list = new ArrayList<>();
        setAdapter();
        setRefreshLayout();
    }

    @Override
    public void doBusiness(Context mContext) {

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

    /**
     * 创建fragment，并将type传递过来
     */
    public static final CarTrialFragment getCarTrialFragment(@Nullable String mtype) {
        // The type is stored under the "mtype" key that onCreate reads back. Keeping it in the
        // arguments lets it survive fragment recreation.
        CarTrialFragment fragment = new CarTrialFragment();
        Bundle bundle = new Bundle();
        // Bundle中开始放入数据
        bundle.putString("mtype", mtype);
        // 将参数传给fragment
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取数据
     */
    private void getData() {
        params = new HashMap<>();
        params.put("mtype", titleType);
        params.put("page", page + "");
        apiManager = new ApiManager((BaseActivity) getActivity(), new StringCallBack() {

            @Override
            public void onResultNext(String response, String url, int code, String msg, PageInfo pageInfo) {
                isMore = pageInfo.getIsMore();
                Gson gson = new Gson();
                List<CarTrialBean> pageList = gson.fromJson(response, new TypeToken<List<CarTrialBean>>() {
                }.getType());
                // Example: a refresh at page 1 that returns 10 rows replaces the list. A later
                // load-more at page 2 that returns 10 rows appends them, giving 20.
                if (isRefresh) {
                    list = pageList;
                    setList();
                } else {
                    // 追加下一页数据
                    if (list != null && pageList != null) {
                        // Appending changes the same list object the adapter holds, so
                        // loadMoreData only needs a data-change notification.
                        list.addAll(pageList);
                    }
                    loadMoreData();
                }
            }

            @Override
            public void onResultError(ApiException e, String url) {
                // 请求失败：结束刷新/加载，加载更多失败时页码退回
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the increment from loadMore so the next attempt asks for the same
                    // page again.
                    page -= 1;
                    refreshLayout.finishLoadmore();
                }
            }
        });
        apiManager.get("v1/Indent/Api/getCarTrialList", params);
    }

    /**
     * Builds a new adapter over the current list each time. It runs on view creation and after
     * every refresh, because refresh replaces the list object.
     */
    private void setAdapter() {
        listAdapter = new CarTrialListAdapter(getContext(), list);
        listView.setAdapter(listAdapter);
        // The adapter's constructor starts empty, so this call is what hands it the rows.
        listAdapter.setList(list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Completed orders ("2") only show a toast. In-progress orders ("1") open the web
                // view with the clicked row's order number, taken from the adapter's list so it
                // matches the row on screen.
                if (titleType.equals("2")) {
                    ToastUtils.showShort("该订单已完成");
                } else if (titleType.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://app.example/h5/xcf_sjsc/html/index.html");
                    bundle.putString("type", "shenche");
                    bundle.putString("orderson", listAdapter.getList().get(position).getOrderson());
                    startActivity(DefaultWebviewActivity.class, bundle);

                }


            }
        });
    }

    @Override
    public void onStart() {
        // Refreshes before the superclass runs, so the list reloads from page 1 every time the
        // fragment starts again.
        refresh();
        super.onStart();
    }

    /**
     * 下拉刷新数据后调用
     */
    private void setList() {
        setAdapter();//刷新列表
        refreshLayout.finishRefresh();
        if (isMore == 1) {
            refreshLayout.setLoadmoreFinished(false);//可以加载更多
        } else {
            refreshLayout.setLoadmoreFinished(true);//没有更多了
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        listAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
    }

    /**
     * 上拉加载更多数据
     */
    private void loadMore() {
        // With isMore at 0, including before any response, the footer is closed and marked
        // finished without sending a request.
        if (isMore == 0) {
            refreshLayout.finishLoadmore();
            refreshLayout.setLoadmoreFinished(true);//没有更多
            return;
        }
        page += 1;
        isRefresh = false;
        getData();

    }

    /**
     * 下拉刷新数据
     */
    private void refresh() {
        page = 1;
        isRefresh = true;
        // The adapter keeps its previous list until setList installs the response, so the old rows
        // stay visible while the request runs.
        list = new ArrayList<>();
        getData();
    }
}
