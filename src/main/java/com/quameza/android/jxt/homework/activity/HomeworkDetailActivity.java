/*
 * Shows the single homework item passed in the "homework" extra. It fills text views with course,
 * class, teacher, due and assigned times and content. When the item has attachments, it lays out
 * one thumbnail per comma-separated URL in a horizontal strip. Each thumbnail is a
 * FriendImageView, and tapping one opens ImageAtlasSeeActivity on the full URL list at that
 * thumbnail's index. findViews must run before updateViews, which writes into the views it looks
 * up.
 */
package com.quameza.android.jxt.homework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeworkDetailActivity extends ToolbarActivity {
    /**
     * Read from the intent in onCreate. updateViews dereferences it without a check, so the extra
     * must be present.
     */
    private HomeWork homeWork;

    private TextView courseTV; //课程
    private TextView gradeTV; //班级
    private TextView teacherTV; //老师
    private TextView finishTimeTV; //完成时间
    private TextView assigningTimeTV; //布置时间
    private TextView contentTV; //内容
    private LinearLayout pictureLay; //图片选择layout
    private HorizontalScrollView scrollView;
    private View lineView;
    /**
     * listFriend and selectedPictureAll are filled together in the same order. A thumbnail's index
     * in listFriend is therefore also its URL's index in selectedPictureAll.
     */
    private List<FriendImageView> listFriend = new ArrayList<>();
    private ArrayList<String> selectedPictureAll = new ArrayList<>();


    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, null);
    }

    /**
     * Starts the screen for a result with the caller's request code, copying over any extras of
     * the passed intent.
     */
    public static void start(Activity activity, int requestCode, Intent intent) {
        Intent i = new Intent();
        i.setClass(activity, HomeworkDetailActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            i.putExtras(intent);
        }
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.homewrok_detail_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);

        homeWork = (HomeWork) getIntent().getSerializableExtra("homework");
        initTitle();
        findViews();
        updateViews();
    }

    @Override
    public void onBackPressed() {
        // Returns result code 1 to the caller when the user presses back.
        setResult(1);
        super.onBackPressed();
    }

    void initTitle() {
        setTitle(com.base.fsr.uikit.R.string.empty);
        setToolbarTitle(getString(R.string.homework_detail_title));
    }

    void findViews() {
        courseTV = (TextView) findViewById(R.id.homework_detail_courses);
        gradeTV = (TextView) findViewById(R.id.homework_detail_class);
        teacherTV = (TextView) findViewById(R.id.homework_detail_teacher);
        finishTimeTV = (TextView) findViewById(R.id.homework_detail_complete);
        assigningTimeTV = (TextView) findViewById(R.id.homework_detail_assigning);
        contentTV = (TextView) findViewById(R.id.homework_detail_content);
        pictureLay = (LinearLayout) findViewById(R.id.homework_detail_images_contain_lay);
        scrollView = (HorizontalScrollView) findViewById(R.id.homework_detail_images_contain_slay);
        lineView = findViewById(R.id.homework_detail_images_contain_line);
    }

    void updateViews() {
        courseTV.setText(getString(R.string.homework_detail_courses, homeWork.getCourseName()));
        // Grade name and class name are joined with no separator into a single format argument.
        gradeTV.setText(getString(R.string.homework_detail_class, homeWork.getGradeName() + homeWork.getClassName()));
        teacherTV.setText(getString(R.string.homework_detail_teacher, homeWork.getTeacherName()));
        finishTimeTV.setText(getString(R.string.homework_detail_complete, Util.DateToString(new Date(homeWork.getOverTime()), 0)));
        assigningTimeTV.setText(getString(R.string.homework_detail_assigning, Util.DateToString(new Date(homeWork.getCreatetime()), 0)));
        contentTV.setText(getString(R.string.homework_detail_content, homeWork.getContent()));
        // Attachments count only when the flag equals "y" in any letter case. Otherwise the image
        // strip and its divider are GONE and no thumbnails are built.
        boolean showImageLayout = homeWork.getHasAttach().equalsIgnoreCase("y");
        scrollView.setVisibility(showImageLayout ? View.VISIBLE : View.GONE);
        lineView.setVisibility(showImageLayout ? View.VISIBLE : View.GONE);
        if (showImageLayout) {
            // String.split drops trailing empty strings. So "a,b," gives two thumbnails, while
            // "a,,b" gives three, the middle one with an empty path.
            String[] pictures = homeWork.getAttachUrls().split(",");
            for (String imagePath : pictures) {
                FriendImageView friendImageView = new FriendImageView(imagePath);
                // Inserting at the current child count appends, keeping the thumbnails in URL
                // order.
                pictureLay.addView(friendImageView.getFriendView(), pictureLay.getChildCount());
                selectedPictureAll.add(imagePath);
                listFriend.add(friendImageView);
            }
        }
    }


    public class FriendImageView implements View.OnClickListener {
        private View friendView;
        public ImageView friendImg;
        public ImageView deleteImg;
        public String imagePath = "";

        public FriendImageView(String imagePath) {
            // Inflated with pictureLay as parent only for layout params, not attached. updateViews
            // adds the view to pictureLay afterwards.
            friendView = LayoutInflater.from(HomeworkDetailActivity.this).inflate(R.layout.assigning_image_view_item, pictureLay, false);
            friendImg = (ImageView) friendView.findViewById(R.id.assigning_photo_item_img);
            friendImg.setOnClickListener(this);
            deleteImg = (ImageView) friendView.findViewById(R.id.assigning_photo_item_delete);
            // The delete button is hidden because this screen only displays images.
            deleteImg.setVisibility(View.GONE);
            this.imagePath = imagePath;
            // Picasso shows default_img while the image loads and keeps it if the load fails.
            Picasso.with(HomeworkDetailActivity.this).load(imagePath).error(R.drawable.default_img).placeholder(R.drawable.default_img).into(friendImg);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.assigning_photo_item_img:
                    // FROM_TYPE 5 makes the viewer load every entry as a web URL. The position is
                    // this thumbnail's index in listFriend, which matches its URL's index in
                    // selectedPictureAll.
                    Intent atlasSeeIntent = new Intent(bActivity, ImageAtlasSeeActivity.class);
                    atlasSeeIntent.putExtra(ImageAtlasSeeActivity.FROM_TYPE, 5);
                    atlasSeeIntent.putExtra("Urls", selectedPictureAll);
                    atlasSeeIntent.putExtra("position", listFriend.indexOf(this));
                    ImageAtlasSeeActivity.start(bActivity, atlasSeeIntent);
                    break;
                default:
                    break;
            }
        }

        public View getFriendView() {
            return friendView;
        }
    }
}
