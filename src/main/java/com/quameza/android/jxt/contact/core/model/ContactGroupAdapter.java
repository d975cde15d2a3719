/*
 * Builds the grouped contacts list from the signed-in account and the contact table. classes
 * collects the user's class ids and names. load turns them into a first group of class group
 * chats, then a teachers group and a parents group for each class, skipping empty ones, and
 * expands every group. The groups and children lists are parallel: the group at index i owns the
 * children at index i. Child views show a buddy head for contact type 1 and the group avatar
 * otherwise.
 */
package com.quameza.android.jxt.contact.core.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.Login;
import com.android.http.sdk.bean.TeacherInfo;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.contact.core.item.AbsContactItem;
import com.quameza.android.jxt.contact.core.item.ContactItem;
import com.quameza.android.jxt.contact.model.IContact;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;

import db.ContactDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The contacts tab: a first group with the class groups (items of type 2, opening the group chat),
 * then for each class of the user its teachers and its parents from the contact table (type 1).
 */
public class ContactGroupAdapter extends BaseExpandableListAdapter {

    /** User types in the contact table, as ContactDao.getContactItem takes them. */
    private static final String TEACHER = "1", PARENT = "2";

    private final Context context;
    private final ExpandableListView listView;

    /**
     * Group titles; each index matches the children list at the same index.
     */
    private final List<String> groups = new ArrayList<String>();
    private final List<List<AbsContactItem>> children = new ArrayList<List<AbsContactItem>>();

    public ContactGroupAdapter(Context context, ExpandableListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /**
     * Reads the groups again from the signed-in account and the contact table, and opens every
     * group.
     */
    public void load(boolean rebuild) {
        // Both lists are emptied together so the indexes stay aligned after a reload.
        groups.clear();
        children.clear();
        Map<Long, String> classes = classes();
        // The class group section appears only when the account has at least one class.
        if (!classes.isEmpty()) {
            List<AbsContactItem> teams = new ArrayList<AbsContactItem>();
            for (Map.Entry<Long, String> c : classes.entrySet()) {
                // Type 2 marks a group chat row, and the class id doubles as the chat id.
                teams.add(new ContactItem(new TeamContact(String.valueOf(c.getKey()), c.getValue()), 2));
            }
            add("班级群", teams);
        }
        ContactDao dao = ContactDao.getInstance(EwxCache.getContext());
        for (Map.Entry<Long, String> c : classes.entrySet()) {
            // The key is the class id with the user type appended as text; for example, class 1203
            // gives "12031" for teachers and "12032" for parents.
            add(c.getValue() + "老师", dao.getContactItem(EwxCache.getUserId(), c.getKey() + TEACHER));
            add(c.getValue() + "家长", dao.getContactItem(EwxCache.getUserId(), c.getKey() + PARENT));
        }
        notifyDataSetChanged();
        // Expansion runs after notifyDataSetChanged so that every new group index exists in the
        // list view.
        if (listView != null) {
            for (int i = 0; i < groups.size(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    private void add(String name, List<AbsContactItem> items) {
        // Empty groups are skipped entirely, so no header shows a count of zero.
        if (!items.isEmpty()) {
            groups.add(name);
            children.add(items);
        }
    }

    /**
     * The classes of the user's children, then those the user teaches, by class id.
     */
    private static Map<Long, String> classes() {
        // Insertion order is kept, so the children's classes come first; a class that is both a
        // child's and a taught class keeps its first position but takes the teacher entry's name.
        Map<Long, String> classes = new LinkedHashMap<Long, String>();
        Login login = EwxCache.getAccount();
        if (login == null) {
            return classes;
        }
        if (login.getChildInfos() != null) {
            for (ChildInfo child : login.getChildInfos()) {
                // Entries with a class id of zero or less are ignored.
                if (child.getClassId() > 0) {
                    classes.put(child.getClassId(), child.getClassName());
                }
            }
        }
        if (login.getSchoolSimpleInfo() != null && login.getSchoolSimpleInfo().getTeacherClassInfos() != null) {
            for (TeacherInfo info : login.getSchoolSimpleInfo().getTeacherClassInfos()) {
                if (info.getClassId() > 0) {
                    classes.put(info.getClassId(), info.getClassName());
                }
            }
        }
        return classes;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public AbsContactItem getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_group_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.contacts_group_name);
        // The title shows the child count; for example, a group of three teachers reads "name
        // (3)".
        name.setText(getGroup(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_item, parent, false);
        }
        // Assumes every child is a ContactItem, as the class group rows built in load are.
        IContact contact = ((ContactItem) getChild(groupPosition, childPosition)).getContact();
        HeadImageView head = (HeadImageView) convertView.findViewById(R.id.contacts_item_head);
        // Type 1 is a buddy whose head is loaded by account; anything else shows the fixed group
        // avatar.
        if (contact.getContactType() == 1) {
            head.loadBuddyHeadImage(contact.getContactId());
        } else {
            // A recycled view may still hold a buddy's head, so it is reset before the group
            // avatar is set.
            head.resetImageView();
            head.setImageResource(R.drawable.avatar_group);
        }
        ((TextView) convertView.findViewById(R.id.contacts_item_name)).setText(contact.getDisplayname());
        // The description line is always hidden in this list.
        convertView.findViewById(R.id.contacts_item_desc).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be tapped.
        return true;
    }

    /**
     * A class group chat; its id is the class id, as the team's is.
     */
    private static class TeamContact implements IContact {
        private final String id;
        private final String name;

        TeamContact(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String getContactId() {
            return id;
        }

        @Override
        public int getContactType() {
            return 2;
        }

        @Override
        public String getDisplayname() {
            return name;
        }
    }
}
