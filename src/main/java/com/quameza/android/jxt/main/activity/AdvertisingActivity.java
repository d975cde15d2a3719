/*
 * Splash screen that shows the cached advertising image when the file exists. After a one second
 * delay it opens the main screen if logged in, or login otherwise, and finishes itself. The
 * delayed step is scheduled on every onResume and cancelled in onPause, so leaving and coming back
 * restarts the full one second wait.
 */
package com.quameza.android.jxt.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.common.activity.TActivity;
import com.quameza.android.jxt.main.consts.MyConst;
import com.quameza.android.jxt.parent.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class AdvertisingActivity extends TActivity {
	private static final String TAG = "WelcomeActivity";
	private Context context;
	private ImageView iv;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_lay);
		this.context = this;
		iv = (ImageView) findViewById(R.id.advertising_iv);

		// The directory constant is joined by plain concatenation, so it must end with a path
		// separator; a missing file leaves the image view empty.
		File file = new File(MyConst.ADVERTISING_CACHE_DIR + "advertising.jpg");
		if (file.exists()) {
			Picasso.with(this).load(file).into(iv);
		}

	}

	private void init() {
		// Login state is read at each resume, not only at creation.
		if (EwxCache.isLogin()) {
			showMainActivity();
		} else {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					LoginActivity.start(context);
					AdvertisingActivity.this.finish();
				}

			};

			// The posted runnables are removed in onPause, so they do not start the next screen
			// once this screen is left.
			handler.postDelayed(runnable, 1000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacksAndMessages(null);
	}

	private void showMainActivity() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				MainActivity.start(context);
				AdvertisingActivity.this.finish();
			}

		};

		// Same one second delay as the login path, and cleared by the same onPause call.
		handler.postDelayed(runnable, 1000);
	}
}
