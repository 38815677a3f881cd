// Stand-in for the Alipay payment client (billing stand-in): answers "6001" (user cancelled) unless a test's own
// setPaid(true) made it answer "9000" with a result carrying out_trade_no and a generated trade_no.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean paid;
    private static final AtomicLong SEQ = new AtomicLong();
    private static final Pattern OUT_TRADE_NO = Pattern.compile("out_trade_no\"?\\s*[=:]\\s*\"?([^&\"\\s,}]*)");

    /**
     * The activity is ignored in this stub.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: true makes every later payV2 answer paid ("9000"); false (the default) unpaid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Answers at once, shows no payment page and ignores showLoading, unlike the Alipay client,
     * which has the user pay before it answers.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> m = new HashMap<>();
        if (!paid) {
            m.put("resultStatus", "6001");
            m.put("result", "");
            m.put("memo", "user cancelled");
            return m;
        }
        String tradeNo = System.currentTimeMillis() + String.format("%06d", SEQ.incrementAndGet() % 1000000);
        String result;
        try {
            JSONObject resp = new JSONObject().put("code", "10000").put("msg", "Success")
                    .put("out_trade_no", outTradeNo(orderInfo)).put("trade_no", tradeNo);
            result = new JSONObject().put("alipay_trade_app_pay_response", resp).toString();
        } catch (JSONException e) {
            result = "{\"alipay_trade_app_pay_response\":{\"trade_no\":\"" + tradeNo + "\"}}";
        }
        m.put("resultStatus", "9000");
        m.put("result", result);
        m.put("memo", "");
        return m;
    }

    private static String outTradeNo(String orderInfo) {
        if (orderInfo == null) return "";
        String s = orderInfo;
        try {
            s = URLDecoder.decode(orderInfo, "UTF-8");
        } catch (Exception ignored) {
        }
        Matcher mt = OUT_TRADE_NO.matcher(s);
        return mt.find() ? mt.group(1) : "";
    }
}
