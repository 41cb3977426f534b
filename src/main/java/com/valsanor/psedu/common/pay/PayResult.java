package com.valsanor.psedu.common.pay;

/**
 * What the billing answered for one payment: status (1 paid, 0 failed, -1 cancelled), the order
 * id and the billing's message.
 */
public class PayResult {

    private final int status;
    private final String orderId;
    private final String message;

    public PayResult(int status, String orderId, String message) {
        this.status = status;
        this.orderId = orderId;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PayResult{status=" + status + ", orderId=" + orderId + ", message=" + message + "}";
    }
}
