/*
 * Shows the cooperation-process page in a WebView, personalised by the "uid" value from the launch
 * bundle. initParms reads the uid, and initView finds the header and the WebView. setListener
 * makes the back arrow step back through the page history before it closes the screen. doBusiness
 * configures the WebView, closes the screen on any "#app" link and loads the page with the uid
 * attached, so it relies on both earlier steps.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;

/**
 * 合作流程
 */

public class CooperationProcessActivity extends BaseActivity {

    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private WebView mWebView;
    private WebSettings mWebSettings;
    /**
     * Read in initParms and used only when the page address is built in doBusiness.
     */
    private String uid;

    @Override
    public void initParms(Bundle parms) {
        uid = parms.getString("uid");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.web_activity;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow undoes page navigation first, and it finishes the activity only
                // once the WebView has no history left.
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        setTitle(mTitleTv, "合作流程");
        // Settings come from the WebView found in initView, so this has to run after it.
        mWebSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        mWebSettings.setJavaScriptEnabled (true);
        //支持Dom storage
        mWebSettings.setDomStorageEnabled(true);
        //支持通过js打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setSupportZoom(true);
        // Zoom is reported as supported, but the built-in controls are turned off, so no zoom
        // buttons or built-in pinch zoom appear.
        mWebSettings.setBuiltInZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any address containing "#app" ends this screen. For example,
                // "companyProcess#app" closes it, while a plain link loads in place.
                if (url.contains("#app")){
                    finish();
                }
                // Returning the base result still lets the WebView load the address itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The uid is appended as the value of the uid query parameter. For example, uid "15" makes
        // the address end in "?uid=15".
        mWebView.loadUrl("http://www.portal.example/app.php/H5/Index/companyProcess?uid="+uid);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setMapView() {

    }
}
