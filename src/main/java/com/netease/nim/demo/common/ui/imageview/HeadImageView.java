package com.netease.nim.demo.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.common.util.RoundPicassoTransformation;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.util.SexEnum;
import com.squareup.picasso.Picasso;

/**
 * A user's round head image: the picture at the user's cached head URL, or the default male or
 * female avatar by the user's cached sex.
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * account is the user id as text, as the IM accounts are; any other text gets the default
     * avatar.
     */
    public void loadBuddyHeadImage(String account) {
        long userId;
        try {
            userId = Long.parseLong(account);
        } catch (NumberFormatException e) {
            setImageResource(R.drawable.default_male_avator);
            return;
        }
        loadBuddyHeadImage(userId);
    }

    public void loadBuddyHeadImage(long userId) {
        int avatarResId = SexEnum.FEMALE.getValue().equalsIgnoreCase(ContactCache.getUserSex(userId))
                ? R.drawable.default_female_avator : R.drawable.default_male_avator;
        String headUrl = ContactCache.getUserHeadUrl(userId, null);
        if (TextUtils.isEmpty(headUrl)) {
            Picasso.with(getContext()).cancelRequest(this);
            setImageResource(avatarResId);
        } else {
            Picasso.with(getContext())
                    .load(headUrl)
                    .placeholder(avatarResId)
                    .error(avatarResId)
                    .transform(new RoundPicassoTransformation())
                    .into(this);
        }
    }

    /**
     * Drops the image and any load still on its way, as a reused row must before it is filled.
     */
    public void resetImageView() {
        Picasso.with(getContext()).cancelRequest(this);
        setImageBitmap(null);
    }
}
