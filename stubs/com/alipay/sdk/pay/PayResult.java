/*
 * Stand-in for the Alipay SDK's result parser (com.alipay.sdk.pay.PayResult), part of a billing
 * service that cannot be had here. It reads the raw answer of the stand-in PayTask, which is never
 * successful: "key={value}" parts joined by ";".
 */
package com.alipay.sdk.pay;

public class PayResult {

    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf("={");
            if (eq < 0 || !part.endsWith("}")) {
                continue;
            }
            String value = part.substring(eq + 2, part.length() - 1);
            String key = part.substring(0, eq);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
