/*
 * Shows a web page inside a BaseActivity: initParms reads the extras, initView finds the web view
 * and title bar, and doBusiness configures and loads the page. For the shenche type it also
 * creates an AMap location client and passes it with the order to the page as the JavaScript
 * object android. In that case the page URL also gets orderson appended, and onDestroy releases
 * the client. The back button and the back key both step back through web history before closing.
 */
package com.qf.rwxchina.xiaochefudriver.utils.webutils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;

/**
 * A web page screen. Extras: "url", "type" ("agreement" for the service agreement, "shenche" for
 * a car trial order) and, for "shenche", "orderson". The car trial page drives the trip through
 * the JavaScript object "android" (AndroidAgentInterface).
 */
public class DefaultWebviewActivity extends BaseActivity {
    private WebView webView;
    private TextView mTitleTv;
    private ImageView mBack;

    private String url;
    private String type;
    private String orderson;
    /**
     * Created only for the shenche type and null otherwise, which onDestroy checks.
     */
    private AMapLocationClient locationClient;

    @Override
    public void initParms(Bundle parms) {
        // Absent extras leave these fields null.
        url = parms.getString("url");
        type = parms.getString("type");
        orderson = parms.getString("orderson");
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
    public void initView(View rootView, Bundle savedInstanceState) {
        webView = (WebView) rootView.findViewById(R.id.web_view);
        View titleBar = rootView.findViewById(R.id.web_title);
        mTitleTv = (TextView) titleBar.findViewById(R.id.title_tv);
        mBack = (ImageView) titleBar.findViewById(R.id.back);
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // History is walked one page at a time; the screen closes only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Any type other than shenche, including agreement or none, gets the agreement title and
        // no JavaScript object.
        boolean isShenche = "shenche".equals(type);
        setTitle(mTitleTv, isShenche ? "审车" : "代驾服务协议");
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page's scripts and the android object; DOM storage lets
        // the page use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page's own title replaces the fixed one once it arrives.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    mTitleTv.setText(title);
                }
            }
        });
        // Links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        String pageUrl = url;
        if (isShenche) {
            // Built on the application context so the client does not hold this activity.
            locationClient = new AMapLocationClient(getApplicationContext());
            // Added before loadUrl so the object is present on the first page load.
            webView.addJavascriptInterface(new AndroidAgentInterface(this, orderson, locationClient), "android");
            // The page may ask the app for positions through the client (H5 assisted location).
            locationClient.startAssistantLocation(webView);
            // The order number is joined with ? or &, depending on whether the URL already has a
            // query: p becomes p?orderson=N, and p?a=1 becomes p?a=1&orderson=N.
            pageUrl = url + (url.contains("?") ? "&" : "?") + "orderson=" + orderson;
        }
        webView.loadUrl(pageUrl);
    }

    @Override
    protected void onDestroy() {
        // Assisted location is stopped before the client is destroyed, and both happen before
        // super.onDestroy.
        if (locationClient != null) {
            locationClient.stopAssistantLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
