/*
 * Driver home screen: a toolbar with a navigation drawer, and a tab strip over a two-page
 * ViewPager that holds the driving and car-inspection fragments. initParms requests location
 * permissions, initView binds the views, and setListener sends drawer clicks to widgetClick.
 * doBusiness then sets up the toolbar, the pages, the drawer profile and an update check. The
 * profile comes from the "userinfo" SharedPreferences and is read again on every onStart, so
 * changes saved elsewhere appear when the screen returns. Most drawer entries open only if
 * UserUtils.isLogin passes, and the back key needs two presses within two seconds to quit.
 */
package com.qf.rwxchina.xiaochefudriver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.fragment.DrivingFragment;
import com.qf.rwxchina.xiaochefudriver.examinecar.fragment.ExamineCarFragment;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.AboutusActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.CastRuleLsitActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.CooperationProcessActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.HistoryOrderActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.MessageActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.MyAccountActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.PersonalProfileActivity;
import com.qf.rwxchina.xiaochefudriver.utils.appupdateutils.AppUpdateUtils;
import com.qf.rwxchina.xiaochefudriver.utils.imageUtils.ImageUtils;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.permissionutils.PermissionCall;
import com.qf.rwxchina.xiaochefudriver.utils.permissionutils.PermissionUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.qf.rwxchina.xiaochefudriver.utils.userutils.UserUtils;
import com.tbruyelle.rxpermissions.Permission;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ActionBarDrawerToggle mDrawerToggle;

    private List<Fragment> fragmentList;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Stores the time of the back press that last showed the exit toast. It starts at 0, so the
     * first press always prompts, because the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;

    private ImageView mMainHeadIv;//头像
    private TextView mMainNameTv;//名字
    private RatingBar mEvaluationRb;// 评分

    /**
     * Reassigned in both onStart and setDrawerData, each time from the same "userinfo" file.
     */
    private SharedPreferences sp;

    private LinearLayout mMyOrderLl;//我的订单
    private LinearLayout mMyAccountLl;//我的账户
    private LinearLayout mChargesLl;//计价规则
    private LinearLayout mAnnouncementLl;//公告
    private LinearLayout mCompanionshipLl;//司机伴侣小程序
    private LinearLayout mCooperationLl;//合作流程
    private LinearLayout mAboutUsLl;//关于我们

    private TextView mVersionTv;

    @Override
    protected void onStart() {
        super.onStart();

        sp = getSharedPreferences("userinfo", MODE_PRIVATE);

        ImageUtils.showCircleImage(this, HttpPath.IMAGEURL + sp.getString("head", ""), mMainHeadIv);
        mMainNameTv.setText(sp.getString("nickname", ""));
        LogUtils.e("name" + sp.getString("nickname", ""));
        // With no stored value this shows 5 stars, while setDrawerData falls back to 0. A stored
        // value that is not numeric makes Float.parseFloat throw NumberFormatException.
        mEvaluationRb.setRating(Float.parseFloat(sp.getString("starlevel", "5")));
    }

    @Override
    public void initParms(Bundle parms) {
        fragmentList = new ArrayList<>();

        // The location permission request is started during parameter setup, before any view work.
        location();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer);
        tabLayout = (TabLayout) rootView.findViewById(R.id.home_tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.home_vp);

        mMainHeadIv = (ImageView) rootView.findViewById(R.id.main_head_iv);
        mMainNameTv = (TextView) rootView.findViewById(R.id.main_name_tv);
        mEvaluationRb = (RatingBar) rootView.findViewById(R.id.Evaluation_rb);

        mMyOrderLl = (LinearLayout) rootView.findViewById(R.id.myOrder_ll);
        mMyAccountLl = (LinearLayout) rootView.findViewById(R.id.myAccount_ll);
        mChargesLl = (LinearLayout) rootView.findViewById(R.id.charges_ll);
        mAnnouncementLl = (LinearLayout) rootView.findViewById(R.id.announcement_ll);
        mCompanionshipLl = (LinearLayout) rootView.findViewById(R.id.companionship_ll);
        mCooperationLl = (LinearLayout) rootView.findViewById(R.id.cooperation_ll);
        mAboutUsLl = (LinearLayout) rootView.findViewById(R.id.aboutUs_ll);

        mVersionTv = (TextView) findViewById(R.id.version_tv);
        // For example, a version name of "1.2.0" shows as "版本号:V1.2.0".
        mVersionTv.setText("版本号:V" + AppUpdateUtils.getVerName(this));
    }

    @Override
    public void setListener() {
        mMainHeadIv.setOnClickListener(this);
        mMyOrderLl.setOnClickListener(this);
        mMyAccountLl.setOnClickListener(this);
        mAnnouncementLl.setOnClickListener(this);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Making the opened drawer clickable means its view consumes taps on its empty
                // areas instead of letting them reach the pager underneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mChargesLl.setOnClickListener(this);
        mCooperationLl.setOnClickListener(this);
        mAboutUsLl.setOnClickListener(this);
    }


    @Override
    public void setMapView() {

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.aboutUs_ll:
                startActivity(AboutusActivity.class);
                break;
            case R.id.announcement_ll:

                if (UserUtils.isLogin(this)) {
                    startActivity(MessageActivity.class);
                }
                break;
            case R.id.charges_ll:

                if (UserUtils.isLogin(this)) {
                    startActivity(CastRuleLsitActivity.class);
                }
                break;

            case R.id.cooperation_ll:

                // CooperationProcessActivity receives the user id under the key "uid" in the
                // bundle.
                if (UserUtils.isLogin(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", SharedUserUtils.getUid(this));
                    startActivity(CooperationProcessActivity.class, bundle);
                }
                break;

            case R.id.main_head_iv:

                if (UserUtils.isLogin(this)) {
                    startActivity(PersonalProfileActivity.class);
                }
                break;

            case R.id.myAccount_ll:

                if (UserUtils.isLogin(this)) {
                    startActivity(MyAccountActivity.class);
                }
                break;

            case R.id.myOrder_ll:

                if (UserUtils.isLogin(this)) {
                    startActivity(HistoryOrderActivity.class);
                }
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        setToolbar();
        setFragment();
        // The call is posted so that setIndicator runs after the TabLayout's pending layout pass,
        // when its tab views exist and have sizes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 65, 65);
            }
        });
        setDrawerData();
        update();
    }

    /**
     * 设置Toolbar
     */
    private void setToolbar() {

        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null only because the toolbar was installed as the action bar
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toggle ties the drawer to the toolbar's navigation icon. syncState matches the icon
        // to the drawer's current open or closed state, and registering the toggle as a drawer
        // listener animates the icon while the drawer slides.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open, R.string.close);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        setTitle(null);
        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    /**
     * 初始化适配器
     */
    private void setFragment() {

        // Titles and fragments are paired by index: 0 is "代驾" with DrivingFragment, and 1 is "审车"
        // with ExamineCarFragment, so both lists must be changed together. fragmentList is only
        // created in initParms, so calling this twice would append duplicate fragments.
        List<String> titleList = new ArrayList<>();
        titleList.add("代驾");
        titleList.add("审车");
        homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), titleList);
        fragmentList.add(new DrivingFragment());
        fragmentList.add(new ExamineCarFragment());
        homeFragmentAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(homeFragmentAdapter);
        // This runs after setAdapter so the tabs are built from the adapter that is already
        // attached.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 设置抽屉基本资料
     */
    private void setDrawerData() {

        sp = getSharedPreferences("userinfo", MODE_PRIVATE);

        ImageUtils.showCircleImage(this, HttpPath.IMAGEURL + sp.getString("head", ""), mMainHeadIv);
        mMainNameTv.setText(sp.getString("nickname", ""));
        mEvaluationRb.setRating(Float.parseFloat(sp.getString("starlevel", "0")));

    }

    /**
     * 检测升级
     */
    private void update() {

        AppUpdateUtils appUpdateUtils = new AppUpdateUtils(this);
        appUpdateUtils.ifUpdate(HttpPath.APP_UPDATE);
    }


    /**
     * 再按一次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Returning false here skips the superclass's default back handling, so the activity
            // is never finished directly by the back key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Example: a first press at t=10000 shows the toast and stores 10000. A press at 11500
        // differs by 1500, which is not above 2000, so the app finishes and the process exits. A
        // press at 13000 instead differs by 3000, so the toast is shown again and the timer
        // restarts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
    }

    public void location() {
        // Both fine and coarse location are requested together. Only a failure has a visible
        // effect, a toast saying the location permission is missing; success and the
        // per-permission callback do nothing.
        PermissionUtils.permissonMoreAll(this, new PermissionCall() {
            @Override
            public void fail() {
                ToastUtils.showShort("缺少定位权限");
            }

            @Override
            public void success() {

            }

            @Override
            public void next(Permission permission) {

            }
        }, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
