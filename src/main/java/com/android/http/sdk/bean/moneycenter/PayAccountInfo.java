/*
 * Serializable holder of a pay account's balance in fen and its list of bound Card objects.
 */
package com.android.http.sdk.bean.moneycenter;

import java.io.Serializable;
import java.util.List;

/**
 * 支付账户信息
 */
public class PayAccountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 余额(分) */
    private long balance;

    /** 绑定的银行卡 */
    private List<Card> cards;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    /**
     * The list is stored as given and null until set.
     */
    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
