/*
 * Submits user feedback. The constructor stores the feedback type, the text and the attachment
 * info in JSONParam-annotated fields, and the outcome is reported as a Boolean.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;

import java.lang.reflect.Type;

public class FeedBackAction extends CommonAbstractHttpPost<Boolean> {

    public FeedBackAction(Context context,
                          int type,
                          String content,
                          String attachInfos,
                          ActionListener<Boolean> listener) {
        super(context, listener);
        this.type = type;
        this.content = content;
        this.attachInfos = attachInfos;
    }


    @JSONParam(necessity = true)
    private int type;//意见类型
    @JSONParam(necessity = true)
    private String content;//反馈内容
    /**
     * Unlike type and content, this field is not marked with necessity, so callers may pass null
     * here.
     */
    @JSONParam()
    private String attachInfos;//附件

    /**
     * The json argument is ignored, so any reply that reaches this method yields true.
     */
    @Override
    protected Boolean from(Object json) throws Exception {
        return true;
    }

    @Override
    protected Type getFromType() {
        // Gives no Gson type; the result comes from from() above, which does not read the payload.
        return null;
    }
}
