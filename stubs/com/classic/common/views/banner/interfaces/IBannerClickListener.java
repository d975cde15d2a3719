package com.classic.common.views.banner.interfaces;

/**
 * Stand-in for the banner library com.classic.common.views.banner (not served by Maven Central):
 * told which banner the user tapped.
 */
public interface IBannerClickListener<T> {

    void onBannerClick(T banner);
}
