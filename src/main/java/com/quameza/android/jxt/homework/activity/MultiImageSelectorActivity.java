/*
 * Lets the user pick device pictures from a grid and returns their paths to the caller. onCreate
 * reads the options from the launching intent, fills the images list from the media store and
 * binds the grid. In multi mode, taps on the grid change the shared selected list, and each change
 * redraws the tick marks and the done button. Taps in single mode, the done button and a camera
 * result each end the activity through finishWith, which puts the chosen paths in the result
 * intent.
 */
package com.quameza.android.jxt.homework.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.homework.utils.ImageLoaderUtil;
import com.quameza.android.jxt.parent.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择: a grid of the pictures on the device, newest first, with a camera tile first when
 * "show_camera" is set. In mode 1 ("select_count_mode") up to "max_select_count" pictures are
 * ticked and returned with the done button; in mode 0 a tap returns that one picture. The paths
 * come back under "select_result"; "default_list" starts ticked.
 */
public class MultiImageSelectorActivity extends ToolbarActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;

    /**
     * Picture paths in the cursor's order. Grid positions map onto this list one place later when
     * the camera tile is shown.
     */
    private ArrayList<String> images = new ArrayList<String>();
    /**
     * Ticked paths in the order they were ticked. Paths from the default list are kept even if no
     * grid cell shows them.
     */
    private ArrayList<String> selected = new ArrayList<String>();
    private boolean showCamera;
    private int maxCount;
    private int mode;
    private Button doneBtn;
    private ImageAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.multi_image_selector_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.image_select_title));
        Intent intent = getIntent();
        // Defaults when the caller sets nothing: the camera tile is shown, the limit is 9 and
        // multi mode is used.
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        if (intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
            selected.addAll(intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
        }
        loadImages();
        GridView grid = (GridView) findViewById(R.id.image_select_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        doneBtn = (Button) findViewById(R.id.image_select_done_btn);
        doneBtn.setOnClickListener(this);
        // Single mode finishes on the first tap, so the done button is hidden there.
        doneBtn.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        // Must come after doneBtn is assigned, because updateDone uses it.
        updateDone();
    }

    /**
     * Asks only for the file path column, newest first. Null paths and files that no longer exist
     * on disk are skipped. A null cursor leaves the list empty, and the grid then shows only the
     * camera tile, if any.
     */
    void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    void updateDone() {
        // The selected count and the limit are passed as format arguments, for example 2 and 9.
        // The button stays disabled until at least one picture is ticked.
        doneBtn.setText(getString(R.string.image_select_done, selected.size(), maxCount));
        doneBtn.setEnabled(!selected.isEmpty());
    }

    void finishWith(ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera tile only while it is shown. In multi mode a full selection
        // blocks the camera with the same limit toast as the grid. Single mode always opens it.
        if (showCamera && position == 0) {
            if (mode == MODE_MULTI && selected.size() >= maxCount) {
                Util.showToast(this, getString(R.string.image_select_max, maxCount));
                return;
            }
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        // getItem subtracts one when the camera tile is shown, so position 3 reads images[2].
        String path = (String) adapter.getItem(position);
        if (mode == MODE_SINGLE) {
            ArrayList<String> result = new ArrayList<String>();
            result.add(path);
            finishWith(result);
            return;
        }
        // Toggles the picture. With a limit of 9 and 9 already ticked, tapping a new one only
        // shows the toast, while tapping a ticked one still unticks it.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Util.showToast(this, getString(R.string.image_select_max, maxCount));
            return;
        } else {
            selected.add(path);
        }
        // Redraws the cells so each tick mark matches selected again.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_select_done_btn) {
            finishWith(selected);
        }
    }

    /**
     * The camera hands back its small picture, which is saved to the cache folder and added to
     * the choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancel and an empty result are ignored, and the grid stays open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap == null) {
                return;
            }
            // The current time in the name gives each photo its own file in the cache folder.
            String name = "camera_" + System.currentTimeMillis() + ".jpg";
            ImageLoaderUtil.saveBitmap(bitmap, getCacheDir().getPath(), name);
            // Copies the list so that selected is not changed. The result is the earlier choice
            // plus the new photo, even in single mode.
            ArrayList<String> result = new ArrayList<String>(selected);
            result.add(new File(getCacheDir(), name).getPath());
            finishWith(result);
        }
    }

    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera, so 5 pictures give 6 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every branch below resets the picture and the mark.
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
                        .inflate(R.layout.multi_image_selector_item, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.image_select_item_img);
            TextView mark = (TextView) convertView.findViewById(R.id.image_select_item_mark);
            if (showCamera && position == 0) {
                img.setImageResource(R.drawable.image_select_camera);
                mark.setText(R.string.image_select_camera);
                mark.setVisibility(View.VISIBLE);
                return convertView;
            }
            String path = (String) getItem(position);
            ImageLoaderUtil.loadLocalUrl(path, img);
            // The same mark view serves as the tick, and is visible only for paths in selected.
            mark.setText(R.string.image_select_checked);
            mark.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
