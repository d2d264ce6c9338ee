/*
 * Shows an incoming order to the driver and lets them accept it. On creation it reads the order
 * number from the intent, keys it as "orderson" in one request map used by both the fetch and the
 * accept calls, starts an alert sound and subscribes to EventBus. doBusiness then asks the
 * presenter for the order, which comes back through showOrderInfo. Pressing accept sends the same
 * map to the presenter, and a true result in showAccept stops the sound and hands the fetched
 * order on to the accepted-order screen before closing this one. A "cancel" event stops the sound,
 * and onDestroy releases the player and detaches the presenter.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.GetOrderContract;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.GetOrderPresneter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitAcceptActivity extends BaseActivity implements GetOrderContract.View {


    private ImageView mBack;
    private TextView title;
    private TextView mWaitOrderNameTv;
    private TextView mWaitOrderPhoneNumberTv;
    private TextView mWaitOrderUserTypeTv;
    private TextView mWaitOrderStartTv;
    private TextView mWaitOrderEndTv;
    private Button mWaitOrderAcceptBtn;
    private TextView mWaitOrderOrderTypeTv;

    private String orderNum;
    private GetOrderPresneter getOrderPresneter;
    /**
     * Kept from showOrderInfo so showAccept can pass it on; it stays null until the order has been
     * fetched.
     */
    private OrderBean orderBean;
    private MediaPlayer mediaPlayer;

    /**
     * Request body for both getOrder and acceptOrder; it holds only the order number under
     * "orderson".
     */
    private Map<String, String> param;

    @Override
    public int bindLayout() {
        return R.layout.acceptorder_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        orderNum = getIntent().getStringExtra("orderID");

        param = new HashMap<>();
        param.put("orderson", orderNum);
        // MediaPlayer.create returns null when the sound cannot be prepared, which is why each
        // later use of the player checks for null first.
        mediaPlayer = MediaPlayer.create(this, R.raw.message);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        // Paired with the unregister call in onDestroy, so the bus stops holding this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * BACKGROUND mode delivers the event off the main thread; any string other than "cancel" is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void event(String headMsg) {
        switch (headMsg) {
            case "cancel":
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                break;
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) view.findViewById(R.id.back);
        title = (TextView) view.findViewById(R.id.title_tv);
        mWaitOrderNameTv = (TextView) view.findViewById(R.id.waitOrder_name_tv);
        mWaitOrderPhoneNumberTv = (TextView) view.findViewById(R.id.waitOrder_phoneNumber_tv);
        mWaitOrderUserTypeTv = (TextView) view.findViewById(R.id.waitOrder_userType_tv);
        mWaitOrderOrderTypeTv = (TextView) view.findViewById(R.id.waitOrder_orderType_tv);
        mWaitOrderStartTv = (TextView) view.findViewById(R.id.waitOrder_start_tv);
        mWaitOrderEndTv = (TextView) view.findViewById(R.id.waitOrder_end_tv);
        mWaitOrderAcceptBtn = (Button) view.findViewById(R.id.waitOrder_accept_btn);
        mBack.setVisibility(View.GONE);
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void setListener() {

        // The activity itself is passed as the listener, and the button is matched by id in
        // widgetClick.
        mWaitOrderAcceptBtn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.waitOrder_accept_btn:
                // Relies on getOrderPresneter, which is created in doBusiness and not before.
                getOrderPresneter.acceptOrder(param);
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

        // Title reads "listening for orders".
        setTitle(title, "听单中");
        getOrderPresneter = new GetOrderPresneter(this);
        getOrderPresneter.attachView(this);
        getOrderPresneter.getOrder(param);

    }

    @Override
    public void showOrderInfo(OrderBean bean) {
        this.orderBean = bean;
        mWaitOrderNameTv.setText(bean.getUname());
        mWaitOrderPhoneNumberTv.setText(bean.getUphone());
        mWaitOrderUserTypeTv.setText(bean.getDriver_from());
        // A driver type of "0" shows the system-placed-order label and "1" the
        // manually-placed-order label; any other value leaves the view's text as it was.
        switch (bean.getDriver_type()) {
            case "0":
                mWaitOrderOrderTypeTv.setText("系统下单");
                break;
            case "1":
                mWaitOrderOrderTypeTv.setText("人工下单");
                break;
        }
        mWaitOrderStartTv.setText(bean.getSaddress());
        mWaitOrderEndTv.setText(bean.getOaddress());
    }

    @Override
    public void showAccept(boolean listenorder) {
        // A false result does nothing here, so the sound keeps playing and the accept button stays
        // on screen.
        if (listenorder) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            Bundle bundle = new Bundle();
            // The order goes on as a Parcelable under "orderInfo", the same key
            // WaitDrivingActivity reads from its parameters.
            bundle.putParcelable("orderInfo", orderBean);
            startActivity(AlreadyAcceptOrderActivity.class, bundle);
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        // Unregistered first, so cancel events that come later no longer reach the player
        // released below.
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            // Stop is called only while playing; release then frees the player either way.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        if (getOrderPresneter != null) {
            getOrderPresneter.detachView();
        }
        super.onDestroy();
    }
}
