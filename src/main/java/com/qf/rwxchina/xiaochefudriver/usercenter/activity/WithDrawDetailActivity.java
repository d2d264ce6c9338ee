/*
 * Shows a paged list of withdrawal detail records in a ListView inside a SmartRefreshLayout,
 * acting as the view side of a presenter. doBusiness creates the presenter, attaches this activity
 * and asks for the first page. showView builds a new adapter from the list it receives, and
 * getPage keeps the latest PageInfo. Pull-to-refresh asks the presenter for data again with the
 * refresh flag set. Load-more uses the stored PageInfo to request the next page, and showLoadMore
 * appends those records to the adapter's list. onDestroy detaches the presenter.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.WithDrawDetailAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawDetailBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.WithdrawDetailContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.WithdrawDetailPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithDrawDetailActivity extends BaseActivity implements WithdrawDetailContract.View {

    private ListView withdrawDetail_lv;
    private SmartRefreshLayout refreshLayout;
    private View titleView;

    private TextView title;
    private ImageView back;
    private TextView rightIcon;
    private WithdrawDetailPresenter withdrawDetailPresenter;
    /**
     * Latest paging state received through getPage. It stays null until the first call, and
     * onLoadmore treats null as having nothing more to load.
     */
    private PageInfo pageInfo;
    /**
     * Created anew on each showView call that gets a non-null list. showLoadMore appends to the
     * list this adapter holds, so it must exist before any load-more result arrives.
     */
    private WithDrawDetailAdapter withDrawDetailAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_withdrawdetail;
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
        withdrawDetail_lv = (ListView) view.findViewById(R.id.withdrawDetail_lv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.withdrawDetail_srl);
        // The title, back and right-hand views are looked up inside titleView rather than the root
        // view.
        titleView = view.findViewById(R.id.withdrawDetail_title);
        title = (TextView) titleView.findViewById(R.id.title_tv);
        back = (ImageView) titleView.findViewById(R.id.back);
        rightIcon = (TextView) titleView.findViewById(R.id.rightIcon_tv);
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // isMore == 1 means the server has further pages
                if (pageInfo != null&&pageInfo.getIsMore()==1) {
                    Map<String, String> map = new HashMap<>();
                    // Requests the page after the one last reported. For example, a stored page of
                    // 2 sends "3". Only the page key is put in the map.
                    int page = pageInfo.getPage() + 1;
                    map.put("page", page + "");
                    withdrawDetailPresenter.loadMore(map);
                } else {
                    // Also reached when no PageInfo has arrived yet, so the footer shows that
                    // there is no more data instead of loading.
                    refreshlayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Passing true makes showView close the refresh indicator once the data comes
                // back.
                withdrawDetailPresenter.getData(null, true);
            }
        });
        // Only the back view is registered with this activity as its click listener, and
        // widgetClick handles its id by finishing.
        back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is only created in doBusiness, so this check covers destruction before
        // that point.
        if (withdrawDetailPresenter!=null) {
            withdrawDetailPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        setTitle();
        withdrawDetailPresenter = new WithdrawDetailPresenter(this);
        withdrawDetailPresenter.attachView(this);
        // The first load passes false, so showView leaves the refresh indicator alone.
        withdrawDetailPresenter.getData(null, false);

    }

    //刷新数据
    @Override
    public void showView(List<WithdrawDetailBean> withdrawDetailBeen, boolean isRefresh) {
        // A null list keeps the current adapter and rows, but the refresh indicator is still
        // closed when isRefresh is true.
        if (withdrawDetailBeen != null) {
            withDrawDetailAdapter = new WithDrawDetailAdapter(withdrawDetailBeen, this);
            withdrawDetail_lv.setAdapter(withDrawDetailAdapter);
            withDrawDetailAdapter.notifyDataSetChanged();
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getPage(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    //刷新加载更多数据
    @Override
    public void showLoadMore(List<WithdrawDetailBean> withdrawDetailBeen) {
        // The new rows are added to the adapter's own list, which is set back before notifying,
        // and then the load-more footer is closed.
        List<WithdrawDetailBean> listBeen = withDrawDetailAdapter.getListBeen();
        listBeen.addAll(withdrawDetailBeen);
        withDrawDetailAdapter.setListBeen(listBeen);
        withDrawDetailAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        title.setText("\u63d0\u73b0\u660e\u7ec6");

    }

    @Override
    public void setMapView() {

    }
}
