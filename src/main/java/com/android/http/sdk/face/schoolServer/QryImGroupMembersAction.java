/*
 * POST action that lists the members of one IM group, sent with the required groupId. The reply is
 * parsed into a list of ImGroupMember for the listener.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ImGroupMember;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryImGroupMembersAction extends SchoolAbstractHttpPost<List<ImGroupMember>> {
    /**
     * Required id of the group whose members are requested. The constructor sets it.
     */
    @JSONParam(necessity = true)
    private long groupId;

    public QryImGroupMembersAction(Context context,
                                   long groupId ,
                                   ActionListener<List<ImGroupMember>> actionListener) {
        super(context, actionListener);
        this.groupId = groupId;
    }

    @Override
    protected Type getFromType() {
        // The TypeToken keeps the ImGroupMember element type, which erasure would otherwise drop
        // from the List.
        return new TypeToken<List<ImGroupMember>>() {}.getType();
    }
}
