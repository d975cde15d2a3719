package com.netease.nim.demo.common.media.picker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.util.media.BitmapDecoder;

/**
 * Shows the photo just taken (the scaled copy at "ImageFilePath") to send or to take again; the
 * answer goes back as "RESULT_SEND" or "RESULT_RETAKE" with the paths it was given.
 */
public class PreviewImageFromCameraActivity extends ToolbarActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.preview_image_from_camera_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageView) findViewById(R.id.preview_image)).setImageBitmap(
                BitmapDecoder.decodeSampledForDisplay(getIntent().getStringExtra("ImageFilePath")));
        findViewById(R.id.preview_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith("RESULT_SEND");
            }
        });
        findViewById(R.id.preview_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith("RESULT_RETAKE");
            }
        });
    }

    private void finishWith(String extra) {
        Intent data = new Intent(getIntent());
        data.putExtra(extra, true);
        setResult(RESULT_OK, data);
        finish();
    }
}
