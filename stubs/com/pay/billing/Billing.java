// Stand-in for the payment SDK (not rebuilt): takes nothing and answers at once. Every payment
// ends unpaid (cancelled) unless a test called setNextPaid(), which makes only the next one paid.
package com.pay.billing;

import android.content.Context;

public class Billing {

    public static final int PAID = 1;
    public static final int FAILED = 0;
    public static final int CANCELLED = -1;

    public interface Callback {
        void onAnswer(int status, String orderId, String message);
    }

    private static boolean nextPaid;

    /** Test hook: the next payment answers paid. */
    public static synchronized void setNextPaid() {
        nextPaid = true;
    }

    private static synchronized boolean takeNextPaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    public Billing(Context context) {
    }

    public void pay(String orderId, Callback callback) {
        if (orderId == null || orderId.length() == 0) {
            callback.onAnswer(FAILED, orderId, "missing order id");
        } else if (takeNextPaid()) {
            callback.onAnswer(PAID, orderId, "paid");
        } else {
            callback.onAnswer(CANCELLED, orderId, "cancelled");
        }
    }
}
