/*
 * Shows the parents linked to one child, taken as a ChildInfo from the "data" extra, and lets a
 * main account open the screens that add or edit those parents. Each time the screen resumes it
 * asks HttpUserServerSdk for the child's parents, replaces the contents of parentList, refreshes
 * the ParentAdapter and records the first main parent it finds. Tapping a row opens
 * ParentModifyActivity with request code 111, and the add button opens AddParentActivity with
 * request code 112. onActivityResult reads what those screens return and sets the add button's
 * visibility or shows the new account in a dialog.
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
import com.android.http.sdk.face.userServer.bean.StuParent;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParentRelationActivity extends ModuleActivity
{
    private ListView            listView;

    private ParentAdapter       adapter;

    private Button              btnAdd;

    /**
     * The same list object is handed to ParentAdapter, so callbacks must change it in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<StuParent>     parentList;

    private ChildInfo           child;

    /**
     * Holds the first parent in the last loaded list whose isMain is "y", or null before any load
     * finds one; it is used only to name the main account in the refusal toast.
     */
    private StuParent           mainStuParent;

    public static void start(Context context)
    {
        start(context, null);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP means that if this screen is already
     * in the task, the activities above it are closed and the existing instance is reused instead
     * of a new one being created; extras, when given, are copied onto the new intent.
     */
    public static void start(Context context, Intent extras)
    {
        Intent intent = new Intent();
        intent.setClass(context, ParentRelationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null)
        {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected View getSubView()
    {
        return getLayoutInflater().inflate(R.layout.activity_parent_relation,
                null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        mainStuParent = null;
        setToolbarTitle(getString(R.string.personal_title));
        parentList = new ArrayList<StuParent>();
        // The intent is parsed before initView so that child is set before any click handler or
        // onResume reads it.
        onParseIntent();
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The list is fetched on every resume, so returning from the modify or add screens shows
        // the server's current parents.
        requsetParent();
    }

    void onParseIntent()
    {
        child = (ChildInfo) getIntent().getSerializableExtra("data");
    }

    void initView()
    {
        listView = (ListView) findViewById(R.id.parent_listview);
        btnAdd = (Button) findViewById(R.id.btn_add_parent);
        adapter = new ParentAdapter(this, parentList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // The activity's own intent is reused, so the child's "data" extra is passed on
                // together with the tapped parent under "relation".
                StuParent stuParent = (StuParent) parent.getAdapter().getItem(
                        position);
                Intent intent = getIntent();
                intent.putExtra("relation", stuParent);
                ParentModifyActivity.start(ParentRelationActivity.this, 111,
                        intent);
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only a child whose isMain is "y" may add parents; otherwise a toast explains the
                // refusal.
                if ("y".equals(child.getIsMain()))
                {
                    Intent intent = getIntent();
                    intent.putExtra("from",
                            ParentRelationActivity.class.getSimpleName());
                    AddParentActivity.start(ParentRelationActivity.this, 112,
                            intent);
                }
                else
                {
                    String subHead = "对不起，主账号才有权限进行该操作。";
                    String account = "";
                    // mainStuParent is null until a load has found a main parent; in that case the
                    // toast shows only the refusal text without naming an account.
                    if (mainStuParent != null)
                    {
                        account = getString(R.string.parent_info_prop,
                                child.getName(), mainStuParent.getAccount())
                                + "，您可以使用该账号登陆本APP完成该操作哦。";
                    }
                    Util.showToast(ParentRelationActivity.this,
                            subHead + account);
                }
            }

        });
        btnAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result without data is ignored whatever its code.
        if (data != null)
        {
            switch (requestCode)
            {
                case 111:
                    StuParent stuParent = (StuParent) data
                            .getSerializableExtra("data");
                    if (stuParent != null)
                    {
                        // If the edited parent is the logged-in account, the button follows that
                        // parent's new isMain value, for example hidden after it stops being "y";
                        // for any other parent it follows the child's isMain flag.
                        if (EwxCache.getAccount().getAccount()
                                .equals(stuParent.getAccount()))
                        {
                            btnAdd.setVisibility("y".equals(stuParent
                                    .getIsMain()) ? View.VISIBLE : View.GONE);
                        }
                        else
                        {
                            btnAdd.setVisibility("y".equals(child.getIsMain()) ? View.VISIBLE
                                    : View.GONE);
                        }
                    }
                    break;
                case 112:
                    if (data != null)
                    {
                        String account = data.getStringExtra("account");
                        // The account comes from AddParentActivity's "account" result extra and is
                        // shown with a fixed default password.
                        String subHead = "用户名是:" + account + "\n密码是:123456";
                        ConfirmDialog dialog = new ConfirmDialog(this, subHead);
                        dialog.show();
                    }
                    break;
            default:
                break;
            }
        }
    }
    
    void requsetParent()
    {
        HttpUserServerSdk.qryChildParents(this, child.getStudentId(), new ActionListener<List<StuParent>>()
        {

            /*
             * @see com.android.http.sdk.base.callback.ActionListener#OK(java.lang.Object)
             */
            @Override
            public void OK(List<StuParent> obj)
            {
                updateLoadingView(1);
                // The list is replaced only on success; both error callbacks leave the earlier
                // rows in place.
                parentList.clear();
                parentList.addAll(obj);
                notifyDataSetChanged();
                // This runs after the list is refreshed, so the main parent reflects the rows now
                // on screen.
                setMainParent(obj);
            }

            /*
             * @see com.android.http.sdk.base.callback.ActionListener#ERROR(int, java.lang.String)
             */
            @Override
            public void ERROR(int code, String message)
            {
                // On ERROR the old list stays on screen. HTTPERROR updates the loading view and
                // the list the same way.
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
        });
    }

    private void notifyDataSetChanged()
    {
        adapter.notifyDataSetChanged();
        // Both the empty view and its hint follow parentList, so after an error with no earlier
        // data the empty hint is shown.
        setEmptyVisibility(parentList.isEmpty());
        if (parentList.isEmpty())
        {
            setEmptyHint("还没添加任何家长！");
        }
    }

    private class ParentAdapter extends BaseAdapter
    {
        private Context          context;
        private List<StuParent> parents;

        public ParentAdapter(Context context, List<StuParent> data)
        {
            super();
            this.context = context;
            this.parents = data;
        }

        @Override
        public int getCount()
        {
            return parents.size();
        }

        @Override
        public Object getItem(int position)
        {
            return parents.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view's tag, so the three TextViews are
            // looked up only when a row is first inflated.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_parent_relation, null);
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.item_parent_name);
                holder.tvAccount = (TextView) convertView
                        .findViewById(R.id.item_parent_account);
                holder.tvRelation = (TextView) convertView
                        .findViewById(R.id.item_parent_relation);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            StuParent stuParent = (StuParent) getItem(position);
            // A parent with an empty name is shown with a placeholder label, and the relation
            // column shows main or not main from isMain.
            holder.tvName.setText(Util.isEmpty(stuParent.getName()) ? "未填姓名"
                    : stuParent.getName());
            holder.tvAccount.setText(stuParent.getAccount());
            holder.tvRelation
                    .setText("y".equals(stuParent.getIsMain()) ? "(主账号)" : "(非主账号)");
            return convertView;
        }
    }

    class ViewHolder
    {
        private TextView tvName;
        private TextView tvAccount;
        private TextView tvRelation;
    }
    
    /**
     * The scan stops at the first parent whose isMain is "y". If no parent matches, or the list is
     * null, mainStuParent keeps its earlier value.
     */
    void setMainParent(List<StuParent> parentList)
    {
        if (parentList == null)
        {
            return;
        }
        Iterator<StuParent> it = parentList.iterator();
        while(it.hasNext())
        {
            StuParent stuParent = it.next();
            if ("y".equals(stuParent.getIsMain()))
            {
                mainStuParent = stuParent;
                break;
            }
        }
    }
}
