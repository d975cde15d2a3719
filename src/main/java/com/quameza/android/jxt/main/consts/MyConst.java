/*
 * Shared constants: the advertising cache directory on external storage, the advertising image
 * file name, and a page size of 20.
 */
package com.quameza.android.jxt.main.consts;

import android.os.Environment;

public class MyConst {
    public static final String ADVERTISING_CACHE_DIR        = Environment.getExternalStorageDirectory().getPath()+"/advertising/";
    public static final String ADVERTISING_IMAGE_NAME		= "advertising.jpg";
    public static final int PAGE_SIZE						= 20;
}
