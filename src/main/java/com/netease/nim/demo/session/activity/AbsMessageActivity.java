/*
 * Drives the chat screen's bottom input area on top of AbsBaseMessageActivity: text entry with
 * emoticons, hold-to-talk voice recording, an emoji panel and a paged grid of extra functions,
 * plus the long-press menu on message items and a tip for incoming messages. Button clicks funnel
 * through one listener into switch and toggle methods that keep the keyboard, emoji panel,
 * more-function panel and audio button mutually exclusive. They use delayed runnables on uiHandler
 * that every hide call cancels first. Picked or captured images travel through onActivityResult,
 * are parked in a pending-send holder and are sent from onResume, while actual sending, the item
 * list and the handler come from the base class.
 */
package com.netease.nim.demo.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quameza.android.jxt.common.util.sys.ClipboardUtil;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.netease.nim.demo.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.demo.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.demo.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.netease.nim.demo.common.ui.listview.ListViewUtil;
import com.netease.nim.demo.common.util.media.ImageUtil;
import com.netease.nim.demo.common.util.string.StringUtil;
import com.netease.nim.demo.file.browser.FileBrowserActivity;
import com.netease.nim.demo.session.adapter.MoreFunctionGridviewAdapter;
import com.netease.nim.demo.session.adapter.MoreFunctionPagerAdapter;
import com.netease.nim.demo.session.emoji.EmoticonView;
import com.netease.nim.demo.session.emoji.IEmojiSelectedListener;
import com.netease.nim.demo.session.emoji.MoonUtil;
import com.netease.nim.demo.session.helper.MessageHelper;
import com.netease.nim.demo.session.helper.SendImageHelper;
import com.netease.nim.demo.session.helper.VideoMessageHelper;
import com.netease.nim.demo.session.model.MsgListItem;
import com.netease.nim.demo.session.model.extension.GuessAttachment;
import com.netease.nim.demo.util.AttachmentStore;
import com.netease.nim.demo.util.storage.StorageType;
import com.netease.nim.demo.util.storage.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import db.GroupSetDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息收发主界面
 *
 */
public abstract class AbsMessageActivity extends AbsBaseMessageActivity implements IAudioRecordCallback, IEmojiSelectedListener {

    protected ViewGroup listviewContainer;     // 消息列表布局
    protected LinearLayout messageActivityBottomLayout; // 底部布局

    /**
     * Inflated lazily by addMoreFunctionLayout, so it stays null until the more button is first
     * tapped; every access outside that path checks for null.
     */
    protected View moreFuntionBottomLayout;
    /**
     * Tells initMoreFunctionLayout whether the item grid has been built; reset to false whenever
     * the layout is newly inflated, so the adapter is set up once per inflation.
     */
    private boolean moreFuntionBottomLayoutHasSetup = false;

    //主页面部分View
    protected View messageInputBar;
    protected View switchToTextButtonInInputBar;    // 文字消息开关
    protected View switchToAudioButtonInInputBar;   // 语音消息开关
    protected View moreFuntionButtonInInputBar;     // 更多消息开关
    protected View sendMessageButtonInInputBar;     // 发送消息按钮
    protected EditText messageEditText;
    protected Button audioRecordBtn;                // 语音录入按钮

    // 语音动画布局
    protected FrameLayout audioAnimLayout;
    /**
     * Shows elapsed recording time; its base is reset to the current elapsed realtime on both
     * start and stop.
     */
    private Chronometer time;
    /**
     * Tip text and its container switch between the normal cancel hint and the red
     * release-to-cancel look in updateTimerTip.
     */
    private TextView timerTip;
    private LinearLayout timerTipContainer;

    // 表情
    protected View emojiButtonInInputBar;
    private LinearLayout emojiLayout;
    protected LinearLayout emojiPage;
    protected ViewPager viewPager;
    /**
     * Created on the first showEmojiLayout call and reused afterwards.
     */
    protected EmoticonView gifView = null;
    /**
     * Upper limit passed for album multi-select; camera picks are forced to one image in
     * showSelector.
     */
    public static final int PICK_IMAGE_COUNT = 9;
    public static final String MIME_JPEG = "image/jpeg";
    public static final String JPG = ".jpg";
    
    // 语音相关
    protected AudioRecorder audioMessageHelper; // 语音消息发送助手类
    /**
     * Result of the last startRecord call; cancelAudioRecord ignores finger moves while it is
     * false.
     */
    private boolean started = false;
    /**
     * Last cancel state drawn in the timer tip, so repeated move events with the same state change
     * nothing.
     */
    private boolean cancelled = false;
    /**
     * Set on ACTION_DOWN and cleared on any later event; onStartAudioRecord only restyles the
     * button while it is true.
     */
    private boolean touched = false;    // 是否按着

    protected MenuItem menuItem;
    // 更多功能 item 列表
    protected List<MoreFunctionGridviewAdapter.MoreFunctionItemHolder> moreFunctionItemHolders;

    // 监听
    private View.OnClickListener clickListener = new View.OnClickListener() { // 点击事件
        @Override
        public void onClick(View v) {
            // Compares the clicked view by identity with the input-bar buttons wired in
            // initInputBar; any other view is ignored.
            if (v == switchToTextButtonInInputBar) {
                switchToTextLayout(true);
            } else if (v == sendMessageButtonInInputBar) {
                onTextMessageSendButtonPressed();
            } else if (v == switchToAudioButtonInInputBar) {
                switchToAudioLayout();
            } else if (v == moreFuntionButtonInInputBar) {
                toggleMoreFunctionLayout();
            } else if (v == emojiButtonInInputBar) {
                toggleEmojiLayout();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run first, because every later init step and restoreText dereference the
        // views it looks up.
        findViews();
        initInputBar();
        initTextEdit();
        initAudioRecordButton();

        // Sets the initial send/more button state from whatever text is already in the box,
        // without clearing it.
        restoreText(false);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the resource from getMenuRes so subclasses can swap the menu, then lets
        // initMenu adjust its items.
        getMenuInflater().inflate(getMenuRes(), menu);
        initMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is passed to the onMenuKeyPressed hook before the default handling.
        onMenuKeyPressed(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recorder exists only after the first hold-to-talk press; leaving the screen ends any
        // recording with the cancel flag set.
        if (audioMessageHelper != null) {
            onEndAudioRecord(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends any image parked by onActivityResult; Android delivers the result before onResume,
        // so the pending data is already set here.
        sendImageAfterResume();
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL); // 音量键控制通话音量
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Cleanup of the tip timer and keyboard runs after the default back handling.
        super.onBackPressed();
        removeHandlerCallback();
        hideInputMethod();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            // 4120 is the request code pickImage and the retake path use, and 4121 the one used
            // when opening the camera preview screen.
            if (requestCode == 4120) {
                onPickImageActivityResult(data, requestCode);
            } else if (requestCode == 4121) {
                onPreviewImageActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 4098) {
                // These two codes belong to the video flow; videoMessageHelper is created lazily
                // in the video item listener.
                videoMessageHelper.onGetLocalVideoResult(requestCode, resultCode, data);
            } else if (requestCode == 4097) {
                videoMessageHelper.onCaptureVideoResult(requestCode, resultCode, data);
            }
        }
    }

    // 查找view
    protected void findViews() {
        listviewContainer = (ViewGroup) findViewById(R.id.message_activity_list_view_container);
        messageActivityBottomLayout = (LinearLayout) findViewById(R.id.messageActivityBottomLayout);
        messageInputBar = findViewById(R.id.textMessageLayout);
        switchToTextButtonInInputBar = findViewById(R.id.buttonTextMessage);
        switchToAudioButtonInInputBar = findViewById(R.id.buttonAudioMessage);
        moreFuntionButtonInInputBar = findViewById(R.id.buttonMoreFuntionInText);
        emojiButtonInInputBar = findViewById(R.id.emoji_button);
        sendMessageButtonInInputBar = findViewById(R.id.buttonSendMessage);
        messageEditText = (EditText) findViewById(R.id.editTextMessage);
        audioRecordBtn = (Button) findViewById(R.id.audioRecord);
        audioAnimLayout = (FrameLayout) findViewById(R.id.layoutPlayAudio);
        time = (Chronometer) findViewById(R.id.timer);
        timerTip = (TextView) findViewById(R.id.timer_tip);
        timerTipContainer = (LinearLayout) findViewById(R.id.timer_tip_container);
        emojiLayout = (LinearLayout) findViewById(R.id.message_activity_emoji_layout);
        viewPager = (ViewPager) findViewById(R.id.message_activity_emoji_viewpager);
        emojiPage = (LinearLayout) findViewById(R.id.message_activity_emoji_page);

        // Starts in text mode: the audio switch is offered and the text switch hidden.
        switchToTextButtonInInputBar.setVisibility(View.GONE);
        switchToAudioButtonInInputBar.setVisibility(View.VISIBLE);

        // 家长不能聊天
        List<Long> teamIDs = GroupSetDao.getInstance(context).getParentNotAllowSpeakGroupIds(); // 查询全部家长不允许群聊的team
        // The bottom bar is hidden only for team sessions whose receiverid, converted with
        // Long.valueOf, is in the list from GroupSetDao; a null list leaves it visible.
        if (teamIDs != null && teamIDs.contains(Long.valueOf(receiverid)) && getSessionTypeEnum() == SessionTypeEnum.Team) {
            messageActivityBottomLayout.setVisibility(View.GONE);
        } else {
            messageActivityBottomLayout.setVisibility(View.VISIBLE);
        }
    }


    private void initInputBar() {
        // All five buttons share clickListener, which dispatches by view identity.
        switchToTextButtonInInputBar.setOnClickListener(clickListener);
        switchToAudioButtonInInputBar.setOnClickListener(clickListener);
        emojiButtonInInputBar.setOnClickListener(clickListener);
        sendMessageButtonInInputBar.setOnClickListener(clickListener);
        moreFuntionButtonInInputBar.setOnClickListener(clickListener);
    }

    @Override
    public void onListViewStartScroll() {
        // Scrolling the list closes the keyboard and both panels.
        hideAllInputLaout();
    }

    @Override
    public void onListViewBlankDoubleClick() {
    }

    @Override
    public void onListViewSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public void onListViewScrollToBottom() {
    }

    private Runnable hideAllInputLayoutRunnable; // 隐藏输入布局

    private void hideAllInputLaout() {
        // The runnable is built once and reused, so the same instance is posted on every scroll
        // start.
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    hideInputMethod();
                    hideMoreFunctionLayout();
                    hideEmojiLayout();
                }
            };
        }
        // Waits the system double-tap timeout before hiding; each scroll start posts again, adding
        // another delayed run.
        uiHandler.postDelayed(hideAllInputLayoutRunnable, ViewConfiguration.getDoubleTapTimeout());
    }

    @Override
    public boolean onViewHolderLongClick(View clickView, View viewHolderView, MsgListItem item) {
        // Long presses are swallowed while a voice recording is in progress; true is returned
        // either way, so the long click is always consumed.
        if (needResponClickEvent()) {
            showLongClickAction(item);
        }
        return true;
    }

    //region EmoticonPicker Listener
    @Override
    public void onAudioStartPlay() {

    }

    @Override
    public void onAudioEndPlay() {

    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        // The "/DEL" key from the emoji panel acts as backspace by sending a delete key-down event
        // to the edit text.
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            // With no selection the positions are negative, and clamping to 0 inserts at the
            // start; with a range selected, e.g. 2..5, the selected text is replaced by the key.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }

    }

    //endregion

    //region MoreMessageLayout
    private void switchToTextLayout(boolean needShowInput) {
        // Hiding the panels also cancels their pending delayed show runnables, so they cannot pop
        // up after the switch.
        hideEmojiLayout();
        hideMoreFunctionLayout();
        audioRecordBtn.setVisibility(View.GONE);
        messageEditText.setVisibility(View.VISIBLE);
        switchToTextButtonInInputBar.setVisibility(View.GONE);
        switchToAudioButtonInInputBar.setVisibility(View.VISIBLE);
        messageInputBar.setVisibility(View.VISIBLE);
        if (needShowInput) {
            // The keyboard is raised 200 ms later via showTextRunnable; hideInputMethod removes
            // that runnable if something hides input first.
            uiHandler.postDelayed(showTextRunnable, 200);
        } else {
            hideInputMethod();
        }
    }

    private void onTextMessageSendButtonPressed() {
        // Sending goes through the base class; the box is then cleared, which also flips the send
        // button back to the more button via checkSendButtonEnable.
        super.sendTextMessage(messageEditText.getText().toString());
        restoreText(true);
    }


    /**
     * 切换到语音输入布局
     */
    private void switchToAudioLayout() {
        // Replaces the text box with the hold-to-talk button, closes the keyboard and both panels,
        // and swaps which mode switch is visible.
        messageEditText.setVisibility(View.GONE);
        audioRecordBtn.setVisibility(View.VISIBLE);
        hideInputMethod();
        hideEmojiLayout();
        hideMoreFunctionLayout();

        switchToAudioButtonInInputBar.setVisibility(View.GONE);
        switchToTextButtonInInputBar.setVisibility(View.VISIBLE);
    }

    /**
     * Delay in milliseconds used before showing a panel and before the follow-up scrolls to the
     * list bottom.
     */
    private static final int SHOW_LAYOUT_DELAY = 200;
    /**
     * Posted by showEmojiLayout and cancelled by hideEmojiLayout.
     */
    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emojiLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Posted by showMoreFunctionLayout and cancelled by hideMoreFunctionLayout; the layout is
     * non-null by then because showMoreFunctionLayout inflates it first.
     */
    private Runnable showMoreFuncRunnable = new Runnable() {
        @Override
        public void run() {
            moreFuntionBottomLayout.setVisibility(View.VISIBLE);
        }
    };
    // 切换更多功能布局
    protected void toggleMoreFunctionLayout() {
        // A layout that has not been inflated yet counts as hidden, so the first tap shows it.
        if (moreFuntionBottomLayout == null || moreFuntionBottomLayout.getVisibility() == View.GONE) {
            showMoreFunctionLayout();
        } else {
            hideMoreFunctionLayout();
        }
    }

    private void toggleEmojiLayout() {
        if (emojiLayout == null || emojiLayout.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout();
        }
    }

    // 隐藏表情布局
    protected void hideEmojiLayout() {
        // Removing the pending show first prevents a queued runnable from reopening the panel
        // after it is hidden.
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emojiLayout != null) {
            emojiLayout.setVisibility(View.GONE);
        }
    }

    // 隐藏下边更多功能布局
    private void hideMoreFunctionLayout() {
        uiHandler.removeCallbacks(showMoreFuncRunnable);
        if (moreFuntionBottomLayout != null) {
            moreFuntionBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputMethod() {
        // Cancels a pending keyboard show before hiding, then clears focus, which also makes the
        // focus listener recheck the send button.
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    /**
     * Shows the text box in place of the hold-to-talk button; used before opening the emoji panel.
     */
    private void hideAudioLayout() {
        audioRecordBtn.setVisibility(View.GONE);
        messageEditText.setVisibility(View.VISIBLE);

        switchToTextButtonInInputBar.setVisibility(View.GONE);
        switchToAudioButtonInInputBar.setVisibility(View.VISIBLE);
    }

    /**
     * 展开表情布局
     */
    private void showEmojiLayout() {
        hideInputMethod();
        hideMoreFunctionLayout();
        hideAudioLayout();
        // Focus stays on the box so emoji inserted through onEmojiSelected land at the cursor.
        messageEditText.requestFocus();
        // The panel is posted to show after SHOW_LAYOUT_DELAY and is also made visible right away
        // on the next line.
        uiHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
        emojiLayout.setVisibility(View.VISIBLE);
        if (gifView == null) {
            // EmoticonView receives this activity both as context and as the emoji-selected
            // listener, which feeds onEmojiSelected.
            gifView = new EmoticonView(this, this, viewPager, emojiPage);
        }
        gifView.showEmojis();
    }

    private void addMoreFunctionLayout() {
        // Inflates into messageActivityBottomLayout only once; initMoreFunctionLayout is still
        // called every time but builds items only while the setup flag is false.
        if (moreFuntionBottomLayout == null) {
            View.inflate(this, R.layout.message_activity_more_function_layout, messageActivityBottomLayout);
            moreFuntionBottomLayout = findViewById(R.id.moreFuntionLayout);
            moreFuntionBottomLayoutHasSetup = false;
        }
        initMoreFunctionLayout();
    }

    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves the cursor to the end only when the input bar is not visible; from
            // switchToTextLayout the bar was just made visible, so the cursor stays where it is.
            showInputMethod(messageEditText, messageInputBar.getVisibility() == View.VISIBLE ? false : true);
        }

    };

    /**
     * 让软键盘展开
     *
     * @param editTextMessage
     * @param setSelection
     */
    private void showInputMethod(EditText editTextMessage, boolean setSelection) {
        // Focus is requested before showSoftInput so the keyboard targets this box.
        editTextMessage.requestFocus();
        if (setSelection) {
            editTextMessage.setSelection(editTextMessage.getText().length());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextMessage, 0);
        // After the keyboard starts opening, the list is scrolled to the bottom so the newest
        // message stays in view.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListViewUtil.scrollToBottom(messageListView);
            }
        }, SHOW_LAYOUT_DELAY);
    }

    // 展示更多功能布局
    private void showMoreFunctionLayout() {
        // Ensures the layout and its items exist before the delayed show runnable touches it.
        addMoreFunctionLayout();
        hideEmojiLayout();
        hideInputMethod();
        uiHandler.postDelayed(showMoreFuncRunnable, SHOW_LAYOUT_DELAY);
        // Runs 50 ms after the panel's delayed show, so the scroll happens with the panel already
        // visible.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListViewUtil.scrollToBottom(messageListView);
            }
        }, SHOW_LAYOUT_DELAY + 50);
    }

    /**
     * 初始化 更多 item 布局(相册、拍照、猜拳等item)
     */
    private void initMoreFunctionLayout() {
        // Runs once per inflated layout; the flag is set only after the adapter is built.
        if (!moreFuntionBottomLayoutHasSetup) {
            // 相册
            MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener pictureFunctionItemClickListener = new MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener() {
                @Override
                public void onItemClick() {
                    // Album pick, routed through request code 4120 with the PICK_IMAGE_COUNT
                    // limit.
                    pickImage(false, PICK_IMAGE_COUNT, 1);
                }
            };
            // 拍照
            MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener takePictureFunctionItemClickListener = new MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener() {
                @Override
                public void onItemClick() {
                    // Camera capture; showSelector forces a limit of one for source 2.
                    pickImage(false, PICK_IMAGE_COUNT, 2);
                }
            };
            // 发送视频
            MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener videoFunctionItemClickListener = new MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener() {
                @Override
                public void onItemClick() {
                    hideInputMethod();
                    // The helper is created on first use and reused afterwards.
                    if (videoMessageHelper == null) {
                        initVideoMessageHelper();
                    }
                    videoMessageHelper.showVideoSource(rootView);
                }
            };
            // 文件
            MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener dataFunctionItemClickListener = new MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener() {
                @Override
                public void onItemClick() {
                }

            };

            // 猜拳消息
            MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener guessFunctionItemClickListener = new MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener() {
                @Override
                public void onItemClick() {
                    guess();
                }
            };

            // chooseFile
            MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener chooseFileFunctionItemClickListener = new MoreFunctionGridviewAdapter.onMoreFunctionItemClickListener() {
                @Override
                public void onItemClick() {
                    chooseFile();
                }
            };

            // 构造数据
            moreFunctionItemHolders = new ArrayList<MoreFunctionGridviewAdapter.MoreFunctionItemHolder>();
            // Items are paged in the order added: album, camera, guess, then any custom items.
            moreFunctionItemHolders.add(new MoreFunctionGridviewAdapter.MoreFunctionItemHolder(R.drawable.message_plus_photo_selector, R.string.input_panel_photo, pictureFunctionItemClickListener));
            moreFunctionItemHolders.add(new MoreFunctionGridviewAdapter.MoreFunctionItemHolder(R.drawable.message_plus_photo_selector, R.string.input_panel_take, takePictureFunctionItemClickListener));
            moreFunctionItemHolders.add(new MoreFunctionGridviewAdapter.MoreFunctionItemHolder(R.drawable.message_plus_caiquan_selector, R.string.input_panel_guess, guessFunctionItemClickListener));

            // 自定义展示
            customMoreFunction();

            // 为gridview或viewpager设置adapter 并添加pageView indicator
            initMoreFunctionAdapter();

            moreFuntionBottomLayoutHasSetup = true;
        }
    }

    /**
     * 留给子类添加自定义item
     */
    public void customMoreFunction() {

    }

    private void initMoreFunctionAdapter() {
        // Page count is the ceiling of items divided by 8: 3 items give 0 + 1 = 1 page, 8 give 1 +
        // 0 = 1, 9 give 1 + 1 = 2.
        int gridViewSize = (moreFunctionItemHolders.size() / 8 + (moreFunctionItemHolders.size() % 8 == 0 ? 0 : 1));
        ViewPager vp = (ViewPager) this.findViewById(R.id.viewPager);
        vp.setAdapter(new MoreFunctionPagerAdapter(this.context, moreFunctionItemHolders, this.uiHandler, vp, gridViewSize));
        ViewGroup page_indicator = initMoreFunctionPageListener(gridViewSize, vp);
        // Draws the indicator for the first page; later changes come from the page listener.
        setIndicator(0, gridViewSize, page_indicator);
    }

    private ViewGroup initMoreFunctionPageListener(final int gridViewSize, final ViewPager vp) {
        final ViewGroup page_indicator = (ViewGroup) this.findViewById(R.id.more_function_page_indicator);
        // Only page selection matters; each selection redraws all dots.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setIndicator(position, gridViewSize, page_indicator);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return page_indicator;
    }

    // 切换 pager 時 设置 indicator
    private void setIndicator(int index, int mCount, ViewGroup group) {
        // With zero or one page no dots are shown.
        if (mCount <= 1) {
            group.removeAllViews();
            return;
        }

        group.removeAllViews();
        // Rebuilds one dot per page, e.g. index 1 of 3 gives unselected, selected, unselected;
        // each dot's id is its page number.
        for (int i = 0; i < mCount; i++) {
            ImageView imgCur = new ImageView(this);
            imgCur.setId(i);
            if (i == index) {
                imgCur.setBackgroundResource(R.drawable.moon_page_selected);
            } else {
                imgCur.setBackgroundResource(R.drawable.moon_page_unselected);
            }
            group.addView(imgCur);
        }

    }

    //endregion

    //region EditTextMessage
    private void restoreText(boolean clearText) {
        // Passing false only refreshes the send/more button state.
        if (clearText) {
            messageEditText.setText("");
        }
        checkSendButtonEnable(messageEditText);
    }

    private void initTextEdit() {
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE); // 设置多行文本输入

        messageEditText.setOnTouchListener(new View.OnTouchListener() {  // 触摸监听
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box, even while in audio mode, switches to text mode and schedules
                // the keyboard; returning false lets the EditText handle the touch normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true);
                }
                return false;
            }
        });

        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() { // 焦点监听
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change clears the hint and rechecks the send button, which needs focus
                // to appear.
                messageEditText.setHint("");
                checkSendButtonEnable(messageEditText);
            }
        });

        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remembers where the latest change landed and how many characters it inserted,
                // for use in afterTextChanged.
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable(messageEditText);
                // Converts emoticon codes in just the changed range into images.
                MoonUtil.replaceEmoticons(context, s, start, count);
                int editEnd = messageEditText.getSelectionEnd();
                // The listener is detached while it edits the text, so the deletes and
                // setSelection below do not re-enter afterTextChanged.
                messageEditText.removeTextChangedListener(this);
                // Removes one character before the cursor at a time while StringUtil.counterChars
                // reports more than 5000, stopping at the start of the text; pasting past the
                // limit thus trims the end of the pasted part.
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                // Puts the cursor where trimming stopped, or leaves it in place when nothing was
                // trimmed.
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
                // Hook called after every change.
                sendTypingCommand();
            }
        });
    }

    /**
     * 重写输入框的隐藏和显示
     *
     * @param editText
     */
    protected void checkSendButtonEnable(EditText editText) {
        String textMessage = editText.getText().toString();      // 获取输入框的文字信息
        // Send shows only when text remains after StringUtil.removeBlanks and the box has focus;
        // whitespace-only text or an unfocused box shows the more button instead.
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(textMessage)) && editText.hasFocus()) {  // 如果输入框有文字信息
            moreFuntionButtonInInputBar.setVisibility(View.GONE);   // 隐藏更多功能按钮
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE* 1); // 显示发送按钮
        } else {    // 如果输入框没有文字信息
            sendMessageButtonInInputBar.setVisibility(View.GONE*1);  // 隐藏发送按钮
            moreFuntionButtonInInputBar.setVisibility(View.VISIBLE);    // 显示更多功能按钮
        }
    }

    //endregion

    //region AudioRecord

    /**
     * 初始化语音录入button
     */
    private void initAudioRecordButton() {
        audioRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The recorder is created on the first press and reused; recording starts right
                // away.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    initAudioRecord();
                    onStartAudioRecord();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    touched = false;
                    onEndAudioRecord(isCancelled(v, event));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touched = false;
                    cancelAudioRecord(isCancelled(v, event));
                }
                // Returning false lets the button keep its normal pressed handling.
                return false;
            }
        });

    }

    private static boolean isCancelled(View view, MotionEvent event) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Outside means left or right of the button, or more than 40 px above its top; moving
        // below never cancels. Example: button at x=100, y=500, width 200: rawX 310 cancels, rawY
        // 470 does not, rawY 450 does.
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            // Records AAC and reports through this activity's IAudioRecordCallback methods.
            audioMessageHelper = new AudioRecorder(this, RecordType.AAC, 120, this);
        }
    }

    private void onStartAudioRecord() {
        // Keeps the screen on while recording; onEndAudioRecord clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        started = audioMessageHelper.startRecord();
        // A new recording always begins in the not-cancelled state.
        cancelled = false;
        // On failure only a toast shows and the button keeps its idle look.
        if (!started) {
            Toast.makeText(this, R.string.recording_init_failed, Toast.LENGTH_SHORT).show();
        } else if (touched) {  // 录音启动成功
            // 改变控件样式
            audioRecordBtn.setText(getResources().getString(R.string.record_audio_end));
            audioRecordBtn.setBackgroundResource(R.drawable.message_input_edittext_box_pressed);
            updateTimerTip(false);
            playAudioRecordAnim();
        }
    }

    private void onEndAudioRecord(boolean cancel) {
        // Clears keep-screen-on by setting the flag bits to 0 under its mask.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The cancel flag is handed to the recorder; the button and timer then return to idle
        // whatever the outcome.
        audioMessageHelper.completeRecord(cancel);
        audioRecordBtn.setText(getResources().getString(R.string.record_audio));
        audioRecordBtn.setBackgroundResource(R.drawable.message_input_edittext_box);
        stopAudioRecordAnim();
    }

    private void cancelAudioRecord(boolean cancel) {
        if (!started) {
            return;
        }
        // 滑动取消,状态相同不处理
        if (cancelled == cancel) {
            return;
        }
        // Stores the new state and redraws the tip only when the finger crosses the boundary.
        cancelled = cancel;
        updateTimerTip(cancel);
    }

    private void updateTimerTip(boolean cancel) {
        if (cancel) {
            timerTip.setText(getResources().getString(R.string.recording_cancel_tip));
            timerTipContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red_half_angle));
        } else {
            timerTip.setText(getResources().getString(R.string.recording_cancel));
            // Resource id 0 removes the red background.
            timerTipContainer.setBackgroundResource(0);
        }
    }

    private void playAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.VISIBLE);
        // Restarts the chronometer display from zero.
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    private void stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE);
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
    }

    //endregion

    //region AudioRecordCallback

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // A finished recording is sent straight to the current receiver through the base class.
        sendAudioMessage(receiverid, getSessionTypeEnum(), audioFile, audioLength);
    }

    @Override
    public void onRecordFail() {
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // Stops the timer display while the dialog is up; the recording is ended through
        // handleEndRecord only when OK is pressed.
        stopAudioRecordAnim();
        EasyAlertDialogHelper.createOkCancelDiolag(context, "", getString(R.string.recording_max_time), false, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        }).show();
    }

    //endregion

    // region PickImage
    /**
     * 选取图片
     *
     * @param mutiSelect           是否支持多选
     * @param mutiSelectLimitSize  多选图片限制数量
     * @param from                 1 相册，2 相机
     */
    private void pickImage(boolean mutiSelect, int mutiSelectLimitSize, int from) {
        hideInputMethod(); // 隐藏键盘
        // Always requests multi-select and original-image support with request code 4120, which
        // onActivityResult routes to onPickImageActivityResult; rootView comes from the base
        // class.
        pickImage(this, 4120, rootView, true, mutiSelectLimitSize, true, from);
    }

    /**
     * 打开图片选择
     *
     * @param activity             发起选择的Activity
     * @param requestCode          用于onActivityResult回调
     * @param rootView             如果需要模糊背景，则传获取模糊背景的根布局
     * @param mutiSelect           是否支持多选
     * @param mutiSelectLimitSize  多选图片限制数量
     * @param isSupportOrig        是否支持选择原图
     * @param from                 1 相册，2 相机
     */
    private void pickImage(Activity activity, int requestCode, View rootView, boolean mutiSelect, int mutiSelectLimitSize, boolean isSupportOrig, int from) {
        if (activity != null) {
            // A fresh temporary output path is generated for each call.
            showSelector(rootView, activity, null, "", requestCode, mutiSelect, mutiSelectLimitSize, isSupportOrig, false, 0, 0, tempFile(), from);
        }
    }

    // 图片存储地址
    private String tempFile() {
        // A new name from StringUtil.get32UUID plus .jpg is built on every call and placed in temp
        // storage.
        String filename = StringUtil.get32UUID() + JPG;
        return StorageUtil.getWritePath(filename, StorageType.TYPE_TEMP);
    }

    // 打开相册或相机
    private static void showSelector(View rootView, Activity activity, Fragment fragment, String title, int requestCode, boolean mutiSelect, int mutiSelectLimitSize, boolean isSupportOrig, boolean crop, int outputX, int outputY, String outPath, int from) {
        if (activity != null) {
            // Source 1 opens the album with the given limit and source 2 the camera with a limit
            // of 1; other values start nothing.
            if (from == 1) {
                // 相册模式
                PickImageActivity.start(activity, requestCode, from, outPath, mutiSelect, mutiSelectLimitSize, isSupportOrig, crop, outputX, outputY);
            } else if (from == 2) {
                // 相机模式
                PickImageActivity.start(activity, requestCode, from, outPath, mutiSelect, 1, isSupportOrig, crop, outputX, outputY);
            }
        }
    }

    // 选取图片后的回调
    private void onPickImageActivityResult(Intent data, int requestCode) {
        // A result without data only shows an error toast.
        if (data == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        // from_local true means an album pick, parked for sending on resume; otherwise it is a
        // camera shot that first goes through the preview screen under request code 4121.
        boolean local = data.getBooleanExtra("from_local", false);
        if (local) {    // 从本地相册
            setNeedSendImage(data, SendImageAfterResumeData.ImageSource.picker, true, false); // 发送照片回调
        } else {
            Intent intent = new Intent();
            if (handleImagePath(intent, data)) {
                intent.setClass(AbsMessageActivity.this, PreviewImageFromCameraActivity.class);
                startActivityForResult(intent, 4121);
            }
        }
    }

    //从相机回来，需要对文件路径进行处理
    private boolean handleImagePath(Intent intent, Intent data) {
        boolean result = false;
        String photoPath = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(photoPath)) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        final File imageFile = new File(photoPath);
        intent.putExtra("OrigImageFilePath", photoPath);
        // Creates a scaled JPEG copy via ImageUtil; the copy, not the original, is what the
        // preview receives as ImageFilePath.
        File scaledImageFile = ImageUtil.getScaledImageFileWithMD5(imageFile, MIME_JPEG);
        // Here a missing from_local extra counts as local, unlike the false default in
        // onPickImageActivityResult, so only an explicit false deletes the original capture.
        boolean local = data.getExtras().getBoolean("from_local", true);
        if (!local) {
            AttachmentStore.delete(photoPath);
        }
        // A failed scale shows a toast and returns false, so no preview is opened.
        if (scaledImageFile == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
        } else {
            ImageUtil.makeThumbnail(this, scaledImageFile);
            intent.putExtra("ImageFilePath", scaledImageFile.getAbsolutePath());
            result = true;
        }
        return result;
    }

    /**
     * Holds one pending image send between onActivityResult and onResume; a second result before
     * resume overwrites the first.
     */
    private static class SendImageAfterResumeData {
        public enum ImageSource {
            picker,
            preview
        }

        public Intent imageIntentData;

        public ImageSource imageSource;

        public boolean local = false;
        public boolean snapchat = false;

        public void setNeedSendImage(Intent data, ImageSource imageSource, boolean local, boolean snapchat) {
            this.imageIntentData = data;
            this.imageSource = imageSource;
            this.local = local;
            this.snapchat = snapchat;
        }
    }

    /**
     * Null when no image is waiting to be sent.
     */
    private SendImageAfterResumeData sendImageAfterResumeData;

    public void setNeedSendImage(Intent data, SendImageAfterResumeData.ImageSource imageSource, boolean local, boolean snapchat) {
        if (sendImageAfterResumeData == null) {
            sendImageAfterResumeData = new SendImageAfterResumeData();
        }
        sendImageAfterResumeData.setNeedSendImage(data, imageSource, local, snapchat);
    }

    /**
     * Dispatches on the stored source: preview results and album picks each go through their own
     * SendImageHelper path.
     */
    private void sendImageAfterResume() {    // 从本地相册和相机发送照片
        if (sendImageAfterResumeData != null) {
            if (sendImageAfterResumeData.imageSource == SendImageAfterResumeData.ImageSource.preview) {
                sendImageAfterPreviewPhotoActivityResult(sendImageAfterResumeData.imageIntentData, sendImageAfterResumeData.snapchat); // 预览后发送
            }
            else if (sendImageAfterResumeData.imageSource == SendImageAfterResumeData.ImageSource.picker) {
                sendImageAfterSelfImagePicker(sendImageAfterResumeData.imageIntentData); // 从相册选取后发送
            }
            // Cleared after use so a later resume does not send the same image again.
            sendImageAfterResumeData = null;
        }
    }

    // 预览后发送
    private void sendImageAfterPreviewPhotoActivityResult(Intent data, boolean snapchat) {
        SendImageHelper.sendImageAfterPreviewPhotoActivityResult(uiHandler, data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                sendImageMessage(receiverid, getSessionTypeEnum(), file, isOrig);
            }
        });
    }

    // 发送图片
    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                sendImageMessage(receiverid, getSessionTypeEnum(), file, isOrig);
            }
        });

    }

    private void onPreviewImageActivityResult(int requestCode, int resultCode, Intent data) {
        boolean local = false;
        boolean snapchat = false;
        // Both flags end up false on every path here.
        if (requestCode == 4121) {
            local = false;
            snapchat = false;
        }

        // RESULT_SEND parks the preview data for sending on resume; RESULT_RETAKE reopens the
        // camera with a new temp path under request 4120, so the new shot returns through
        // onPickImageActivityResult and the preview again.
        if (data.getBooleanExtra("RESULT_SEND", false)) { // 结果发送
            setNeedSendImage(data, SendImageAfterResumeData.ImageSource.preview, local, snapchat);
        } else if (data.getBooleanExtra("RESULT_RETAKE", false)) {
            String filename = StringUtil.get32UUID() + JPG;
            String path = StorageUtil.getWritePath(filename, StorageType.TYPE_TEMP);
            if (requestCode == 4121) {
                PickImageActivity.start(this, 4120, 2, path);
            }
        }
    }

    // endregion

    //region GuessAction
    private void guess() {
        // 自定义消息
        GuessAttachment attachment = new GuessAttachment();
        // Builds a custom message carrying a new GuessAttachment for the current receiver and
        // session type, and sends it through the base class.
        IMMessage message = MessageBuilder.createCustomMessage(receiverid, getSessionTypeEnum(), attachment);
        sendMessage(message);
    }
    //endregion

    //region Handler

    private View newMessageTipLayout;
    private TextView newMessageTipTextView;
    private HeadImageView newMessageTipHeadImageView;

    /**
     * Inflated into the list container for the first tip; tapping the tip scrolls to the newest
     * message and hides it.
     */
    private void initNewMessageTip() {
        View.inflate(this, R.layout.new_message_tip_layout, listviewContainer);
        newMessageTipLayout = listviewContainer.findViewById(R.id.new_message_tip_layout);
        newMessageTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectionAfterFirstLoad();
                newMessageTipLayout.setVisibility(View.GONE);
            }
        });
        newMessageTipTextView = (TextView) newMessageTipLayout.findViewById(R.id.new_message_tip_text_view);
        newMessageTipHeadImageView = (HeadImageView) newMessageTipLayout.findViewById(R.id.new_message_tip_head_image_view);
    }

    // 展示新的消息活动布局
    @Override
    protected void showIncomingMessageTip(IMMessage newMessage, boolean needScrollToBottom) {
        // When the list should follow new messages it simply scrolls; otherwise the tip is shown
        // and the list stays where it is.
        if (!needScrollToBottom) {
            if (newMessageTipLayout == null) {
                initNewMessageTip();
            }

            // Messages without a sender account get the default avatar instead.
            if (!TextUtils.isEmpty(newMessage.getFromAccount())) {
                newMessageTipHeadImageView.loadBuddyHeadImage(newMessage.getFromAccount());
            } else {
                newMessageTipHeadImageView.resetImageView();
                newMessageTipHeadImageView.setImageResource(R.drawable.default_female_avator);
            }


            MoonUtil.identifyFaceExpression(this, newMessageTipTextView, MessageHelper.getMsgShowText(newMessage), ImageSpan.ALIGN_BOTTOM);
            newMessageTipLayout.setVisibility(View.VISIBLE);
            // Removing the pending hide first restarts the 5000 ms timer, so the tip stays up 5 s
            // after the latest message.
            uiHandler.removeCallbacks(showNewMessageTipLayoutRunnable);
            uiHandler.postDelayed(showNewMessageTipLayoutRunnable, 5000);
        } else {
            ListViewUtil.scrollToBottom(messageListView);    // 默认消息显示在列表底部
        }
    }

    /**
     * Only posted after initNewMessageTip has run, so newMessageTipLayout is set when it fires.
     */
    private Runnable showNewMessageTipLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            newMessageTipLayout.setVisibility(View.GONE);
        }
    };

    // 定位到最后一个消息
    private void setSelectionAfterFirstLoad() {
        ListViewUtil.scrollToBottom(messageListView);
    }

    // 移除新消息提示的延时任务
    private void removeHandlerCallback() {
        // Called from onBackPressed so the hide timer does not fire after leaving.
        if (showNewMessageTipLayoutRunnable != null) {
            uiHandler.removeCallbacks(showNewMessageTipLayoutRunnable);
        }
    }

    /**
     * Hook called from afterTextChanged on every edit.
     */
    protected void sendTypingCommand() {
    }

    //endregion

    //region LongClickItem Action

    /**
     * 是否需要响应点击事件
     *
     * @return 返回true 需要响应
     */
    private boolean needResponClickEvent() {
        // True when no recorder exists yet or it is not recording.
        return audioMessageHelper == null || !audioMessageHelper.isRecording();
    }

    private void showLongClickAction(MsgListItem selectedItem) {
        IMMessage selectedMessageHistory = selectedItem.getMessage();
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        prepareDialogItems(selectedItem, selectedMessageHistory, alertDialog);
        alertDialog.show();
    }

    private void prepareDialogItems(MsgListItem selectedItem, IMMessage selectedMessageHistory, CustomAlertDialog alertDialog) {
        // Items are added in the order resend, copy, delete; only delete is always present.
        MsgTypeEnum msgType = selectedMessageHistory.getMsgType();
        longClickItemResend(selectedItem, selectedMessageHistory, alertDialog);
        longClickItemCopy(selectedItem, alertDialog, msgType);
        longClickItemDelete(selectedItem, alertDialog);
    }

    // 重发
    private void longClickItemResend(final MsgListItem selectedItem, final IMMessage selectedMessageHistory, CustomAlertDialog alertDialog) {
        boolean showResend = false;
        // Resend is offered only for messages whose status is fail.
        if (selectedMessageHistory.getStatus() == MsgStatusEnum.fail) {
            showResend = true;
        }
        if (showResend) {
            alertDialog.addItem(getString(R.string.repeat_send_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    onResendMessageItem(selectedItem.getMessage());
                }
            });
        }
    }

    // 重发消息
    private void onResendMessageItem(IMMessage message) {
        // The message is looked up by UUID; a negative index means it is no longer in the list and
        // nothing happens.
        final int index = getItemIndex(message.getUuid());
        if (index >= 0) {
            showResendConfirm(message, index);
        }
    }

    // 确认重发
    private void showResendConfirm(final IMMessage message, final int index) {
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                // The confirmed message is handed to the base class; the index is not used here.
                resendMessage(message);
            }
        };

        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, null, getString(R.string.repeat_send_message), true, listener);
        dialog.show();
    }

    // 文字消息复制
    private void longClickItemCopy(final MsgListItem selectedItem, CustomAlertDialog alertDialog, MsgTypeEnum msgType) {
        // Copy is offered only for text messages; onCopyMessageItem puts the message content on
        // the clipboard.
        boolean showCopy = msgType == MsgTypeEnum.text;
        if (showCopy) {
            alertDialog.addItem(getString(R.string.copy_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    onCopyMessageItem(selectedItem);
                }
            });
        }
    }

    // 消息复制  目前只处理文本复制
    @SuppressWarnings("deprecation")
    protected void onCopyMessageItem(MsgListItem messageItem) {
        IMMessage message = messageItem.getMessage();
        ClipboardUtil.clipboardCopyText(AbsMessageActivity.this, message.getContent());

    }

    // 删除消息
    private void longClickItemDelete(final MsgListItem selectedItem, CustomAlertDialog alertDialog) {
        alertDialog.addItem(getString(R.string.delete_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                onDeleteMessageItem(selectedItem);
            }
        });
    }

    // 删除消息项
    private void onDeleteMessageItem(MsgListItem messageItem) {
        // Items without a message are left alone.
        if (messageItem.getMessage() == null) {
            return;
        }
        // Removal, history deletion and time relocation happen only when the UUID is still in
        // items.
        int index = getItemIndex(messageItem.getMessage().getUuid());
        if (index >= 0) {
            // Removing first makes index point at the message that followed the deleted one, which
            // relocateShowTimeItemAfterDelete relies on.
            items.remove(index);
            // 删数据
            NIMClient.getService(MsgService.class).deleteChattingHistory(messageItem.getMessage());

            // 如果这条消息顶部有时间Item（messageItem.needShowTime）
            // 1.如果这条消息下面已经没有item(index == items.size())，则删除这个item的时间Item
            // 2.如果这条消息下面还有消息记录，则把这个时间显示item放到下面的消息上（如果下面的消息应该显示在底部，同样）
            // 如果这个消息底部有Time,则下面的item一定有时间，这里判断下，如果没有则顶上去，如果有则和当前时间比较，不需要显示的话就去掉（如果正好是最后选中的time还应该再重定位）
            relocateShowTimeItemAfterDelete(messageItem, index);

            // The list is redrawn only after the time labels have been moved.
            refreshMessageList();
        }
    }

    private void relocateShowTimeItemAfterDelete(MsgListItem messageItem, int index) {
        // Nothing changes unless the deleted item carried a visible time label.
        if (messageItem.needShowTime) {
            if (items.size() > 0) {
                MsgListItem nextItem = null;
                // When the deleted item was last, the previous one takes over: e.g. 5 items,
                // delete index 4, size becomes 4 and items.get(3) is used.
                if (index == items.size()) { // 在最后一个
                    nextItem = items.get(index - 1);
                } else {
                    nextItem = items.get(index);
                }
                // Items that never show time just lose the flag; if the deleted item was
                // lastShowTimeItem, it is replaced by the newest item still showing time, or null
                // when none do.
                if (nextItem.hideTimeAlways()) { // 不需要显示的
                    nextItem.needShowTime = false;
                    if (lastShowTimeItem != null && lastShowTimeItem.getMessage() != null && lastShowTimeItem.getMessage().isTheSame(messageItem.getMessage())) {
                        // 之前选中的time
                        lastShowTimeItem = null;
                        int pos = items.size() - 1;
                        for (int i = pos; i >= 0; i--) {
                            MsgListItem item = items.get(i);
                            if (item.needShowTime) {
                                lastShowTimeItem = item;
                                return;
                            }
                        }
                    }
                } else {
                    // Otherwise the label moves to nextItem, which also becomes lastShowTimeItem
                    // when there was none or the deleted item held it; && binds tighter than || in
                    // that check.
                    nextItem.needShowTime = true;
                    if (lastShowTimeItem == null || lastShowTimeItem.getMessage() != null && lastShowTimeItem.getMessage().isTheSame(messageItem.getMessage())) {
                        lastShowTimeItem = nextItem;
                    }
                }
            } else { // 没有消息记录了
                // With the list empty no item can hold the time label.
                lastShowTimeItem = null;
            }
        }
    }

    //endregion

    // 菜单
    protected int getMenuRes() {
        // Subclasses override this to use another menu.
        return R.menu.message_activity_menu;
    }

    protected void initMenu(Menu menu) {
    }

    protected void onMenuKeyPressed(MenuItem item) {
    }

    //region SendVideo
    protected VideoMessageHelper videoMessageHelper;

    private void initVideoMessageHelper() {
        // A picked or captured video is sent with its duration, size and MD5 to the current
        // receiver.
        videoMessageHelper = new VideoMessageHelper(AbsMessageActivity.this, new VideoMessageHelper.VideoMessageHelperListener() {
            @Override
            public void onVideoPicked(File file, long duration, int width, int height, String md5) {
                sendVideoMessage(receiverid, getSessionTypeEnum(), file, duration, width, height, md5);
            }
        });
    }

    //endregion

    //region ChooseFile

    // 选择 文件
    private void chooseFile() {
        // Opens the file browser with request code 4099.
        FileBrowserActivity.startActivityForResult(AbsMessageActivity.this, 4099);
    }

    // 发送本地文件
    private void sendLocalFile(String fileName) {
        // Wraps the given path in a File and sends it as a file message to the current receiver.
        File file = new File(fileName);
        sendFileMessage(receiverid, getSessionTypeEnum(), file);
    }

    //endregion

}
