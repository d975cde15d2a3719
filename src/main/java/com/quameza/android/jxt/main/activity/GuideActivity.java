/*
 * First-run guide: a four-page ViewPager of full-screen images with a circle indicator, where the
 * start button is visible only on the last page. Tapping it records that the guide was seen, opens
 * login and finishes. The inner adapter builds each page's ImageView once, caches it by position
 * and adds that same view back whenever the pager asks for the page again.
 */
package com.quameza.android.jxt.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quameza.android.jxt.common.activity.TActivity;
import com.quameza.android.jxt.common.preference.Preferences;
import com.quameza.android.jxt.parent.R;

import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends TActivity {
	private Context context;
	private ImageView ivBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_lay);
		this.context = this;

		ivBtn = (ImageView) findViewById(R.id.guide_btn);

		ViewPager viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
		CircleIndicator indicator = (CircleIndicator) findViewById(R.id.guide_indicator);

		MyPageAdapter pagerAdapter = new MyPageAdapter();
		viewpager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewpager);

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Index 3 is the last of getCount's four pages; changing the page count means
				// changing this too.
				ivBtn.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		ivBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Preferences.saveFirstValue(false);
				LoginActivity.start(context);
				GuideActivity.this.finish();
			}
		});
	}

	private class MyPageAdapter extends PagerAdapter {
		/**
		 * Views are only ever added, so at most four are held for the adapter's lifetime.
		 */
		private HashMap<Integer, View> views = new HashMap<Integer, View>();

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes the pager rebuild every page on a data change; the cache keeps that cheap.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The first request builds an ImageView stretched to fill the page; later requests
			// reuse the cached one.
			if (views.get(position) == null) {
				ImageView iv = new ImageView(GuideActivity.this.context);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(params);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);

				int resId = 0;
				switch (position) {
					case 0 :
						resId = R.drawable.ic_guide_iv1;
						break;
					case 1 :
						resId = R.drawable.ic_guide_iv2;
						break;
					case 2 :
						resId = R.drawable.ic_guide_iv3;
						break;
					case 3 :
						resId = R.drawable.ic_guide_iv4;
						break;
				}
				iv.setImageDrawable(GuideActivity.this.context.getResources().getDrawable(resId));
				container.addView(iv);
				views.put(position, iv);
			} else
				container.addView(views.get(position));
			// The view itself is the page key, matching the identity check in isViewFromObject.
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the pager but keeps it in the cache, so instantiateItem adds
			// the same view back later.
			container.removeView(views.get(position));
		}
	}
}
