/*
 * Single-method callback interface, so a lambda taking a Banner can implement it.
 */
package com.quameza.android.jxt.main.util;

import com.android.http.sdk.bean.Banner;

public interface BannerOnClickListener {
    public void click(Banner banner);
}
