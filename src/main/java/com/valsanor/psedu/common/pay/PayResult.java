/*
 * Immutable holder for one billing status code, handed to PaymentListener.onFinish along with that
 * same status.
 */
package com.valsanor.psedu.common.pay;

/**
 * What the billing answered for one payment: 1 paid, 0 failed, -1 cancelled.
 */
public class PayResult {

    private final int status;

    public PayResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
