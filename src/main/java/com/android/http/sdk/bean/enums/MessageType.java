package com.android.http.sdk.bean.enums;

/**
 * System message types of qrySysMsg (QrySysMsgAction keeps the newest id of type 9 as the money
 * center's message id).
 */
public enum MessageType {
    moneycenter(9);

    private final int value;

    private MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
