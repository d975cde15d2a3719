package com.netease.nim.demo.session.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.util.media.BitmapDecoder;
import com.netease.nim.demo.common.util.media.ImageUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * A picture message: its thumbnail, or a stand-in picture until one is there; a tap opens it.
 */
public class MsgViewHolderPicture extends MsgViewHolder {

    private ImageView image;

    @Override
    protected int getContentResId() {
        return R.layout.message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        image = (ImageView) contentView.findViewById(R.id.message_item_picture);
    }

    @Override
    protected void bindContentView() {
        String path = ((ImageAttachment) message.getAttachment()).getThumbPath();
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapDecoder.decodeSampledForDisplay(path);
        if (bitmap != null) {
            image.setImageBitmap(ImageUtil.rotateBitmapInNeeded(path, bitmap));
        } else {
            image.setImageResource(R.drawable.sdk_share_dialog_thumb_default);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventListener() != null) {
                    getEventListener().onPictureClick(message);
                }
            }
        });
    }
}
