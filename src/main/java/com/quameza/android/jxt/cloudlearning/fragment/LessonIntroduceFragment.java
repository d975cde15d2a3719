/*
 * Shows a lesson's introduction, its lecturer's name and the lecturer's introduction, all read
 * from the static LessonDetailActivity.data. onInit finds the views and calls requestData, which
 * puts a line break before each image tag. It then parses both HTML texts on a worker thread,
 * where imageGetter builds and sizes each image. The parsed texts go into shared fields, and a
 * QRY_SUCCESS message to handler puts them into the TextViews on the handler's thread. With no
 * lesson data the error state is shown.
 */
package com.quameza.android.jxt.cloudlearning.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.android.http.sdk.bean.cloudcourse.CloudCourseDetail;
import com.quameza.android.jxt.cloudlearning.activity.LessonDetailActivity;
import com.quameza.android.jxt.cloudlearning.views.LoadingLayout;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;
import com.quameza.android.jxt.parent.R;

import java.io.InputStream;
import java.net.URL;

/**
 * 简介Fragment
 */
public class LessonIntroduceFragment extends LessonTabFragment {
    /**
     * 描述TV
     */
    private TextView tvDescription;
    /**
     * 教师名字TV
     */
    private TextView tvTeacher;
    /**
     * 教师简介
     */
    private TextView tvTeacherDescription;

    private LoadingLayout loadingLayout;

    /**
     * Message code sent by the worker thread once both texts are parsed; handleMessage acts on no
     * other code.
     */
    private final int QRY_SUCCESS = 0;

    private CloudCourseDetail data;

    /**
     * Written on the worker thread before the message is sent and read in handleMessage, so they
     * are set by the time the handler reads them.
     */
    private Spanned description;
    private Spanned teacherDescription;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        initView();
    }

    private void initView() {
        loadingLayout = (LoadingLayout) findView(R.id.lesson_detail_loading_layout);
        tvDescription = (TextView) findView(R.id.lesson_introduce_description_tv);
        tvTeacher = (TextView) findView(R.id.lesson_introduce_teacher_tv);
        tvTeacherDescription = (TextView) findView(R.id.lesson_introduce_teacher_description_tv);
        requestData();
    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the
     * fragment, and the TextViews are updated on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QRY_SUCCESS:
                    tvDescription.setText(description);
                    tvTeacherDescription.setText(teacherDescription);
                    loadingLayout.showContent();
                    break;

                default:
                    break;
            }
        }
    };


    void requestData() {
        if (LessonDetailActivity.data != null) {
            // Content is shown at once with the lecturer name; the two descriptions stay empty
            // until the QRY_SUCCESS message arrives.
            loadingLayout.showContent();
            data = LessonDetailActivity.data;
            // replaceAll puts a break before every image tag, so "text<img src=a>" becomes
            // "text<br><img src=a>" and the image starts on its own line.
            if ((data.getShortIntro().contains("<img")) && (!data.getShortIntro().matches("<br>(\\s*)<img"))) {
                data.setShortIntro(data.getShortIntro().replaceAll("<img", "<br><img"));
            }
            if ((data.getLecturerIntroInfo().contains("<img")) && !data.getLecturerIntroInfo().matches("<br>(\\s*)<img")) {
                data.setLecturerIntroInfo(data.getLecturerIntroInfo().replaceAll("<img", "<br><img"));
            }
            tvTeacher.setText(data.getLecturerName());
            // Html.fromHtml calls imageGetter for each image while it parses, and that can open
            // network streams, so parsing runs off the handler's thread.
            new Thread() {
                @Override
                public void run() {
                    description = Html.fromHtml(data.getShortIntro(), imageGetter, null);
                    teacherDescription = Html.fromHtml(data.getLecturerIntroInfo(), imageGetter, null);
                    handler.sendEmptyMessage(QRY_SUCCESS);
                }
            }.start();
        } else {
            loadingLayout.showError();
        }
    }

    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        // Returns null when no image can be built; otherwise the drawable comes back with bounds
        // set.
        public Drawable getDrawable(String source) {
            Drawable drawable;

            // Any source containing "http" is read as a URL; the stream is closed in finally, and
            // any failure while opening or decoding gives null.
            if (source.contains("http")) {
                try {
                    URL url = new URL(source);
                    InputStream in = url.openStream();
                    try {
                        drawable = Drawable.createFromStream(in, "");
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (source.contains("R.drawable.") || source.contains("R.mipmap.")) {
                // Integer.parseInt throws NumberFormatException when the source holds text such as
                // "R.drawable.", not a number; such an image is dropped.
                try {
                    drawable = getResources().getDrawable(Integer.parseInt(source));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }

            } else {
                // Every other source is read as a file path; createFromPath gives null when the
                // file cannot be decoded.
                drawable = Drawable.createFromPath(source);
            }
            if (drawable == null) {
                return null;
            }
            int p = (int) (ScreenUtil.densityDpi / 200 * ScreenUtil.density);
            int height = drawable.getIntrinsicHeight() * p;
            // A scaled height taller than the screen is cut to half the screen height, so with a
            // 1920 px screen a computed 2400 becomes 960; the width is always the screen width
            // less 100, whatever the image's shape.
            if (height > ScreenUtil.screenHeight) {
                height = ScreenUtil.screenHeight / 2;
            }
            drawable.setBounds(0, 0, ScreenUtil.screenWidth - 100, height);
            return drawable;
        }
    };
}
