/*
 * Builds and shows a dialog for choosing one child from a list of ChildInfo. Tapping a row passes
 * that child to the SelectChildListener and closes the dialog. Each showChildDialog call inflates
 * a new layout and dialog but reuses one adapter. The dialog window is then sized from the
 * measured row heights, so a long list is capped below the screen height.
 */
package com.quameza.android.jxt.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.bean.ChildInfo;
import com.quameza.android.jxt.child.adapter.ChildAdapter;
import com.quameza.android.jxt.child.dialog.ChildChooseDialog;
import com.quameza.android.jxt.common.ui.popwindow.SelectChildListener;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;
import com.quameza.android.jxt.parent.R;

import java.util.List;

public class PickChildView {

    private View dialogView;
    private ChildChooseDialog treeDialog;
    private ListView bListView;
    private ChildAdapter childAdapter;
    private Context mContext;
    private View search_btitle;
    private SelectChildListener listener;
    /**
     * Starts true and is only ever set to true here, so back dismisses the dialog and outside
     * touches do not.
     */
    private boolean isBackFinish = true;


    public PickChildView(Context context, SelectChildListener listener) {
        mContext = context;
        this.listener = listener;
    }

    public void showChildDialog(List<ChildInfo> childInfoList) {
        ChildChooseDialog.Builder builder = new ChildChooseDialog.Builder(mContext);
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_choose, null);
        search_btitle = dialogView.findViewById(R.id.search_btitle);
        TextView title = (TextView) dialogView.findViewById(R.id.custom_title);
        bListView = (ListView) dialogView.findViewById(R.id.buildings_listview);
        title.setText("请选择一个小孩");
        treeDialog = builder.listDialog(dialogView);

        if (isBackFinish) {
            treeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        treeDialog.dismiss();
                    }
                    // Returning false lets the dialog's own key handling run after the dismiss.
                    return false;
                }
            });
        }
        treeDialog.setCanceledOnTouchOutside(isBackFinish ? false : true);
        treeDialog.show();
        // Rows are loaded after show(), so refreshHeight sets the height on a window that is
        // already showing.
        initBuilds(childInfoList);
        bListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isBackFinish = true;
                listener.onSelect(childAdapter.getItem(position));
                if (treeDialog != null) {
                    treeDialog.disMiss();
                }
            }
        });
    }

    private void initBuilds(List<ChildInfo> childInfoList) {
        // One adapter is created per PickChildView and kept across calls; setData replaces its
        // rows each time.
        if (childAdapter == null) {
            childAdapter = new ChildAdapter(mContext);
        }
        bListView.setAdapter(childAdapter);
        childAdapter.setData(childInfoList);
        refreshHeight();
    }

    /**
     * Requires showChildDialog to have run first, since bListView, its adapter, search_btitle and
     * treeDialog are all set there.
     */
    public void refreshHeight() {
        int totalHeight = 0;
        ListAdapter listAdapter = bListView.getAdapter();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh and measured with measure(0, 0), an unconstrained spec in
            // both directions, so its natural height is summed.
            View listItem = listAdapter.getView(i, null, bListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        Rect rectangle = new Rect();
        // The context must be an Activity or the cast throws. The title height is the layout's
        // fixed height, known before layout runs.
        Window window = ((Activity) mContext).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int th = search_btitle.getLayoutParams().height;
        // Adds the title height and the top of the visible frame. For example, 5 rows of 120 plus
        // a title of 96 plus 72 gives 768.
        totalHeight += th + rectangle.top;
        WindowManager.LayoutParams p = treeDialog.getWindow().getAttributes();
        // With a screen height of 1920, a total of 768 keeps WRAP_CONTENT. A total of 1920 or more
        // sets the height to 1920 minus twice the 96 title height, which is 1728.
        if (totalHeight > ScreenUtil.screenHeight || totalHeight == ScreenUtil.screenHeight) {
            p.height = ScreenUtil.screenHeight - th * 2;
        } else {
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        treeDialog.getWindow().setAttributes(p);
    }

}
