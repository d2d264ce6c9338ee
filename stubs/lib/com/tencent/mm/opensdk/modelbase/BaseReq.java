// Stand-in for the WeChat OpenSDK's BaseReq (not served in any registry here): a request to the app.
package com.tencent.mm.opensdk.modelbase;

/**
 * Only transaction here; the OpenSDK's BaseReq also has getType and checkArgs.
 */
public abstract class BaseReq {
    public String transaction;
}
