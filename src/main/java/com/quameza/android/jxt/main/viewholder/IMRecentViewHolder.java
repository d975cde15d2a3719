/*
 * Uses CommonRecentViewHolder's preview-text building without any change.
 */
package com.quameza.android.jxt.main.viewholder;

public class IMRecentViewHolder extends CommonRecentViewHolder {
}
