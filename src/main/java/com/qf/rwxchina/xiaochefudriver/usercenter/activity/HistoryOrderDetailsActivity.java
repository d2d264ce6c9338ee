/*
 * Shows one finished trip: a summary panel, the route drawn on an AMap map, and a full-screen
 * detail popup. The order id "orderson" comes from the launch bundle, and doBusiness posts it to
 * the getIndentMore endpoint. Gson parses the reply into orderDetailsBean, the shared state from
 * which setData fills the summary, showTrack draws the polyline and showPop fills the popup. The
 * "view details" row toggles the popup, and the popup's dismiss listener keeps isPopWindowShowing
 * in step.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.OrderDetailsBean;
import com.qf.rwxchina.xiaochefudriver.utils.amputils.MapUtils;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.TimerUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryOrderDetailsActivity extends BaseActivity{


    private ImageView back;
    private TextView title;
    /**
     * Order identifier read from the launch bundle and sent as the only request parameter.
     */
    private String orderson;
    private TextView money_tv;
    private TextView totaldistance_tv;
    private TextView time_tv;
    private TextView startAddress_tv;
    private TextView endAddress_tv;
    private View title_view;
    private LinearLayout view_details_linear;//查看详情
    private PopupWindow popupWindow;//查看详情    popwindow
    /**
     * Set true only after the popup is shown and reset by its dismiss listener, so an outside
     * touch or the retract row also count as closing it.
     */
    private boolean isPopWindowShowing=false;//查看详情    popwindow--显示
    private TextView pop_money_tv;//订单金额
    private TextView pop_totaldistance_tv;//行程总里程
    private TextView pop_time_tv;//行程总时间
    private TextView pop_startAddress_tv;//起始地
    private TextView pop_endAddress_tv;//终点
    private LinearLayout retract_details_linear;//收起详情
    private TextView ordertype_tv;//注册平台
    private TextView platenumber_tv;//车牌号
    private TextView createTime_tv;//约车创建时间
    private TextView beginwaitTime_tv;//开始等待时间
    private TextView overwaitTime_tv;//等待结束时间
    private TextView endTime_tv;//行程结束时间
    private TextView distanceMoney_tv;//里程费
    private TextView waitMoney_tv;//等候费
    private TextView voucher_tv;//优惠券
    /**
     * Null until the request succeeds; it stays null after an error because onResultError does
     * nothing.
     */
    private OrderDetailsBean orderDetailsBean;//历史订单  详情  bean
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    @Override
    public int bindLayout() {
        return R.layout.activity_history_order_details;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setMapView() {

        // Reads mapView, so initView must already have found it.
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        MapUtils.setMap(this, mapView, aMap, uiSettings);
    }

    @Override
    public void initParms(Bundle parms) {
        // A missing "orderson" key leaves this null, and that null is put into the request map.
        orderson=parms.getString("orderson");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        title= (TextView) findViewById(R.id.title_tv);
        title.setText("历史订单");
        back= (ImageView) findViewById(R.id.back);
        money_tv= (TextView) findViewById(R.id.details_money);//订单金额
        totaldistance_tv= (TextView) findViewById(R.id.details_totaldistance);//行程总里程
        time_tv= (TextView) findViewById(R.id.details_tvtime);//行程总时间
        startAddress_tv= (TextView) findViewById(R.id.details_startaddress);//起始地
        endAddress_tv= (TextView) findViewById(R.id.details_endaddress);//终点
        title_view=findViewById(R.id.history_order_details_title);
        view_details_linear= (LinearLayout) findViewById(R.id.details_viewdetails_linear);//查看详情
        mapView= (MapView) findViewById(R.id.history_order_map);//高德地图
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        view_details_linear.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.details_viewdetails_linear://查看详情
                // The flag, not popupWindow itself, picks the branch. Before the first show
                // popupWindow is null and the flag is false, so dismiss is never reached then.
                if (!isPopWindowShowing){
                    showPop();
                }else {
                    popupWindow.dismiss();
                }
                break;
        }

    }

    @Override
    public void doBusiness(Context mContext) {
        getData();

    }

    /**
     * 获取数据
     */
    private void getData(){
        Map<String, String> map = new HashMap<>();
        map.put("orderson", orderson);
        ApiManager apiManager = new ApiManager(this, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int total, String status, PageInfo pageInfo) throws Exception {
                Gson gson = new Gson();
                // Parse first, then setData, then showTrack: both later steps read the bean, and
                // showTrack reads its track list.
                orderDetailsBean=gson.fromJson(result, OrderDetailsBean.class);
                setData();
                showTrack(orderDetailsBean.getGuijidata());
            }

            @Override
            public void onResultError(ApiException e, String backCode) {

            }
        });

        // The reply reaches the StringCallBack above; until then the summary fields keep whatever
        // the layout gave them.
        apiManager.post("v1/Indent/Api/getIndentMore", map);
    }

    /**
     *  查看详情    popwindow
     */
    private void showPop(){
        // The popup is inflated again on every open from orderDetailsBean; until the request has
        // returned (or when it failed) there is nothing to show.
        if (orderDetailsBean == null) return;
        // A fresh view and PopupWindow are built on every open, so the fields are always filled
        // from the current bean and the field references are replaced.
        View view=getLayoutInflater().inflate(R.layout.pop_history_orderdetails,null);
        pop_money_tv= (TextView) view.findViewById(R.id.pop_details_money);//订单金额
        pop_totaldistance_tv= (TextView) view.findViewById(R.id.pop_details_totaldistance);//行程总里程
        pop_time_tv= (TextView) view.findViewById(R.id.pop_details_tvtime);//行程总时间
        pop_startAddress_tv= (TextView) view.findViewById(R.id.pop_details_startaddress);//起始地
        pop_endAddress_tv= (TextView) view.findViewById(R.id.pop_details_endaddress);//终点
        ordertype_tv= (TextView) view.findViewById(R.id.pop_details_ordertype);//注册平台
        platenumber_tv= (TextView) view.findViewById(R.id.pop_details_platenumber);//车牌号
        createTime_tv= (TextView) view.findViewById(R.id.pop_details_createtime);//约车创建时间
        beginwaitTime_tv= (TextView) view.findViewById(R.id.pop_details_beginwait_time);//开始等待时间
        overwaitTime_tv= (TextView) view.findViewById(R.id.pop_details_overwait_time);//等待结束时间
        endTime_tv= (TextView) view.findViewById(R.id.pop_details_endtime);//行程结束时间
        distanceMoney_tv= (TextView) view.findViewById(R.id.pop_details_distancemoney);//里程费
        waitMoney_tv= (TextView) view.findViewById(R.id.pop_details_waitmoney);//等候费
        voucher_tv= (TextView) view.findViewById(R.id.pop_details_voucher);//优惠券
        retract_details_linear=(LinearLayout)view.findViewById(R.id.pop_details_retract_linear);//收起详情
        retract_details_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popupWindow.dismiss();
            }
        });
        pop_money_tv.setText(orderDetailsBean.getTotal_money());//订单金额
        pop_totaldistance_tv.setText(orderDetailsBean.getDistance()+"公里");//行程总里程
        // The total duration is parsed as an int and formatted by TimerUtils.showTime only when
        // present. An empty value leaves the field untouched, and a non-numeric one throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(orderDetailsBean.getOverdriver_time_all())){
           int overdrivertime= Integer.parseInt(orderDetailsBean.getOverdriver_time_all());
            TimerUtils.showTime(overdrivertime,pop_time_tv);
        }

        pop_startAddress_tv.setText( orderDetailsBean.getSaddress());//起始地
        pop_endAddress_tv.setText( orderDetailsBean.getOaddress());//终点
        ordertype_tv.setText(orderDetailsBean.getDriver_from());//注册平台
        platenumber_tv.setText(orderDetailsBean.getPlatenumber());//车牌号
        createTime_tv.setText(orderDetailsBean.getBespeakdate());//约车创建时间
        beginwaitTime_tv.setText(orderDetailsBean.getBeginwait_date());//开始等待时间
        overwaitTime_tv.setText(orderDetailsBean.getOverwait_date());//等待结束时间
        endTime_tv.setText(orderDetailsBean.getOverdriver_date());//行程结束时间
        distanceMoney_tv.setText(orderDetailsBean.getDistancemoney()+"元");//里程费
        waitMoney_tv.setText(orderDetailsBean.getWaitmoney()+"元");//等候费
        voucher_tv.setText(orderDetailsBean.getShopfanlimoney()+"元");//优惠券




        // Full-screen window shown under the title bar. The background drawable, outside-touch and
        // focus settings let a tap outside or the back key dismiss it.
        popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(title_view,0,0);
        // Registered after the show call; it runs on every dismissal path and clears the flag that
        // widgetClick reads.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopWindowShowing=false;
            }
        });
        isPopWindowShowing=true;
    }

    /**
     * 设置数据
     */
    private void setData(){
        money_tv.setText(orderDetailsBean.getTotal_money());//订单金额
        totaldistance_tv.setText(orderDetailsBean.getDistance()+"公里");//行程总里程
        startAddress_tv.setText( orderDetailsBean.getSaddress());//起始地
        endAddress_tv.setText( orderDetailsBean.getOaddress());//终点
        // Same duration handling as in showPop, applied to the summary's time field.
        if (!TextUtils.isEmpty(orderDetailsBean.getOverdriver_time_all())){
            int overdrivertime= Integer.parseInt(orderDetailsBean.getOverdriver_time_all());
            TimerUtils.showTime(overdrivertime,time_tv);
        }
    }

    /**
     * 显示历史轨迹
     */
    private void showTrack(List<OrderDetailsBean.GuijidataBean> guijidataBeanList) {
        List<LatLng> latLngList = new ArrayList<>();
        // Each track point's lat and lng strings are parsed as doubles in list order, so the line
        // follows the recorded order. An empty list adds a polyline with no points.
        for (int i = 0; i < guijidataBeanList.size(); i++) {
            LatLng latLng = new LatLng(Double.parseDouble(guijidataBeanList.get(i).getLat()), Double.parseDouble(guijidataBeanList.get(i).getLng()));
            latLngList.add(latLng);
        }

        aMap.addPolyline(new PolylineOptions().
                addAll(latLngList).
                geodesic(true).
                color(Color.YELLOW).width(20));


    }
}
