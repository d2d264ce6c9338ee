/*
 * Runs the driver home screen: order totals, an unread-message list with pull-to-refresh and
 * paging, on/off-duty buttons, and a looping alert sound driven by EventBus events. doBusiness
 * creates four presenters attached to this fragment and loads the first message page; onStart then
 * asks for totals, any unfinished order and the online status, and the answers arrive through the
 * View callbacks that update the widgets. The on/off-duty UI state is applied only by startWork
 * and stopWork, which are reached from server confirmations or from the status check. mediaPlayer
 * and subscription are shared by the background EventBus handlers, the interval thread and
 * onDestroy.
 */
package com.qf.rwxchina.xiaochefudriver.driving.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.base.BaseFragment;
import com.qf.rwxchina.xiaochefudriver.driving.activity.MapActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.ReportOrderActivity;
import com.qf.rwxchina.xiaochefudriver.driving.adapter.HomeMessageRVAdapter;
import com.qf.rwxchina.xiaochefudriver.driving.bean.EventBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.MessageBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderDataBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.StatusBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.UndoneOrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.DrivingHomeContract;
import com.qf.rwxchina.xiaochefudriver.driving.contract.GetOrderContract;
import com.qf.rwxchina.xiaochefudriver.driving.contract.MessageContract;
import com.qf.rwxchina.xiaochefudriver.driving.contract.StartWorkContract;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.DrivingHomePresenter;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.GetOrderPresneter;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.MessagePresenter;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.StartWorkPresenter;
import com.qf.rwxchina.xiaochefudriver.driving.service.LocationService;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.MessageActivity;
import com.qf.rwxchina.xiaochefudriver.utils.keepaliveutils.KeepLiveUtils;
import com.qf.rwxchina.xiaochefudriver.utils.locationenabled.LocationEnabled;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.orderUtils.UndoneOrderUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.serviceUtils.ServiceUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.qf.rwxchina.xiaochefudriver.utils.userutils.UserUtils;
import com.qf.rwxchina.xiaochefudriver.utils.view.ToastDialogV2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Implements four View interfaces, so the same instance is attached to all four presenters and
 * each presenter reports into its own subset of these callbacks.
 */
public class DrivingFragment extends BaseFragment implements DrivingHomeContract.View, MessageContract.View, StartWorkContract.View,GetOrderContract.View {
    private TextView mDrivingOrderCountTv;
    private TextView mDrivingTodayOrderTv;
    private TextView mDrivingTotalMoneyTv;
    private TextView mDrivingTodayMoneyTv;
    private ImageView mIconOrderIv;
    private ImageView mIconMapTv;
    private ImageView mIconInformationIv;
    private RecyclerView mDrivingInfoListRl;
    private SmartRefreshLayout refreshLayout;
    private ImageView load;
    private DrivingHomePresenter drivingHomePresenter;
    private HomeMessageRVAdapter homeMessageRVAdapter;
    private MessagePresenter messagePresenter;
    private StartWorkPresenter startWorkPresenter;
    private GetOrderPresneter getOrderPresneter;
    /**
     * Last page descriptor reported through getPage; null until the first list response, and
     * onLoadmore treats null as no more data.
     */
    private PageInfo pageInfo;
    /**
     * The isread=0 filter map, built in doBusiness and reused for the first load and for every
     * pull-to-refresh.
     */
    private Map<String, String> params;
    /**
     * Spinner animation loaded in doBusiness and started on the load icon whenever startWork
     * applies the working state.
     */
    private Animation animation;
    /**
     * At most one player is kept here; each handler releases the previous one before creating a
     * new one, and type 1 also sets the field to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Handle of the 5-second replay loop; every path that changes or releases the player checks it
     * first.
     */
    private Subscription subscription;
    private Button stopWork;
    private Button work;
    /**
     * Battery-optimisation prompt built once in initView and shown from the work button only while
     * the saved show flag is still true.
     */
    private ToastDialogV2 dialog;


    /**
     * Runs on an EventBus background thread. "cancel" stops any replay loop, releases the current
     * player and plays the cancel clip once; any other string is ignored. The new one-shot player
     * stays in the field until the next event or onDestroy releases it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void event(String string) {
        switch (string) {
            case "cancel":
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.quxiao02);
                mediaPlayer.start();
                break;
        }
    }

    /**
     * Type 0 starts the repeating message sound, releasing the previous player, and type 1 ends
     * the loop and stops and releases the player. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void event(EventBean eventBean) {
        switch (eventBean.getType()) {
            case 0:
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // The player must be assigned before playMessage, which starts mediaPlayer
                // directly and then keeps restarting whatever player the field holds.
                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.message);
                playMessage();
                break;
            case 1:
                // The loop is ended before the player is nulled; otherwise the next tick would
                // call start on a released or null player.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    // Nulling lets later handlers and onDestroy skip a second release.
                    mediaPlayer = null;
                }
                break;

        }
    }

    // Replays the message sound every 5 seconds until unsubscribed
    private void playMessage() {
        mediaPlayer.start();
        // Kept in a field so a new ring, type 1, the "cancel" event and onDestroy can end the
        // loop. The first tick comes 5 s after the immediate play above.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // interval emits 0, 1, 2 and so on every 5 s; each onNext calls start on the current
        // player, which replays a clip that has finished, while a clip still playing keeps
        // playing.
        subscription = Observable.
                interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so a failure inside the loop ends the repeats without
                    // any notice.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Reads the field on every tick, so it always acts on whichever player is
                        // current at that moment.
                        mediaPlayer.start();
                    }
                });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Refreshes totals, the unfinished-order check and the online status each time the fragment
     * becomes visible. It relies on doBusiness having already created the presenters.
     */
    @Override
    public void onStart() {
        // An empty map is sent, so this request carries no extra parameters from this screen.
        drivingHomePresenter.getOrderCount(new HashMap<String, String>());
        if (drivingHomePresenter != null) {
            drivingHomePresenter.checkUndoneOrder(new HashMap<String, String>());
        }
        // The answer reaches showStatus, which brings the buttons, the spinner and the location
        // service in line with the server's online flag.
        startWorkPresenter.checkStatus();
        super.onStart();
    }

    @Override
    public int bindLayout() {
        return R.layout.driving_fragment;
    }

    /**
     * Looks up the widgets, registers for EventBus (undone in onDestroy) and builds the two-button
     * settings dialog.
     */
    @Override
    public void initView(View convertView, @android.support.annotation.Nullable Bundle savedInstanceState) {
        mDrivingOrderCountTv = convertView.findViewById(R.id.driving_orderCount_tv);
        mDrivingTodayOrderTv = convertView.findViewById(R.id.driving_todayOrder_tv);
        mDrivingTotalMoneyTv = convertView.findViewById(R.id.driving_totalMoney_tv);
        mDrivingTodayMoneyTv = convertView.findViewById(R.id.driving_todayMoney_tv);
        mIconOrderIv = convertView.findViewById(R.id.icon_order_iv);
        mIconMapTv = convertView.findViewById(R.id.icon_map_tv);
        mIconInformationIv = convertView.findViewById(R.id.icon_information_iv);
        mDrivingInfoListRl = convertView.findViewById(R.id.driving_infoList_rl);
        refreshLayout = convertView.findViewById(R.id.home_message_srl);
        load = convertView.findViewById(R.id.load_iv);
        work = convertView.findViewById(R.id.work_btn);
        stopWork = convertView.findViewById(R.id.stopWork_btn);
        EventBus.getDefault().register(this);
        // The main button opens the keep-alive settings through KeepLiveUtils and then dismisses;
        // the secondary button only dismisses.
        dialog = new ToastDialogV2.Builder()
                .setContext(getActivity())
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle("提示")
                .setMessage("为了确保代驾公里数的精准度，请在“电池优化”中关闭对小车夫司机端的后台运行限制")
                .setSecondaryBtnText("取消")
                .setMainBtnText("确定")
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KeepLiveUtils.Companion.enterSetting(getActivity());
                        dialog.dismiss();
                    }
                }).setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).create();
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void setListener() {
        // The fragment itself is passed as the click listener for the three icons here and for
        // both work buttons below.
        mIconInformationIv.setOnClickListener(this);
        mIconMapTv.setOnClickListener(this);
        mIconOrderIv.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The next page is requested only when the server reported more pages. pageInfo
                // stays null until the first getPage. Example: page 2 sends "page"="3", with the
                // same isread=0 filter as the first page.
                if (pageInfo != null && pageInfo.getIsMore() == 1) {
                    Map<String, String> params = new HashMap<>();
                    params.put("isread", "0");
                    params.put("page", (pageInfo.getPage() + 1) + "");
                    messagePresenter.loadMore(params);
                } else {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier finishLoadmoreWithNoMoreData so that paging works again after
                // a refresh. The first page is then reloaded with isRefresh true, so
                // showMessageList ends the refresh animation.
                refreshLayout.setLoadmoreFinished(false);
                messagePresenter.getMessageList(params, true);
            }
        });
        work.setOnClickListener(this);
        stopWork.setOnClickListener(this);
    }

    /**
     * The order and map icons open their screens only while UserUtils reports the driver as
     * working; the message icon always opens.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.icon_order_iv:
                if (UserUtils.isWork(getContext())) {
                    startActivity(ReportOrderActivity.class);
                }
                break;
            case R.id.icon_map_tv:
                if (UserUtils.isWork(getContext())) {
                    startActivity(MapActivity.class);
                }
                break;
            case R.id.icon_information_iv:
                startActivity(MessageActivity.class);
                break;
            // Requires login. A disabled GPS only shows a toast and does not stop the flow. The
            // dialog appears once, because its flag is saved as false right after showing. The
            // location service starts before the server confirms; startWorkSuccess then applies
            // the UI.
            case R.id.work_btn:
                if (UserUtils.isLogin((BaseActivity) getActivity())) {
                    if (!LocationEnabled.isGpsOPen(getActivity())) {
                        ToastUtils.showShort("GPS未开启！请先开启GPS");
                    }
                    if (CommonParametersUtils.getIsShow(getActivity())) {
                        dialog.show();
                        CommonParametersUtils.saveIsShow(getActivity(), false);
                    }
                    getActivity().startService(new Intent(getContext(), LocationService.class));
                    startWorkPresenter.startWork();
                }
                break;
            // The service is stopped at once, before the server confirms; stopWorkSuccess then
            // resets the UI.
            case R.id.stopWork_btn:
                getActivity().stopService(new Intent(getContext(), LocationService.class));
                startWorkPresenter.stopWork();
                break;
        }
    }

    /**
     * Applies the working state. The service is started only when no service with the configured
     * name is running, so repeat calls from the button, startWorkSuccess or showStatus "1" do not
     * start a second one. It saves the isWork flag, shows the stop button and spinner, and
     * relabels the work button.
     */
    private void startWork() {
        if (!ServiceUtils.isServiceRunning(getContext(), getString(R.string.workServiceName))) {
            getActivity().startService(new Intent(getContext(), LocationService.class));
        }
        CommonParametersUtils.saveIsWork(getActivity(), true);
        stopWork.setVisibility(View.VISIBLE);
        load.setVisibility(View.VISIBLE);
        load.startAnimation(animation);
        work.setText("听单中...");
    }

    /**
     * Reverses startWork: stops the service if it is running, saves isWork false, hides the stop
     * button, clears and hides the spinner, and restores the original button label.
     */
    private void stopWork() {
        if (ServiceUtils.isServiceRunning(getContext(), getString(R.string.workServiceName))) {
            getActivity().stopService(new Intent(getContext(), LocationService.class));
        }
        CommonParametersUtils.saveIsWork(getActivity(), false);
        stopWork.setVisibility(View.GONE);
        load.clearAnimation();
        load.setVisibility(View.GONE);
        work.setText("上班");
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Each presenter gets the host activity cast to BaseActivity, so the fragment must sit in a
     * BaseActivity or the cast throws. The presenters must exist before onStart, which calls them
     * directly.
     */
    @Override
    public void doBusiness(Context mContext) {
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);
        drivingHomePresenter = new DrivingHomePresenter((BaseActivity) getActivity());
        drivingHomePresenter.attachView(this);
        messagePresenter = new MessagePresenter((BaseActivity) getActivity());
        messagePresenter.attachView(this);
        startWorkPresenter = new StartWorkPresenter((BaseActivity) getActivity());
        startWorkPresenter.attachView(this);
        getOrderPresneter = new GetOrderPresneter((BaseActivity) getActivity());
        getOrderPresneter.attachView(this);
        params = new HashMap<>();
        params.put("isread", "0");
        // isRefresh is false here, so showMessageList does not call finishRefresh on this first
        // load.
        messagePresenter.getMessageList(params, false);
    }

    @Override
    public void showOrderCount(OrderDataBean orderDataBean) {
        // The counts get a unit suffix appended, so a count of 12 is shown as 12 followed by the
        // suffix, while the money values are shown exactly as returned.
        mDrivingOrderCountTv.setText(orderDataBean.getAllcount() + "单");
        mDrivingTotalMoneyTv.setText(orderDataBean.getAllmoney());
        mDrivingTodayOrderTv.setText(orderDataBean.getTodaycount() + "单");
        mDrivingTodayMoneyTv.setText(orderDataBean.getTodaymoney());
    }

    @Override
    public void showUnDoneOrder(UndoneOrderBean undoneOrderBean) {
        // A value of 1 starts a fetch of the full order by its orderson; showOrderInfo receives
        // the result. Any other value does nothing.
        if (undoneOrderBean.getIs_notfinished() == 1) {
            Map<String, String> params = new HashMap<>();
            params.put("orderson", undoneOrderBean.getOrderson());
            getOrderPresneter.getOrder(params);
        }
    }

    @Override
    public void showMessageList(List<MessageBean> list, boolean isFresh) {
        if (list != null) {
            homeMessageRVAdapter = new HomeMessageRVAdapter(list, (BaseActivity) getActivity());
            mDrivingInfoListRl.setLayoutManager(new LinearLayoutManager(getActivity()));
            mDrivingInfoListRl.setAdapter(homeMessageRVAdapter);
        }
        if (isFresh) {
            refreshLayout.finishRefresh(0);
        }

    }

    @Override
    public void showLoadMore(List<MessageBean> list) {
        // Appends to the adapter's current list, so a successful showMessageList must already have
        // created homeMessageRVAdapter. Example: 10 shown plus 10 loaded gives 20 rows, then the
        // load-more spinner is closed.
        List<MessageBean> originList = homeMessageRVAdapter.getList();
        originList.addAll(list);
        homeMessageRVAdapter.setList(originList);
        homeMessageRVAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void getPage(PageInfo pageInfo) {
        // Stored for onLoadmore, which requests page plus one while isMore equals 1.
        this.pageInfo = pageInfo;
    }

    @Override
    public void startWorkSuccess() {
        startWork();
    }

    @Override
    public void stopWorkSuccess() {
        stopWork();
    }

    @Override
    public void showStatus(StatusBean statusBean) {
        // "0" applies the off-duty state and "1" the working state, which also restarts the
        // location service if it is not running. Any other value leaves the UI unchanged.
        switch (statusBean.getDriver_isonline()) {
            case "0":
                stopWork();
                break;
            case "1":
                startWork();
                break;
        }
    }

    @Override
    public void showOrderInfo(OrderBean orderBean) {
        // Logs the order state and hands the order to UndoneOrderUtils, which decides what to show
        // for it.
        LogUtils.e(orderBean.getIndent_state());
        UndoneOrderUtils.showUndoneOrder((BaseActivity) getActivity(), orderBean);
    }

    @Override
    public void showAccept(boolean accepted) {

    }

    /**
     * Detaches every presenter, ends the sound loop, unregisters from EventBus and releases the
     * player before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (drivingHomePresenter != null) {
            drivingHomePresenter.detachView();

        }
        if (messagePresenter != null) {
            messagePresenter.detachView();
        }
        if (getOrderPresneter != null) {
            getOrderPresneter.detachView();
        }
        if (startWorkPresenter != null) {
            startWorkPresenter.detachView();
        }
        // The loop is ended before the player is released so that no later tick calls start on a
        // released player.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            // The field is not set to null here, since the fragment is being destroyed after this
            // call.
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
