/*
 * Searches contacts as the user types. Each edit of the search box sends a TextQuery to the shared
 * ContactDataAdapter, or null when the trimmed text is empty, and the adapter fills the list.
 * Tapping a row reads that row's ContactItem and opens the detail screen for its contact id.
 */
package com.quameza.android.jxt.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.contact.activity.ContactDetailActivity;
import com.quameza.android.jxt.contact.core.item.ContactItem;
import com.quameza.android.jxt.contact.core.model.ContactDataAdapter;
import com.quameza.android.jxt.contact.core.query.TextQuery;
import com.quameza.android.jxt.main.viewholder.ContactHolder;
import com.quameza.android.jxt.parent.R;

/**
 * 搜索联系人: the contacts whose name or account holds the typed text; a contact opens in detail.
 */
public class GlobalSearchActivity extends ToolbarActivity {

    private ContactDataAdapter adapter;

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.global_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("搜索");
        ListView list = (ListView) findViewById(R.id.search_result_list);
        // The adapter builds its rows with ContactHolder and runs the queries.
        adapter = new ContactDataAdapter(this, ContactHolder.class);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item at the tapped position is cast to ContactItem, and its contact
                // id selects the detail page.
                ContactItem item = (ContactItem) adapter.getItem(position);
                ContactDetailActivity.start(GlobalSearchActivity.this, item.getContact().getContactId());
            }
        });
        ((EditText) findViewById(R.id.search_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes text of spaces count as empty, so blank input sends a null query
                // rather than a TextQuery.
                String text = s.toString().trim();
                adapter.query(TextUtils.isEmpty(text) ? null : new TextQuery(text));
            }
        });
        // Runs the same null query as an empty box, so the list starts as it would with nothing
        // typed.
        adapter.query(null);
    }
}
