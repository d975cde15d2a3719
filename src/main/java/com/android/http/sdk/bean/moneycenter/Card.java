package com.android.http.sdk.bean.moneycenter;

import java.io.Serializable;

/**
 * A bank card bound to the pay account: its number, the e-card it belongs to, the bank and the
 * student it was bound for. Passed between screens as the "bankcard" extra.
 */
public class Card implements Serializable {

    private static final long serialVersionUID = 2716340973362871505L;
    private String cardNo;
    private String ecardNo;
    private String bankName;
    private long studentId;

    public String getCardNo() {
        return cardNo;
    }

    public String getEcardNo() {
        return ecardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public long getStudentId() {
        return studentId;
    }
}
