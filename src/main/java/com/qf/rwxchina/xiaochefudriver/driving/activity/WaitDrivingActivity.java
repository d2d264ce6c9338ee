/*
 * Holds the driver on a waiting screen between accepting an order and starting the drive.
 * initParms takes the order from the "orderInfo" bundle entry, builds the request map and a bundle
 * to pass on, and attaches the presenter. initView depends on all of these, and tells the server
 * that waiting has begun unless a stored flag or the order state shows it already has. doBusiness
 * fills in the order details and asks for the elapsed wait time, and the first answer starts a
 * counting timer. Dragging the slider far enough stores the waiting and started flags and moves on
 * to DrivingActivity, while the back key is blocked.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.StartWaitingContarct;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.StartWaitPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.amputils.MapUtils;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.CallPhoneUtils;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.TimerUtils;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class WaitDrivingActivity extends BaseActivity implements StartWaitingContarct.View {
    private ImageView back;
    private TextView mTitleTv;
    private MapView mMap;
    private SeekBar mArrivalsSb;
    private TextView mSeekBarTv;
    private TextView mHeadTv;
    private TextView mStartAddressTv;
    private TextView mEndAddressTv;
    private ImageView mPhoneBtn;
    private TextView waitTimeTV;

    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Request map holding only the order number under "orderson", used for both startWaiting and
     * getWaitTime.
     */
    private Map<String, String> param;
    private Subscription subscription;
    private OrderBean orderBean;
    /**
     * Carries the same order on to DrivingActivity under the same "orderInfo" key.
     */
    private Bundle bundle;

    private StartWaitPresenter startWaitPresenter;

    /**
     * Cleared on the first wait-time response so that later responses cannot start a second timer.
     */
    private boolean iffirst = true;

    private TimerUtils timerUtils;

    @Override
    public void setMapView() {
        MapUtils.setMap(this, mMap, aMap, mUiSettings);

    }

    @Override
    public int bindLayout() {
        return R.layout.waitdriving_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        param = new HashMap<>();
        // The caller must put the order under "orderInfo"; the lines below dereference it straight
        // away.
        orderBean = parms.getParcelable("orderInfo");
        bundle = new Bundle();
        bundle.putParcelable("orderInfo", orderBean);
        param.put("orderson", orderBean.getOrderson());
        startWaitPresenter = new StartWaitPresenter(this);
        startWaitPresenter.attachView(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        back = (ImageView) this.findViewById(R.id.back);
        mTitleTv = (TextView) this.findViewById(R.id.title_tv);
        mMap = (MapView) this.findViewById(R.id.map);
        mArrivalsSb = (SeekBar) this.findViewById(R.id.Arrivals_sb);
        mSeekBarTv = (TextView) this.findViewById(R.id.seekBar_tv);
        mHeadTv = (TextView) this.findViewById(R.id.head_tv);
        mStartAddressTv = (TextView) this.findViewById(R.id.startAddress_tv);
        mEndAddressTv = (TextView) this.findViewById(R.id.endAddress_tv);
        mPhoneBtn = (ImageView) this.findViewById(R.id.phone_btn);
        // The wait-time text sits inside the waitTimeBar container, so it is looked up through
        // that view.
        waitTimeTV = (TextView) view.findViewById(R.id.waitTimeBar).findViewById(R.id.waitTime_tv);
        mSeekBarTv.setText("开始代驾");
        setTitle(mTitleTv, "等待中");
        back.setVisibility(View.GONE);
        LogUtils.e("zzzz", CommonParametersUtils.getIsWaiting(this) + "  " + orderBean.getIndent_state());

        // Both conditions must hold before the call is made. For example, a stored waiting flag of
        // true or an order state of "4202" skips it, and success sets that flag once the call has
        // gone through.
        if (!CommonParametersUtils.getIsWaiting(this) && !orderBean.getIndent_state().equals("4202")) {
            startWaitPresenter.startWaiting(param);
        }

    }

    private void getWaitTime() {

        // The answer comes back through showWaitTime.
        startWaitPresenter.getWaitTime(param);
    }

    @Override
    public void setListener() {

        mArrivalsSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sliding to 85 or beyond starts the drive
                if (progress > 84) {
                    // Only the first such value of a drag counts: once finishing, the rest open
                    // nothing more.
                    if (!isFinishing()) {
                        seekBar.setProgress(progress);
                        // Swaps the stored state from waiting to started before DrivingActivity
                        // opens, using the application context.
                        CommonParametersUtils.saveIsWaiting(getApplicationContext(), false);
                        CommonParametersUtils.saveIsStart(getApplicationContext(),true);
                        startActivity(DrivingActivity.class, bundle);
                        finish();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A bar let go short of 85 snaps back to 5. Released at 60, it returns to 5; at 85
                // or above, onProgressChanged has already opened the drive.
                if (seekBar.getProgress() < 85) {
                    seekBar.setProgress(5);
                }
            }
        });

        mPhoneBtn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.phone_btn:
                // Dials the phone number stored on the order.
                CallPhoneUtils.call(this, orderBean.getUphone());
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Title reads "waiting", the same text initView sets.
        setTitle(mTitleTv, "等待中");
        showView(orderBean);
        getWaitTime();
    }

    private void showView(OrderBean bean) {
        mHeadTv.setText(bean.getUname());
        mStartAddressTv.setText(bean.getSaddress());
        mEndAddressTv.setText(bean.getOaddress());
        mSeekBarTv.setText("开始代驾");
    }

    @Override
    public void success() {
        // Storing true here makes the check in initView skip startWaiting the next time this
        // screen is built.
        CommonParametersUtils.saveIsWaiting(this, true);
    }

    @Override
    public void showWaitTime(OrderBean bean) {

        if (iffirst) {
            iffirst = false;
            String waitTime = bean.getWaittime_begindriver_all();
            timerUtils = new TimerUtils(waitTimeTV);
            // An empty or null wait time counts as 0, while a non-numeric one makes parseInt throw
            // NumberFormatException.
            timerUtils.startTiming(Integer.parseInt(TextUtils.isEmpty(waitTime) ? "0" : waitTime));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the default back handling from running, so
        // the only effect is the toast saying the driver cannot leave while driving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.showShort("代驾中不能退出");
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {

        if (startWaitPresenter != null) {
            // Undoes the attachView made in initParms.
            startWaitPresenter.detachView();
        }
        super.onDestroy();
    }
}
