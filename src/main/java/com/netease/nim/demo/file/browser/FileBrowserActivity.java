/*
 * Keeps the shown folder in current, its File entries in files and their display names in the
 * adapter, filled by show in the same order. Tapping a folder lists it; tapping a file ends with
 * RESULT_OK and the absolute path. Back climbs to the parent until the external storage root, then
 * closes the screen normally, giving RESULT_CANCELED. Listing starts at
 * Environment.getExternalStorageDirectory().
 */
package com.netease.nim.demo.file.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the device's storage folder by folder; choosing a file returns its path as
 * "EXTRA_DATA_PATH".
 */
public class FileBrowserActivity extends ToolbarActivity {

    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";

    private final List<File> files = new ArrayList<File>();
    private ArrayAdapter<String> adapter;
    private File current;

    /**
     * The caller reads the path in onActivityResult for the same reqCode.
     */
    public static void startActivityForResult(Activity activity, int reqCode) {
        activity.startActivityForResult(new Intent(activity, FileBrowserActivity.class), reqCode);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.file_browser_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = (ListView) findViewById(R.id.file_browser_list);
        // Created empty; show fills it.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // files and the adapter hold the same order, so the row position picks the tapped
                // File.
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA_PATH, file.getAbsolutePath()));
                    finish();
                }
            }
        });
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        current = dir;
        setToolbarTitle(dir.getAbsolutePath());
        files.clear();
        // listFiles gives null for a folder that cannot be read, which shows as an empty list;
        // entries stay in the file system's order, unsorted.
        File[] children = dir.listFiles();
        if (children != null) {
            files.addAll(Arrays.asList(children));
        }
        adapter.clear();
        for (File f : files) {
            // A trailing slash marks folders, such as "DCIM/".
            adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
    }

    @Override
    public void onBackPressed() {
        File parent = current == null ? null : current.getParentFile();
        // Climbing stops at the storage root, so back there closes the screen.
        if (parent != null && !current.equals(Environment.getExternalStorageDirectory())) {
            show(parent);
        } else {
            super.onBackPressed();
        }
    }
}
