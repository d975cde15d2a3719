/*
 * Screen where a teacher composes and publishes homework: a class, a date, up to six local images
 * and the content text. The publish menu item uploads each selected image through
 * HttpFileServerSdk and joins the returned paths with commas into upLoadPaths. It then calls
 * createHomeWork with the ids from info, the text, those paths and the date parsed back from
 * dateChoosedTV. On success it opens HomeworkActivity with "refresh" set and finishes.
 * selectedPictureAll, listFriend and the thumbnail views in friendLL are kept in step: each added
 * path gets one FriendImageView, and removing it drops it from all three.
 */
package com.quameza.android.jxt.homework.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.HttpFileServerSdk;
import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.TeacherInfo;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.homework.utils.ImageLoaderUtil;
import com.quameza.android.jxt.parent.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布作业界面
 *
 */
public class AssigningHomeworkActivity extends ToolbarActivity implements View.OnClickListener{


    /**
     * These request codes tell onActivityResult which picker is returning.
     */
    private static final int REQUEST_IMAGE = 256;//照片选择
    private static final int REQUEST_CLASS = 257;//班级选择

    private ImageView addImage;//发布图片
    private LinearLayout friendLL;
    /**
     * Used both as the picker's selection limit and by notyPicChange to hide the add button once 6
     * images are chosen.
     */
    private final int PIC_MAX_LENGTH = 6;//最多可选6张照片
    /**
     * Holds only the paths that were newly added by the most recent picker result.
     */
    private ArrayList<String> mSelectPath;
    private List<FriendImageView> listFriend = new ArrayList<>();
    private ArrayList<String> selectedPictureAll = new ArrayList<String>();//选择后的图片数组

    //班级
    private TextView classChoosedTV;//所选班级
    //日期
    private TextView dateChoosedTV;//所选日期
    /**
     * The month is zero-based, as Calendar and DatePickerDialog use it, and setMinDate adds 1 only
     * for display.
     */
    private int mMinYear, mMinMonth, mMinDay;//发布日期
    //作业内容
    private EditText content;//作业内容
    /**
     * Static, so it is shared by every instance. assigningHomework resets it to null before a run,
     * and each successful upload appends to it.
     */
    private static String upLoadPaths=null;
    private int upLoadCount;

    /**
     * Supplies the grade, class and course ids for createHomeWork. It starts as the first cached
     * class and is replaced by the class picker's result.
     */
    private TeacherInfo info;
    private String defaultClass;//默认班级

    public static void start(Context context) {
        start(context, null);
    }


    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and removes the activities
     * above it, instead of stacking a second screen.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, AssigningHomeworkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.assigning_homework_lay;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        // initData must run before initView, because initView formats defaultClass into the class
        // label.
        initData();
        initTitle();
        initView();
        requesDate();
    }
    /**
     * 初始化数据
     */
    void initData() {
        Calendar c = Calendar.getInstance();
        mMinYear = c.get(Calendar.YEAR);
        mMinMonth = c.get(Calendar.MONTH);
        mMinDay = c.get(Calendar.DAY_OF_MONTH);
        //获取班级默认信息
        List<TeacherInfo> teacherInfoList = EwxCache.getAccount().getSchoolSimpleInfo().getTeacherClassInfos();
        // A null class list leaves info null and the label empty. Otherwise the first class is
        // used, shown as "(" + grade name + class name + ")", with no separator between the two
        // names.
        info = teacherInfoList == null ? null : teacherInfoList.get(0);
        defaultClass = teacherInfoList == null ? getString(com.base.fsr.uikit.R.string.empty) : "(" + info.getGradeName() +info.getClassName() + ")";
    }

    void initTitle() {
        setTitle(getString(com.base.fsr.uikit.R.string.empty));
        setToolbarTitle(getString(R.string.homework_assigning));
    }

    void requesDate(){

    }

    void initView() {
        //添加图片
        addImage = (ImageView) findViewById(R.id.assigning_add_photo);
        addImage.setOnClickListener(this);
        friendLL = (LinearLayout) findViewById(R.id.assigning_add_photo_lay);

        classChoosedTV = (TextView) findViewById(R.id.assigning_class_choosed_text);
        classChoosedTV.setText(String.format(getString(R.string.assigning_homework_courses), defaultClass));
        classChoosedTV.setOnClickListener(this);

        dateChoosedTV = (TextView) findViewById(R.id.assigning_date_choosed_text);
        dateChoosedTV.setOnClickListener(this);
        // upLoadData parses this text back with Util.StringToDate using the same format code 0, so
        // the label's text is the only source of the homework date.
        dateChoosedTV.setText(Util.DateToString(new Date(System.currentTimeMillis()), 0));

        content = (EditText) findViewById(R.id.assigning_content);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_assigning:
                assigningHomework();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.homework_assigning_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(final int requestCode,final int resultCode, final Intent data) {
        // Results arrive here from both pickers and are told apart by the request code. Cancelled
        // results leave the current state unchanged.
        if (requestCode == REQUEST_IMAGE) {//图片选择
            if (resultCode == RESULT_OK) {
                //添加照片
                mSelectPath = data.getStringArrayListExtra("select_result");
                for (FriendImageView friend : new ArrayList<>(listFriend)) {
                    if (!mSelectPath.contains(friend.imagePath)) {
                        friend.remove();
                    }
                }
                // The picker is given the current selection as default_list, so its result repeats
                // paths already shown. Removing them leaves only new paths. For example, with [a,
                // b] shown and a result of [a, b, c], only c gets a new thumbnail.
                mSelectPath.removeAll(selectedPictureAll);
                selectedPictureAll.addAll(mSelectPath);
                //判断添加图片
                for (String p : mSelectPath) {
                    FriendImageView friendImageView = new FriendImageView(p);
                    // Each new thumbnail is inserted before friendLL's last child, so the view
                    // that was last stays last.
                    friendLL.addView(friendImageView.getFriendView(), friendLL.getChildCount() - 1);
                    listFriend.add(friendImageView);
                }
                notyPicChange();
            }
        } else if (requestCode == REQUEST_CLASS) {//班级选择
            if (resultCode == RESULT_OK) {
                info=(TeacherInfo)data.getSerializableExtra(ClassChooseActivity.EXTRA_CLASS_RESULT);
                // The class label is rebuilt from the chosen TeacherInfo in the same "(grade
                // class)" form that initData uses.
                refreshClass("(" + info.getGradeName() +info.getClassName() + ")");
            }
        }
    }

    void refreshClass(String className) {
        classChoosedTV.setText(String.format(getString(R.string.assigning_homework_courses),className));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assigning_class_choosed_text://班级选择
                Intent intent2 = new Intent();
                intent2.setClass(this, ClassChooseActivity.class);
                startActivityForResult(intent2, REQUEST_CLASS);
                break;
            case R.id.assigning_date_choosed_text://日期选择
                // The dialog opens on the last chosen date, or on today's date if none has been
                // chosen.
                DatePickerDialog dpg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        setMinDate(year, monthOfYear, dayOfMonth);
                    }
                }, mMinYear, mMinMonth, mMinDay);
                dpg.show();
                break;
            case R.id.assigning_add_photo://图片选择
                Intent intent1 = new Intent(this, MultiImageSelectorActivity.class);
                intent1.putExtra("show_camera", true);
                intent1.putExtra("max_select_count", PIC_MAX_LENGTH);//PIC_MAX_LENGTH最多可选6张照片
                intent1.putExtra("select_count_mode", 1);
                // Passing the existing selection lets the picker show those images as already
                // chosen.
                if (selectedPictureAll != null && selectedPictureAll.size() > 0) {
                    intent1.putExtra("default_list", selectedPictureAll);
                }
                startActivityForResult(intent1, REQUEST_IMAGE);
                break;
        }
    }
    /**设置日期**/
    private void setMinDate(int year, int month, int day) {
        mMinYear = year;
        mMinMonth = month;
        mMinDay = day;
        dateChoosedTV.setText(mMinYear + "-" + (month + 1) + "-" + day);
    }
    /**添加删除图片按钮刷新**/
    private void notyPicChange() {
        // The add button is hidden at 6 or more images and shown again when a removal drops the
        // count to 5.
        if (selectedPictureAll.size() > PIC_MAX_LENGTH - 1) {
            addImage.setVisibility(View.GONE);
        } else {
            addImage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 发布作业
     * */
    void assigningHomework(){
        if (info == null) {
            com.quameza.android.jxt.common.util.Util.showToast(getApplicationContext(), "请选择班级");
            return;
        }
        // With no images, the homework is published at once with null attachments.
        if(selectedPictureAll==null||selectedPictureAll.isEmpty()){
            upLoadData(null);
            return;
        }
        upLoadPaths = null;
        upLoadCount = 0;
        //上传图片文件
        for(int i=0;i<selectedPictureAll.size();i++){
            upLoadFile(new File(selectedPictureAll.get(i)),i,selectedPictureAll.size());
        }
    }
    /**
     * 上传作业图片
     * */
    void upLoadFile(File file,final int i,final int size){
        HttpFileServerSdk.uploadFile(getApplicationContext(), file,
                new ActionListener<String>() {
                    @Override
                    public void OK(String obj) {
                        // The first path starts the string, and later paths are appended after a
                        // comma, in the order the responses arrive.
                        if (upLoadPaths == null) {
                            upLoadPaths = obj;
                        } else {
                            upLoadPaths = upLoadPaths + "," + obj;
                        }
                        // Publishing starts once every upload has succeeded, and it sends all
                        // the collected paths.
                        upLoadCount++;
                        if (upLoadCount == size) {//最后一张图片上传完成，上传作业文本内容
                            upLoadData(upLoadPaths);
                        }
                    }
                    @Override
                    public void ERROR(int errorcode, String message) {
                        com.quameza.android.jxt.common.util.Util.showToast(getApplicationContext(), "图片上传失败");
                    }
                    @Override
                    public void HTTPERROR(int statusCode) {
                        com.quameza.android.jxt.common.util.Util.showToast(getApplicationContext(), "图片上传失败");
                    }
                });
    }
    /**
     * 发表作业
     * */
    void upLoadData(String attachUrls) {
        // The date label's text is converted to epoch milliseconds for the homework date.
        HttpSchoolServerSdk.createHomeWork(getApplicationContext(), info.getGradeId(),
                info.getClassId(), info.getCourseId(), content.getText().toString(),attachUrls,Util.StringToDate(dateChoosedTV
                .getText().toString(), 0).getTime(), new ActionListener<Long>() {
                    @Override
                    public void OK(Long obj) {
                        // On success, HomeworkActivity is asked to refresh and this screen closes.
                        com.quameza.android.jxt.common.util.Util.showToast(getApplicationContext(), "发布成功！");
                        Intent intent = new Intent();
                        intent.putExtra("refresh", true);
                        HomeworkActivity.start(AssigningHomeworkActivity.this,intent);
                        finish();
                    }

                    @Override
                    public void ERROR(int errorcode, String message) {
                        com.quameza.android.jxt.common.util.Util.showToast(getApplicationContext(), "发布失败");
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        com.quameza.android.jxt.common.util.Util.showToast(getApplicationContext(), "发布失败");
                    }
                });

    }
    /**
     * One removable thumbnail for a selected image path. Tapping the image opens the gallery
     * viewer, and tapping the delete icon removes the image.
     */
    public class FriendImageView implements View.OnClickListener{

        public String imagePath = "";
        private View friendView;
        public ImageView friendImg;
        public ImageView deleteImg;

        public FriendImageView(String imagePath) {
            // Inflated with friendLL as the parent only for layout parameters and not attached;
            // onActivityResult adds it to friendLL.
            this.friendView = LayoutInflater.from(AssigningHomeworkActivity.this).inflate(R.layout.assigning_image_view_item, friendLL, false);
            this.friendImg = (ImageView) friendView.findViewById(R.id.assigning_photo_item_img);
            this.friendImg.setOnClickListener(this);
            this.deleteImg = (ImageView) friendView.findViewById(R.id.assigning_photo_item_delete);
            this.deleteImg.setOnClickListener(this);
            this.imagePath = imagePath;
           ImageLoaderUtil.loadLocalUrl(imagePath, friendImg);
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.assigning_photo_item_img:
                    Intent atlasSeeIntent = new Intent(bActivity, ImageAtlasSeeActivity.class);
                    atlasSeeIntent.putExtra("fromType", 6);
                    atlasSeeIntent.putExtra("Urls", selectedPictureAll);
                    // The index in listFriend matches the index in selectedPictureAll, because
                    // both lists are appended together and pruned together. This opens the viewer
                    // on the tapped image.
                    atlasSeeIntent.putExtra("position", listFriend.indexOf(this));
                    ImageAtlasSeeActivity.start(bActivity, atlasSeeIntent);
                    break;
                case R.id.assigning_photo_item_delete:
                    remove();
                    break;
            }
        }

        public void remove() {
            listFriend.remove(this);
            // Removes the first equal path. Duplicates are never added, because onActivityResult
            // strips paths that are already selected.
            selectedPictureAll.remove(imagePath);
            friendLL.removeView(friendView);
            notyPicChange();
        }

        public View getFriendView() {
            return friendView;
        }
    }

}
