// Stand-in for the WeChat OpenSDK's WXAPIFactory (not served in any registry here). Payment is
// billing, so the api it makes sends nothing: sendReq answers false (send failed), unless a test
// called setAnswerPaid(true).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static boolean answerPaid;

    /** For tests only: makes sendReq answer true. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always true here, with the id ignored; the OpenSDK's registerApp can answer
                // false.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return answerPaid;
            }
        };
    }
}
