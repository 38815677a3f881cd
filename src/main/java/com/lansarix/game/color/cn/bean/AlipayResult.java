/*
 * Wraps the map that payV2 returns. It keeps the status and result strings and pulls the trade
 * number out of the result text only when asked.
 */
package com.lansarix.game.color.cn.bean;

import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's payV2 answer: resultStatus "9000" is paid; result is the JSON text that carries the
 * trade number.
 */
public class AlipayResult {

    /**
     * Captures the quoted value after "trade_no", with any spacing around the colon. "trade_no" :
     * "123" gives 123.
     */
    private static final Pattern TRADE_NO = Pattern.compile("\"trade_no\"\\s*:\\s*\"([^\"]*)\"");

    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so the subscriber's status check fails.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getTradeNo() {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        Matcher matcher = TRADE_NO.matcher(result);
        // Only the first match counts, and text without a trade_no entry gives null.
        return matcher.find() ? matcher.group(1) : null;
    }
}
