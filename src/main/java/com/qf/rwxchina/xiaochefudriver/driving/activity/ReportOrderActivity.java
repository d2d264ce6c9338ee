/*
 * Builds a report order from a start address, an end address and a plate number typed by the user,
 * turns both addresses into coordinates with AMap POI searches, and then asks
 * CreateReportOrderPresenter to create the order. Text watchers copy each trimmed field into
 * param, the request body. The two addresses also go into keyWord under "s" and "e" for the
 * searches. On commit, after validation, searchPoi starts both searches, and each result writes
 * its coordinates into param and into the start or end list. Once both are filled the order is
 * sent, and success opens DoingReportOrder with the order and both coordinate lists.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.CreateReportOrderContract;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.CreateReportOrderPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.amputils.MapUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedLocationUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建报单界面
 */

public class ReportOrderActivity extends BaseActivity implements CreateReportOrderContract.View {
    private ImageView mBack;
    private TextView mTitleTv;
    private EditText mStartAddressTv;
    private EditText mEndAddressTv;
    private EditText mCarnumberTv;
    /**
     * Request body for createOrder. It holds "saddress", "oaddress" and "platenumber" from the
     * text fields and "slat", "slng", "olat" and "olng" from the searches, all as strings.
     */
    private Map<String, String> param;
    /**
     * Search keywords, with "s" for the start address and "e" for the end address, and searchPoi
     * runs one search per entry.
     */
    private Map<String, String> keyWord;

    private MapView mMap;
    private UiSettings uiSettings;
    private AMap aMap;

    private AMapNavi aMapNavi;
    /**
     * Each list holds at most one point, the first POI hit for its address. An empty list means
     * that address has no coordinates for the current submit, which holds back createOrder.
     */
    private List<NaviLatLng> start;
    private List<NaviLatLng> end;
    private TextView mCommitTv;
    private CreateReportOrderPresenter createReportOrderPresenter;
    private TextView mTvCancel;
    private String startAddress;
    private String endAddress;


    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.reportorder_activity;
    }

    @Override
    public void initParms(Bundle parms) {
        aMapNavi = AMapNavi.getInstance(this);
        start = new ArrayList<>();
        end = new ArrayList<>();
        param = new HashMap<>();
        createReportOrderPresenter = new CreateReportOrderPresenter(this);
        createReportOrderPresenter.attachView(this);
        keyWord = new HashMap<>();
    }

    @Override
    public void initView(View mView, Bundle mSavedInstanceState) {
        mMap = (MapView) findViewById(R.id.map);
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mStartAddressTv = (EditText) findViewById(R.id.startAddress_tv);
        mEndAddressTv = (EditText) findViewById(R.id.endAddress_tv);
        mCarnumberTv = (EditText) findViewById(R.id.carnumber_tv);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mCommitTv = (TextView) findViewById(R.id.commit_tv);
        setTitle(mTitleTv, "报单");
        // The prefilled start address is written straight into startAddress, keyWord and param, so
        // a start address the user never edits is still searched and sent.
        mStartAddressTv.setText(CommonParametersUtils.getAddress(this));
        startAddress = mStartAddressTv.getText().toString();
        keyWord.put("s", startAddress);
        param.put("saddress", startAddress);

    }

    @Override
    public void setListener() {
        mTvCancel.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mStartAddressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Input is trimmed, so whitespace-only text counts as empty in checkParams and
                // hasBothAddresses.
                startAddress = editable.toString().trim();
                param.put("saddress", startAddress);
                keyWord.put("s", startAddress);
            }
        });
        mEndAddressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text goes to endAddress, to param under "oaddress" and to keyWord under
                // "e". Until the user types here those entries do not exist, which checkParams
                // reports.
                endAddress = editable.toString().trim();
                param.put("oaddress", endAddress);
                keyWord.put("e", endAddress);
            }
        });
        mCarnumberTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The plate number exists only in param, so checkParams is its only check, and an
                // untouched field leaves the key absent.
                param.put("platenumber", editable.toString().trim());
            }
        });
        mCommitTv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // checkParams runs first and shows a toast for the first missing field.
            // hasBothAddresses is reached only when that passes, and it adds no message of its
            // own.
            case R.id.commit_tv:
                // The button is disabled until a search fails or the order request answers, which
                // blocks repeated submits. Every failed search, success and fail enable it again.
                // The places of an earlier submit are dropped, so this one's searches decide.
                if (checkParams() && hasBothAddresses()) {
                    mCommitTv.setEnabled(false);
                    start.clear();
                    end.clear();
                    searchPoi(keyWord, this);
                }
                break;
            case R.id.tv_cancel:
                finish();

                break;
        }
    }

    @Override
    public void setMapView() {
        MapUtils.setMap(this, mMap, aMap, uiSettings);

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Checks the keys in a fixed order (plate, then start, then end) and stops at the first gap,
     * so with all three empty only the plate-number toast appears. A key never put returns null
     * and a cleared field gives an empty string, and both fail.
     */
    private boolean checkParams() {
        if (param.get("platenumber") == null || TextUtils.isEmpty(param.get("platenumber"))) {
            ToastUtils.showShort("车牌号不能为空");
            return false;
        } else if (param.get("saddress") == null || TextUtils.isEmpty(param.get("saddress"))) {
            ToastUtils.showShort("出发地不能为空");
            return false;
        } else if (param.get("oaddress") == null || TextUtils.isEmpty(param.get("oaddress"))) {
            ToastUtils.showShort("目的地不能为空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts one asynchronous POI search per keyWord entry: i = 0 searches the start keyword and i
     * = 1 the end keyword, both in the city from SharedLocationUtils. From the commit path keyWord
     * holds both keys, so two searches start. Their callbacks may arrive in either order, and each
     * uses only the first item of a first page of at most ten.
     */
    public void searchPoi(Map<String, String> keyWord, final BaseActivity activity) {
        for (int i = 0; i < keyWord.size(); i++) {
            PoiSearch.Query query;
            if (i == 0) {
                query = new PoiSearch.Query(keyWord.get("s"), "", SharedLocationUtils.getCity(activity));
            } else {
                query = new PoiSearch.Query(keyWord.get("e"), "", SharedLocationUtils.getCity(activity));
            }
            query.setPageSize(10);
            query.setPageNum(1);
            PoiSearch poiSearch = new PoiSearch(activity, query);
            // The loop variable is copied to a final local so the anonymous listener knows which
            // address its result belongs to.
            final int finalI = i;
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // 1000: AMap search success code
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        // With no hit for this address nothing is stored, so this submit's list
                        // stays empty and the other search cannot send the order.
                        if (result == null || result.getPois() == null || result.getPois().isEmpty()) {
                            mCommitTv.setEnabled(true);
                            return;
                        }
                        PoiItem poiItem = result.getPois().get(0);
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        if (latLonPoint == null || latLonPoint.equals("")) {
                            mCommitTv.setEnabled(true);
                        } else {
                            // Each result stores its coordinates and keeps the button disabled.
                            // Whichever of the two answers last sends the order, so it carries
                            // both places.
                            if (finalI == 0) {
                                start.clear();
                                start.add(new NaviLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                                // Coordinates are stored in param as decimal strings, so a
                                // latitude of 30.5 becomes "30.5".
                                param.put("slat", latLonPoint.getLatitude() + "");
                                param.put("slng", latLonPoint.getLongitude() + "");
                                if (!end.isEmpty()) {
                                    createReportOrderPresenter.createOrder(param);
                                }
                            } else {
                                end.clear();
                                end.add(new NaviLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                                param.put("olat", latLonPoint.getLatitude() + "");
                                param.put("olng", latLonPoint.getLongitude() + "");
                                if (!start.isEmpty()) {
                                    createReportOrderPresenter.createOrder(param);
                                }
                            }
                        }
                    } else {
                        // Any non-success code toasts a network error. The other search may still
                        // store its point, but it cannot send the order on its own.
                        ToastUtils.showShort("错误！请检查网络后重试");
                        mCommitTv.setEnabled(true);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Returns false when either address field is null or empty. It shows no toast and leaves the
     * messages to checkParams.
     */
    public boolean hasBothAddresses() {
        if (startAddress == null || TextUtils.isEmpty(startAddress)) {
            return false;
        } else if (endAddress == null || TextUtils.isEmpty(endAddress)) {
            return false;
        }
        return true;
    }

    @Override
    public void success(OrderBean orderBean) {
        // start and end are the ArrayLists created in initParms, so the casts hold, and each list
        // carries the single point found for this submit.
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderInfo", orderBean);
        bundle.putParcelableArrayList("start", (ArrayList<? extends Parcelable>) start);
        bundle.putParcelableArrayList("end", (ArrayList<? extends Parcelable>) end);
        // The next screen gets the order under "orderInfo", the same key the finish screens in
        // this package read from their bundles.
        startActivity(DoingReportOrder.class, bundle);
        finish();
        mCommitTv.setEnabled(true);
    }

    @Override
    public void fail() {
        // A failed create request only enables the button again. The lists are cleared, and the
        // coordinates in param overwritten, on the next submit.
        mCommitTv.setEnabled(true);

    }

}
