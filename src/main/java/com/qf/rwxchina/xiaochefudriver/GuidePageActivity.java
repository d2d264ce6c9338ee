/*
 * Shows a swipeable pager of three full-screen images and opens the login screen when the skip
 * button is pressed. initParms builds one ImageView per image resource, and initView gives the
 * ViewPager an adapter that hands out those same cached views. setListener reveals the skip button
 * once the last page is selected and sends its clicks to widgetClick. The adapter reads
 * imageViews, so initParms has to have filled it before the pager asks for pages.
 */
package com.qf.rwxchina.xiaochefudriver;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.login.LoginActivity;

public class GuidePageActivity extends BaseActivity {

    private ViewPager mActivityGuidepageViewPager;

    private int[] imgIdArray;//资源图片
    private ImageView[] imageViews;//图片数组

    private Button mActivityGuidepageSkip;//跳过按钮

    @Override
    public void initParms(Bundle parms) {

        // imageViews is sized from this array, so index i in both refers to the same picture, and
        // the adapter's page count follows this list.
        imgIdArray = new int[]{R.mipmap.first_img, R.mipmap.second_img, R.mipmap.third_img};
        imageViews = new ImageView[imgIdArray.length];

        for (int i = 0; i < imgIdArray.length; i++) {
            // Each view is created once and reused, so a page must be removed by destroyItem
            // before instantiateItem adds the same view to the container again.
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imgIdArray[i]);
            imageViews[i] = imageView;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_guidepage;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        mActivityGuidepageViewPager = (ViewPager) findViewById(R.id.activity_guidepage_viewPager);
        mActivityGuidepageSkip = (Button) findViewById(R.id.activity_guidepage_skip);

        mActivityGuidepageViewPager.setAdapter(new MyPagerAdapter());
    }

    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgIdArray.length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject only
            // needs an identity comparison.
            container.addView(imageViews[position]);
            return imageViews[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    public void setListener() {
        // Passing this routes the click into widgetClick below.
        mActivityGuidepageSkip.setOnClickListener(this);

        mActivityGuidepageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2, so the skip button appears only when page
                // 2 is selected; nothing here hides it again if the user swipes back.
                if (position == imageViews.length - 1) {
                    mActivityGuidepageSkip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.activity_guidepage_skip) {
            // The guide is finished after login is started, so the back key from login does not
            // return to these pages.
            startActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
