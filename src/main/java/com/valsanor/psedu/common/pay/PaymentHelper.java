/*
 * Pays one order through Billing and hands the answer to a PaymentListener. The caller builds the
 * helper with an MQManager, calls setOrderId, then calls pay. pay builds a Billing for the
 * manager's context and passes it the stored id and a callback. The callback wraps the status in a
 * PayResult and posts the listener call to the main looper, so the listener can update views
 * directly. The id and message that Billing returns are not passed on.
 */
package com.valsanor.psedu.common.pay;

import android.os.Handler;
import android.os.Looper;

import com.pay.billing.Billing;

import m.query.main.MQManager;

/**
 * Pays one order through the billing and reports the outcome on the main thread.
 * Status 1 means paid, 0 failed and -1 cancelled.
 */
public class PaymentHelper {

    public interface PaymentListener {
        void onFinish(int resultStatus, PayResult payResult);
    }

    private final MQManager $;
    /**
     * Null until setOrderId is called; pay sends whatever value is set at that moment, so call
     * setOrderId first.
     */
    private String orderId;

    public PaymentHelper(MQManager $) {
        this.$ = $;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void pay(final PaymentListener listener) {
        new Billing($.getContext()).pay(orderId, new Billing.Callback() {
            @Override
            public void onAnswer(int status, String id, String message) {
                // Only the status is kept; id and message are dropped here.
                final PayResult result = new PayResult(status);
                // Posting to the main looper runs the listener on the main thread whichever thread
                // onAnswer arrives on. The listener is called without a null check, so it must not
                // be null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(result.getStatus(), result);
                    }
                });
            }
        });
    }
}
