/*
 * Lists the logged-in account's children and lets the user pick one, then opens either the child's
 * detail editor or that child's parent list. The list is fetched on every resume. A successful
 * reply replaces both the shown list and the cached account's child list. Tapping a row stores the
 * child and shows a PersonalDialog. The dialog's choice, delivered as a SexEnum, decides which
 * screen opens, and both screens receive the child under "data".
 */
package com.quameza.android.jxt.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.dialog.PersonalDialog;
import com.quameza.android.jxt.setting.dialog.SexListener;
import com.quameza.android.jxt.setting.util.SexEnum;
import com.quameza.android.jxt.visitor.VisitorVerifiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 个人资料
 */
public class StuInfoActivity extends ModuleActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{

    /**
     * The same list object is handed to ChildAdapter, so it is only ever changed in place.
     */
    List<ChildInfo> myChildList;

    private ListView      listView;
    private ChildAdapter  childAdapter;

    private TextView      tvProp;
    private Button        btnAdd;

    PersonalDialog        dialog;
    /**
     * Holds the child from the last row tapped; the dialog listener reads it when a choice is
     * made.
     */
    ChildInfo             child;

    private View              emptyView;
    
    @Override
    protected View getSubView()
    {
        return getLayoutInflater().inflate(R.layout.activity_personal_info,
                null);
    }

    public static void start(Context context)
    {
        start(context, null);
    }

    /**
     * The flags reuse an existing instance of this screen in the task instead of stacking a new
     * one; extras, when given, are copied onto the new intent.
     */
    public static void start(Context context, Intent extras)
    {
        Intent intent = new Intent();
        intent.setClass(context, StuInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null)
        {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        myChildList = new ArrayList<ChildInfo>();
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Fetching on every resume means a child added through the verification screen appears
        // when the user returns here.
        requestChildren();
    }

    @Override
    protected void onDestroy()
    {
        if (dialog != null)
        {
            // The dialog is dismissed here so it does not stay attached to a destroyed activity.
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    void initView()
    {
        setToolbarTitle("个人资料");
        // One dialog is made here and reused for every row tap.
        dialog = new PersonalDialog(this, dialogListener);
        emptyView = findViewById(R.id.empty_view);
        tvProp = (TextView) findViewById(R.id.child_listview_prop);
        btnAdd = (Button) findViewById(R.id.btn_add_child);
        listView = (ListView) findViewById(R.id.child_listview);
        childAdapter = new ChildAdapter(this, myChildList);
        listView.setAdapter(childAdapter);
        listView.setOnItemClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    void requestChildren()
    {
        HttpUserServerSdk.qryMyChilds(this, new ChildActionListener());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_add_child:
                VisitorVerifiActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        this.child = (ChildInfo) parent.getAdapter().getItem(position);
        dialog.show();
    }
    
    private SexListener dialogListener = new SexListener()
    {
        @Override
        public void onSelect(SexEnum sexEnum)
        {
            Intent intent = new Intent();
            // SexEnum.MALE opens StuModifyActivity with "from" set to "stu"; any other value opens
            // ParentRelationActivity with "from" set to "parent". Both get the tapped child under
            // "data".
            if (sexEnum == SexEnum.MALE)
            {
                intent.putExtra("from", "stu");
                intent.putExtra("data", child);
                StuModifyActivity.start(StuInfoActivity.this, intent);
            }
            else
            {
                intent.putExtra("from", "parent");
                intent.putExtra("data", child);
                ParentRelationActivity
                        .start(StuInfoActivity.this, intent);
            }
        }
    };

    
    private class ChildActionListener implements
            ActionListener<List<ChildInfo>>
    {
        /*
         * @see com.android.http.sdk.base.callback.ActionListener#OK(java.lang.Object)
         */
        @Override
        public void OK(List<ChildInfo> obj)
        {
            updateLoadingView(1);
            myChildList.clear();
            myChildList.addAll(obj);
            // The cached list is emptied by removing all its own elements and then refilled, so
            // the same list object stays in the cache with the new children. If the cache has no
            // list, only the screen list is updated.
            if (EwxCache.getAccount().getChildInfos() != null) 
            {
                EwxCache.getAccount().getChildInfos()
                        .removeAll(EwxCache.getAccount().getChildInfos());
                EwxCache.getAccount().getChildInfos().addAll(obj);
            }
            notifyDataSetChanged();
        }

        /*
         * @see com.android.http.sdk.base.callback.ActionListener#ERROR(int, java.lang.String)
         */
        @Override
        public void ERROR(int code, String message)
        {
            // On either error the earlier children stay listed, and only the loading view and
            // visibility are updated.
            updateLoadingView(-1);
            notifyDataSetChanged();
        }

        /*
         * @see com.android.http.sdk.base.callback.ActionListener#HTTPERROR(int)
         */
        @Override
        public void HTTPERROR(int statusCode)
        {
            updateLoadingView(-1);
            notifyDataSetChanged();
        }
        
    }

    private void notifyDataSetChanged()
    {
        childAdapter.notifyDataSetChanged();
        // With no children the hint and the list are hidden and the empty view is shown; otherwise
        // the reverse.
        tvProp.setVisibility(myChildList.isEmpty() ? View.GONE : View.VISIBLE);
        listView.setVisibility(myChildList.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(!myChildList.isEmpty() ? View.GONE : View.VISIBLE);
    }
    
    private class ChildAdapter extends BaseAdapter
    {

        private Context          context;
        private List<ChildInfo> childList;

        public ChildAdapter(Context context, List<ChildInfo> data)
        {
            super();
            this.context = context;
            this.childList = data;
        }

        @Override
        public int getCount()
        {
            return childList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row view is inflated on each call and convertView is not reused, so each row
            // shows only the child's name.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_children_list, null);
            TextView tv = (TextView) view.findViewById(R.id.item_children_name);

            ChildInfo child = (ChildInfo) getItem(position);
            tv.setText(child.getName());
            
            return view;
        }
    }
}
