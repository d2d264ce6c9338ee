// Stand-in for the Alipay SDK's PayTask (not served in any registry here). Payment is billing, so
// this stand-in pays nothing: payV2 answers resultStatus "6001" (the user cancelled), unless a test
// called setAnswerPaid(true), then "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes payV2 answer paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Returns at once with no checkout; the SDK's payV2 opens Alipay's payment screen and waits.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", answerPaid ? "" : "用户取消");
        return result;
    }
}
