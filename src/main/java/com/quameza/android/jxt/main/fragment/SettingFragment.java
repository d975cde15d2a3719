package com.quameza.android.jxt.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.http.sdk.HttpFileServerSdk;
import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.Login;
import com.android.http.sdk.bean.UserInfo;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.common.fragment.BaseFragment;
import com.quameza.android.jxt.common.ui.popwindow.SelectChildListener;
import com.quameza.android.jxt.common.ui.popwindow.SelectPopWindow;
import com.quameza.android.jxt.common.util.RoundPicassoTransformation;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.main.activity.MainActivity;
import com.quameza.android.jxt.main.view.ClearCacheDialog;
import com.quameza.android.jxt.main.view.HeaderImgDialog;
import com.quameza.android.jxt.main.view.MySetView;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.activity.FeedbackActivity;
import com.quameza.android.jxt.setting.activity.PasswordActivity;
import com.quameza.android.jxt.setting.activity.SetMessageActivity;
import com.quameza.android.jxt.setting.activity.StuInfoActivity;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import shared.local.data.AppConfig;
import shared.local.data.SharedStatic;

/**
 * The settings tab: the user with the head image, the current child (switched through the child
 * pop-up) and the rows to the settings screens, the cache and the log-out.
 */
@SuppressLint("ValidFragment")
public class SettingFragment extends BaseFragment implements View.OnClickListener, SelectChildListener,
        HeaderImgDialog.OnUserinfoMenuClickListener {

    private static final int REQUEST_CAMERA = 1, REQUEST_LOCAL = 2;

    private MainActivity mainActivity;

    private HeadImageView headView;
    private MySetView childView, infoView, pwdView, payPwdView, noticeView, feedbackView, cacheView, updateView;

    public SettingFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headView = findView(R.id.setting_head);
        Login login = EwxCache.getAccount();
        UserInfo user = login.getUserInfo();
        ((TextView) findView(R.id.setting_name)).setText(
                user == null || Util.isEmpty(user.getRealName()) ? login.getAccount() : user.getRealName());
        ((TextView) findView(R.id.setting_account)).setText(login.getAccount());
        if (user == null || Util.isEmpty(user.getHeadImg())) {
            headView.loadBuddyHeadImage(login.getUserId());
        } else {
            showHead(user.getHeadImg());
        }

        childView = row(R.id.setting_child, "当前孩子");
        childView.setFunTV(currentChildName());
        infoView = row(R.id.setting_info, "个人资料");
        pwdView = row(R.id.setting_pwd, getString(R.string.set_change_pwd));
        payPwdView = row(R.id.setting_paypwd, "重置支付密码");
        noticeView = row(R.id.setting_notice, getString(R.string.set_notice));
        feedbackView = row(R.id.setting_feedback, getString(R.string.feedback));
        cacheView = row(R.id.setting_cache, "清除缓存");
        updateView = row(R.id.setting_update, "检查更新");
        updateView.setFunTV(AppConfig.getVersionName());
        headView.setOnClickListener(this);
        findView(R.id.setting_logout).setOnClickListener(this);
    }

    private MySetView row(int id, String name) {
        MySetView row = findView(id);
        row.setName(name);
        row.setOnClickListener(this);
        return row;
    }

    /**
     * The name of the child SharedStatic holds, among the account's children.
     */
    private String currentChildName() {
        Login login = EwxCache.getAccount();
        if (login.getChildInfos() != null) {
            for (ChildInfo child : login.getChildInfos()) {
                if (child.getStudentId() == SharedStatic.getChildId()) {
                    return child.getName();
                }
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (v == childView) {
            if (EwxCache.getAccount().getChildInfos() != null && !EwxCache.getAccount().getChildInfos().isEmpty()) {
                new SelectPopWindow(activity, this, EwxCache.getAccount().getChildInfos())
                        .showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }
        } else if (v == infoView) {
            StuInfoActivity.start(activity);
        } else if (v == pwdView) {
            PasswordActivity.start(activity);
        } else if (v == payPwdView) {
            Intent intent = new Intent();
            intent.putExtra("from", SettingFragment.class.getSimpleName());
            PasswordActivity.start(activity, intent);
        } else if (v == noticeView) {
            SetMessageActivity.start(activity);
        } else if (v == feedbackView) {
            FeedbackActivity.start(activity);
        } else if (v == cacheView) {
            new ClearCacheDialog(activity, new ClearCacheDialog.OnClearListener() {
                @Override
                public void onDataSet() {
                    cacheView.setFunTV("");
                }
            }).show();
        } else if (v == updateView) {
            mainActivity.CheckUpdate(null);
        } else if (v == headView) {
            new HeaderImgDialog(activity, this).show();
        } else if (v.getId() == R.id.setting_logout) {
            MainActivity.logout(activity, false);
        }
    }

    @Override
    public void onSelect(ChildInfo child) {
        SharedStatic.setChildId(child.getStudentId());
        childView.setFunTV(child.getName());
    }

    @Override
    public void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void openLocal() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_LOCAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        File file = new File(getActivity().getCacheDir(), "head.jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else if (requestCode == REQUEST_LOCAL) {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } else {
                return;
            }
        } catch (Exception e) {
            Util.showToast(getActivity(), "读取图片失败");
            return;
        }
        uploadHead(file);
    }

    private void showHead(String url) {
        Picasso.with(getActivity()).load(url).transform(new RoundPicassoTransformation()).into(headView);
    }

    /**
     * Uploads the picture, then makes its address the user's head image.
     */
    private void uploadHead(File file) {
        HttpFileServerSdk.uploadFile(getActivity(), file, new ActionListener<String>() {
            @Override
            public void OK(final String url) {
                HttpUserServerSdk.updateHeadPic(getActivity(), url, new ActionListener<Boolean>() {
                    @Override
                    public void OK(Boolean obj) {
                        Util.showToast(getActivity(), "修改头像成功");
                        if (EwxCache.getAccount().getUserInfo() != null) {
                            EwxCache.getAccount().getUserInfo().setHeadImg(url);
                        }
                        showHead(url);
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        Util.showToast(getActivity(), "修改头像失败");
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        Util.showToast(getActivity(), "修改头像失败");
                    }
                });
            }

            @Override
            public void ERROR(int code, String message) {
                Util.showToast(getActivity(), "上传头像失败");
            }

            @Override
            public void HTTPERROR(int statusCode) {
                Util.showToast(getActivity(), "上传头像失败");
            }
        });
    }
}
