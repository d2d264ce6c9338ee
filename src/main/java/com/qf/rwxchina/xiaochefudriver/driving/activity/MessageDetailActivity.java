/*
 * Shows one message as a web page. The message id comes from the launching bundle under "Mesid",
 * and doBusiness configures the WebView and loads a page whose query carries the user id and that
 * message id. The title bar follows the page's own title, back steps through web history before
 * closing, and following a link whose URL contains "#app" closes the screen.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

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
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;

/**
 * 消息点击进入详情界面
 */
public class MessageDetailActivity extends BaseActivity {

    private WebView webView;

    private WebSettings mWebSettings;

    private TextView title;
    private ImageView back;

    private String MessageID;

    @Override
    public int bindLayout() {
        return R.layout.web_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void initParms(Bundle parms) {
        // The id is put into the page URL as given, so a bundle without "Mesid" yields the text
        // "null" there.
        MessageID = parms.getString("Mesid");
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        webView = (WebView) view.findViewById(R.id.web_view);
        View titleBar = view.findViewById(R.id.web_title);
        title = (TextView) titleBar.findViewById(R.id.title_tv);
        back = (ImageView) titleBar.findViewById(R.id.back);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the page history and closes the screen only when no earlier
                // page exists.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        setTitle(title, "消息");
        // 获取webview的配置
        mWebSettings = webView.getSettings();
        // 设置webview支持javascript脚本
        mWebSettings.setJavaScriptEnabled(true);
        // 设置是否允许webview使用localStorage
        mWebSettings.setDomStorageEnabled(true);
        // 是否允许JavaScript打开新的窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否支持缩放
        mWebSettings.setSupportZoom(true);
        // 设置是否提供缩放工具条
        mWebSettings.setBuiltInZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title2) {
                // The title bar shows whatever title the loaded page reports, replacing "消息".
                title.setText(title2);
                super.onReceivedTitle(view, title2);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Any URL containing "#app" acts as a close signal from the page; the superclass
                // result is still returned, so the WebView goes on with its default handling while
                // the activity finishes.
                if (url.contains("#app")) {
                    finish();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The page is chosen by the stored user id together with the message id.
        webView.loadUrl("https://app.example/app.php/Msg/Index/s?uid=" + SharedUserUtils.getUid(this) + "&msgid=" + MessageID);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity goes away so the page stops running.
        webView.destroy();
        super.onDestroy();
    }
}
