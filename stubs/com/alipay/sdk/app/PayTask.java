/*
 * Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask), a billing service that
 * cannot be had here. It takes no payment: every order comes back not paid (status 4000), in the
 * raw result form that the stand-in PayResult reads.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers, for any order, that nothing was paid. */
    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={Alipay stand-in: no payment is taken};result={}";
    }
}
