/*
 * Gives every screen a fixed setup order in onCreate and routes clicks to one abstract handler. It
 * also offers helpers for starting screens, toasts and tab margins. A screen with a map calls
 * setMapView(MapView) from its setMapView() hook and also setIsMapView(true). The activity then
 * forwards resume, pause, destroy and save-state to that map. Without the flag, the map gets only
 * onCreate.
 */
package com.qf.rwxchina.xiaochefudriver.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.MapView;

import java.lang.reflect.Field;

/**
 * Base of every screen. onCreate runs, in this order: initParms(extras), bindView() or the
 * inflated bindLayout(), initView(root, state), setMapView(), setListener(), doBusiness(this).
 * Clicks on views that have this activity as listener go to widgetClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Gate for forwarding life-cycle calls to the map. It stays false unless a subclass sets it.
     */
    private boolean isMapView;
    private MapView mapView;
    /**
     * Kept from onCreate so setMapView(MapView) can hand it to the map without the subclass
     * carrying it.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Runs before any view exists, so subclasses read arguments and build presenters here but
        // cannot touch views yet.
        initParms(getIntent().getExtras());
        View rootView = bindView();
        // A screen may name neither a view nor a layout (layout id 0).
        if (rootView == null && bindLayout() != 0) {
            // Inflated without a parent, so the layout root's own layout parameters are dropped
            // and setContentView supplies the window's.
            rootView = getLayoutInflater().inflate(bindLayout(), null);
        }
        if (rootView != null) {
            setContentView(rootView);
        }
        // rootView is still null here when neither a view nor a layout id was given, and
        // subclasses receive that null.
        initView(rootView, savedInstanceState);
        setMapView();
        setListener();
        doBusiness(this);
    }

    /** 接收界面传递的参数, null when the intent has no extras */
    public abstract void initParms(Bundle parms);

    /** 布局View, or null to use bindLayout() */
    public abstract View bindView();

    /** 布局id */
    public abstract int bindLayout();

    /** 初始化控件 */
    public abstract void initView(View rootView, Bundle savedInstanceState);

    /** 设置监听 */
    public abstract void setListener();

    /** 设置地图 */
    public abstract void setMapView();

    /** 点击事件 */
    public abstract void widgetClick(View v);

    /** 业务操作 */
    public abstract void doBusiness(Context mContext);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void setTitle(TextView titleView, String title) {
        titleView.setText(title);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gives every tab the given left and right margins (dp). The tab strip is a private field:
     * "slidingTabIndicator" in design 28, "mTabStrip" before.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout tabStrip = null;
        // Tries each field name in turn. The first one found wins, and if neither exists the tabs
        // stay unchanged.
        for (String name : new String[]{"slidingTabIndicator", "mTabStrip"}) {
            try {
                Field field = TabLayout.class.getDeclaredField(name);
                field.setAccessible(true);
                tabStrip = (LinearLayout) field.get(tabs);
                break;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // try the other name
            }
        }
        if (tabStrip == null) {
            return;
        }
        // Converts dp to pixels by screen density and truncates. For example, 10 dp at density
        // 2.75 gives 27.5, which is stored as 27.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, getResources().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            // Clears the padding so that the margins alone set the gap between tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among the tabs, less their
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public void setIsMapView(boolean isMapView) {
        this.isMapView = isMapView;
    }

    /**
     * Takes over the map view's life cycle. Its onCreate runs right away with the saved state,
     * since this is called from setMapView() inside onCreate.
     */
    public void setMapView(MapView mapView) {
        this.mapView = mapView;
        // The bundle passed here is the one the map itself filled through onSaveInstanceState, so
        // the map's state comes back after the activity is re-created.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs both the flag and a map. A screen that sets the flag but never passes a map is
        // skipped without error.
        if (isMapView && mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isMapView && mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isMapView && mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isMapView && mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
