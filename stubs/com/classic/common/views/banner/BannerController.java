package com.classic.common.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.classic.common.views.banner.interfaces.IBannerClickListener;

import java.util.List;

/**
 * Stand-in for the banner library com.classic.common.views.banner (not served by Maven Central):
 * puts one slide per banner it is given into a SliderLayout, each showing the banner's text
 * (its toString), reports a tapped slide's banner to the click listener and cycles the slides
 * when there is more than one.
 */
public class BannerController<T> {

    private final Context context;
    private final SliderLayout sliderLayout;
    private final List<T> banners;
    private IBannerClickListener<T> clickListener;

    public BannerController(Context context, SliderLayout sliderLayout, List<T> banners) {
        this.context = context;
        this.sliderLayout = sliderLayout;
        this.banners = banners;
    }

    public BannerController<T> setTransformer(SliderLayout.Transformer transformer) {
        sliderLayout.setPresetTransformer(transformer);
        return this;
    }

    public BannerController<T> setBannerClickListener(IBannerClickListener<T> listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Builds the slides from the banners and starts cycling when there is more than one.
     */
    public BannerController<T> apply() {
        sliderLayout.removeAllSliders();
        for (final T banner : banners) {
            TextView slide = new TextView(context);
            slide.setText(String.valueOf(banner));
            slide.setGravity(Gravity.CENTER);
            slide.setTextColor(Color.WHITE);
            slide.setTextSize(18);
            slide.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
            slide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(banner);
                    }
                }
            });
            sliderLayout.addSlider(slide);
        }
        if (banners.size() > 1) {
            start();
        }
        return this;
    }

    public void start() {
        sliderLayout.startAutoCycle();
    }
}
