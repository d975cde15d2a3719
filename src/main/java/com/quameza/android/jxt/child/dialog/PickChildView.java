/*
 * Builds and shows a child-selection dialog. showChildDialog inflates the layout, creates the
 * dialog through ChildChooseDialog.Builder and shows it, then fills the list and sizes the window.
 * Tapping a row passes that ChildInfo to SelectChildListener and closes the dialog. refreshHeight
 * measures every row and caps the window height near the screen height. It casts the context to
 * Activity, so it needs an Activity context.
 */
package com.quameza.android.jxt.child.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.bean.ChildInfo;
import com.quameza.android.jxt.child.adapter.ChildAdapter;
import com.quameza.android.jxt.common.ui.popwindow.SelectChildListener;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;
import com.quameza.android.jxt.parent.R;

import java.util.List;

public class PickChildView {
    /**
     * One adapter is kept across calls and rebound to each freshly inflated ListView.
     */
    private void initBuilds(List<ChildInfo> buildings) {
        if (childAdapter == null) {
            childAdapter = new ChildAdapter(mContext);
        }
        bListView.setAdapter(childAdapter);
        childAdapter.setData(buildings);
        refreshHeight();
    }

    /**
     * Only valid after showChildDialog has set bListView, search_btitle and treeDialog; an earlier
     * call hits null fields.
     */
    public void refreshHeight() {
        int totalHeight = 0;
        ListAdapter listAdapter = bListView.getAdapter();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built and measured with 0,0 (MeasureSpec.UNSPECIFIED), so totalHeight is
            // the list's natural height.
            View listItem = listAdapter.getView(i, null, bListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        Rect rectangle = new Rect();
        Window window = ((Activity) mContext).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int th = search_btitle.getLayoutParams().height;
        // Adds the header's layout height and the status-bar offset (the top of the visible
        // frame); for example, 5 rows of 100, a header of 120 and a top of 60 give 680.
        int height = totalHeight + th + rectangle.top;
        WindowManager.LayoutParams p = treeDialog.getWindow().getAttributes();
        // With screenHeight 1920 and a header of 120, any sum of 1920 or more sets the height to
        // 1920−240=1680; a sum of 680 stays WRAP_CONTENT.
        if (height > ScreenUtil.screenHeight || height == ScreenUtil.screenHeight) {
            p.height = ScreenUtil.screenHeight - th * 2;//根据实际情况写高度
        } else {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        treeDialog.getWindow().setAttributes(p);
    }

    private Context mContext;
    private View dialogView, search_btitle;
    private ChildChooseDialog treeDialog;
    private ListView bListView;
    private ChildAdapter childAdapter;
    private SelectChildListener listener;

    public PickChildView(Context context, SelectChildListener listener) {
        mContext = context;
        this.listener = listener;
    }

    public void showChildDialog(List<ChildInfo> childInfos) {
        ChildChooseDialog.Builder builder = new ChildChooseDialog.Builder(mContext);
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_choose, null);
        search_btitle = dialogView.findViewById(R.id.search_btitle);
        TextView title = (TextView) dialogView.findViewById(R.id.custom_title);
        bListView = (ListView) dialogView.findViewById(R.id.buildings_listview);
        title.setText("请选择一个小孩");
        //绑定listview为平铺列表
        treeDialog = builder.listDialog(dialogView);
        // When isBackFinish is true, the back key dismisses the dialog, and returning false lets
        // normal key handling continue; the next statement also stops outside taps from
        // cancelling.
        if (isBackFinish) {
            treeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        treeDialog.dismiss();
                    }
                    return false;
                }
            });
        }


        treeDialog.setCanceledOnTouchOutside(!isBackFinish);
        treeDialog.show();
        // The list is filled and resized only after show(), so the height change applies to the
        // dialog that is already on screen.
        initBuilds(childInfos);
        bListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isBackFinish = true;
                listener.onSelect(childAdapter.getItem(i));


                if (treeDialog != null) {
                    treeDialog.disMiss();
                }
            }
        });
    }

    private boolean isBackFinish = true;
}
