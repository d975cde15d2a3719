/*
 * Shows the parent's bank cards fetched from the money server and returns the one tapped to the
 * calling screen. onCreate starts the asynchronous fetch through requestData and then builds the
 * list in findViews. The fetch callback and SelectAdapter share the cards list: a non-empty reply
 * refills it and refreshes the adapter, while an empty reply or any error shows the empty hint.
 * Card numbers are masked by replaceCard before display. Tapping a row puts that Card in the
 * result under "bankcard" with RESULT_OK and closes the screen.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.Card;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers should read the picked card from the "bankcard" extra in onActivityResult for the
 * request code they passed to start.
 */
public class BankCardSelectActivity extends ToolbarActivity {
    private ListView cardLV;
    private View emptyView;
    private TextView hintView;
    private List<Card> cards;
    SelectAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bank_card_select;
    }


    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, null);
    }

    /**
     * Any extras given are copied into the launch intent. CLEAR_TOP with SINGLE_TOP reuses an
     * existing instance of this screen on the task stack instead of stacking a second one.
     */
    public static void start(Activity activity, int requestCode, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(activity, BankCardSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("卡片选择");
        // The request callback uses adapter, emptyView and hintView, which are only assigned in
        // findViews.
        requestData();
        findViews();
    }

    void findViews() {
        adapter = new SelectAdapter();
        cardLV = (ListView) findViewById(R.id.bank_card_view);
        emptyView = findViewById(R.id.emptyBg);
        hintView = (TextView) findViewById(R.id.message_list_empty_hint);
        cardLV.setAdapter(adapter);
        cardLV.setOnItemClickListener(listener);
    }


    /**
     * Reached both when the server returns no cards and on every business or HTTP error, so the
     * user sees the same hint in all these cases.
     */
    void setEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        hintView.setText("未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
    }

    void requestData() {
        // A fresh empty list is made first, so the adapter reports zero rows until the reply
        // arrives.
        cards = new ArrayList<Card>();
        HttpMoneyServerSdk.getPayAccountInfo(this, new ActionListener<PayAccountInfo>() {
            @Override
            public void OK(PayAccountInfo obj) {
                if (obj.getCards() != null && obj.getCards().size() > 0) {
                    // Removing the list from itself clears it, so each reply replaces the old
                    // cards rather than adding to them.
                    cards.removeAll(cards);
                    cards.addAll(obj.getCards());
                    adapter.notifyDataSetChanged();
                } else {
                    setEmptyView();
                }
            }

            @Override
            public void ERROR(int code, String message) {
                setEmptyView();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                setEmptyView();
            }
        });

    }


    class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list and returns zero rows in that case.
            return cards == null ? 0 : cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards == null ? null : cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardHolder holder;
            // Rows are recycled: the holder stored as the view tag saves repeated findViewById
            // lookups for reused views.
            if (convertView == null) {
                holder = new CardHolder();
                convertView = bActivity.getLayoutInflater()
                        .inflate(R.layout.item_bank_card_select, null);
                holder.stuNameTV = (TextView) convertView.findViewById(R.id.item_bank_card_stuname);
                holder.banknameTV = (TextView) convertView.findViewById(R.id.item_bank_name);
                holder.bankTypeTV = (TextView) convertView.findViewById(R.id.item_bank_type);
                holder.cardNumTV = (TextView) convertView.findViewById(R.id.item_bank_card_num);
                convertView.setTag(holder);
            } else {
                holder = (CardHolder) convertView.getTag();
            }
            Card card = (Card) getItem(position);
            holder.stuNameTV.setText(ContactCache.getStudentName(card.getStudentId(), String.valueOf(card.getStudentId())));
            holder.banknameTV.setText(card.getBankName());
            // The card number is turned into text and masked before display.
            holder.cardNumTV.setText(replaceCard(String.valueOf(card.getCardNo())));

            return convertView;
        }

    }

    /**
     * 遮蔽银行卡号
     */
    public String replaceCard(String srccard) {
        // Numbers of ten or more characters keep only the first four and last four, so
        // "6222021234567890" becomes "6222 **** **** 7890". Shorter or empty values are returned
        // unchanged.
        if (!Util.isEmpty(srccard)) {
            if (srccard.length() >= 10) {
                String bank = srccard.substring(0, 4);
                String last = srccard.substring(srccard.length() - 4, srccard.length());
                srccard = bank + " **** **** " + last;
            }
        }
        return srccard;
    }

    class CardHolder {
        private TextView stuNameTV;
        private TextView banknameTV;
        private TextView bankTypeTV;
        private TextView cardNumTV;
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The card is read through the adapter, so the row position maps directly to an index
            // in cards.
            Card card = (Card) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("bankcard", card);
            setResult(Activity.RESULT_OK, intent);
            // Going back closes the screen, and the result set just before it is delivered to the
            // caller.
            BankCardSelectActivity.this.onBackPressed();
        }
    };
}
