/*
 * Lets the user rate and comment on a lesson whose id comes from the "lessonId" extra. The toolbar
 * button checks the trimmed text, then posts the rating and the text. On success it returns
 * RESULT_OK with the launching intent and closes. On failure it shows a toast and keeps the screen
 * open for a retry.
 */
package com.quameza.android.jxt.cloudlearning.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.ui.ratingbar.CustomRatingBar;
import com.quameza.android.jxt.parent.R;

/**
 * 课程评论
 */
public class LessonCommentActivity extends ToolbarActivity {

    private CustomRatingBar ratingBar;
    private EditText editText;
    private int lessonId;

    @Override
    protected int getLayoutResource() {
        return R.layout.lesson_comment_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is sent unchanged.
        lessonId = getIntent().getIntExtra("lessonId",0);
        setToolbarTitle("评价");
        initView();
    }

    private void initView() {
        // The toolbar's text button is labelled, coloured and made visible here to act as the
        // submit button.
        TextView tvCommit = (TextView) findViewById(R.id.id_txt_btn);
        ratingBar = (CustomRatingBar) findViewById(R.id.lesson_comment_rb);
        editText = (EditText) findViewById(R.id.lesson_comment_et);

        tvCommit.setText("提交");
        tvCommit.setTextColor(Color.WHITE);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                // Blank or whitespace-only text shows an inline error and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    editText.setError("请输入评论内容");
                } else {
                    // The rating is scaled by ten, truncated to an int and sent as a string: 3.5
                    // gives "35" and 3.46 gives "34".
                    HttpCloudCourseServerSdk.comment(LessonCommentActivity.this, lessonId, (int) (ratingBar.getRating()*10) + "", content, new ActionListener<String>() {
                        @Override
                        public void OK(String obj) {
                            editText.setText("");
                            // Returns the launching intent so the caller gets back its own extras,
                            // such as lessonId.
                            LessonCommentActivity.this.setResult(RESULT_OK, getIntent());
                            finish();
                        }

                        @Override
                        public void ERROR(int code, String message) {
                            showToast("发表评论失败");
                        }

                        @Override
                        public void HTTPERROR(int statusCode) {
                            showToast("发表评论失败");
                        }
                    });
                }
            }
        });


    }
}
