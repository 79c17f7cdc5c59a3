package com.midato.wenhuahutong.ui.payment;

import java.util.Map;

/**
 * Reads the result map that Alipay's PayTask.payV2 returns. resultStatus is "9000" on success and
 * "6001" when the user cancelled; null when the map lacks it.
 */
public class PayResultParser {
    private final String resultStatus;

    public PayResultParser(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
