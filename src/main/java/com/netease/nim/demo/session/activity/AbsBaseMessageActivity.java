/*
 * Base chat screen for one conversation: it keeps one list of message items for the account taken
 * from the intent, pages older history in from the top 20 at a time, and appends sent or received
 * messages at the bottom. onCreate wires the adapter and list view, clears the list and starts the
 * first load. Observers for incoming messages, status changes and attachment progress live from
 * onCreate to onDestroy, while the custom notification observer lives from onResume to onStop.
 * Status and progress updates find their row by uuid in the shared items list and refresh only
 * that row. Subclasses supply the session type and how an incoming message is announced.
 */
package com.netease.nim.demo.session.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.ui.listview.AutoRefreshListView;
import com.quameza.android.jxt.contact.protocol.ContactHttpClient;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.adapter.TAdapterDelegate;
import com.netease.nim.demo.common.adapter.TViewHolder;
import com.netease.nim.demo.common.infra.Handlers;
import com.netease.nim.demo.common.media.watch.image.MessagePictureActivity;
import com.netease.nim.demo.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.demo.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.demo.common.ui.listview.ListViewUtil;
import com.netease.nim.demo.common.ui.listview.MessageListView;
import com.netease.nim.demo.session.adapter.MsgAdapter;
import com.netease.nim.demo.session.model.MsgListItem;
import com.netease.nim.demo.session.viewholder.MsgViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面基类
 */
public abstract class AbsBaseMessageActivity extends ToolbarActivity implements TAdapterDelegate,
		AutoRefreshListView.OnRefreshListener, MessageListView.OnListViewEventListener,
		MsgViewHolder.ViewHolderEventListener {
	protected static final String TAG = "MessageActivity";

	// 加载消息 数量
	protected static final int LOAD_MESSAGE_COUNT = 20;

	protected View rootView;

	protected String receiverid;

	/**
	 * Shared by the adapter, the loaders and every observer; index 0 is the top of the screen.
	 */
	protected List<MsgListItem> items = new ArrayList<MsgListItem>();

	/**
	 * Anchor for time labels on messages appended later: a new message shows its time only if it
	 * is at least five minutes after this item.
	 */
	protected MsgListItem lastShowTimeItem;

	/**
	 * Tells the next completed load that it is the first one, so it scrolls to the bottom and sets
	 * lastShowTimeItem.
	 */
	protected boolean firstLoadMessageHistory = true;

	protected Context context;

	protected Handler uiHandler;
	protected ContactHttpClient contactHttpClient;

	protected MsgAdapter adapter;
	protected MessageListView messageListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = LayoutInflater.from(this).inflate(getLayoutResource(), null);
		setContentView(rootView);
		context = this;
		uiHandler = Handlers.sharedHandler(this);
		contactHttpClient = ContactHttpClient.getInstance();
		// Must run before the list is loaded, because receiverid selects the conversation to
		// query.
		onParseIntent();

		initActionBar();

		initAdapter();
		initListView();

		// Clearing first matters because the query offset is items.size(), so the first page
		// starts at offset 0.
		resetMessageLoadStatus();
		loadMessageFromDB(LOAD_MESSAGE_COUNT, true);
		registerObservers(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While the screen is paused the SDK is told no chat is open.
		NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
				SessionTypeEnum.None);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NIMClient.getService(MsgService.class).setChattingAccount(receiverid, getSessionTypeEnum());
		// The typing and command observer is active only while the screen is in the foreground.
		NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		registerObservers(false);
	}

	/**
	 * 解析intent
	 */
	protected void onParseIntent() {
		receiverid = getIntent().getStringExtra("account");
	}

	protected void initActionBar() {
	}

	// 列表内容适配器
	protected void initAdapter() {
		adapter = new MsgAdapter(this, items, this);
		adapter.setEventListener(this);
	}

	// 列表
	private void initListView() {
		messageListView = (MessageListView) findViewById(R.id.messageListView);
		messageListView.requestDisallowInterceptTouchEvent(true);
		messageListView.setMode(AutoRefreshListView.Mode.START);
		if (Build.VERSION.SDK_INT >= 9) {
			messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		messageListView.setOnRefreshListener(this);
		messageListView.setListViewEventListener(this);
		messageListView.setAdapter(adapter);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
		return adapter.getViewHolderByType(items.get(position).getViewHolderType());
	}

	@Override
	public boolean enabled(int position) {
		// Returning false makes no row selectable through the adapter.
		return false;
	}

	// ///////////////////////////
	// 下拉加载, 触底, 重发按钮的回调 OnRefreshListener等

	@Override
	public void onRefreshFromStart() {
		// Pulling from the top loads the next 20 messages, skipping the items.size() already
		// shown.
		loadMessageFromDB(LOAD_MESSAGE_COUNT, true);
	}

	@Override
	public void onRefreshFromEnd() {
	}

	@Override
	public void onResendButtonPressed(IMMessage resendMessage) {
		resendMessage(resendMessage);
	}

	@Override
	public void onRedownloadButtonPressed(IMMessage message) {
		showRedownloadConfirmDlg(message);
	}

	// ///////////////////////////
	// 消息加载、接收、发送、删除等等

	private void resetMessageLoadStatus() {
		firstLoadMessageHistory = true;
		items.clear();
		refreshMessageList();
	}

	protected void loadMessageFromDB(final int loadMessageCount, final boolean needOffset) {
		NIMClient.getService(MsgService.class)
				.queryMessageList(receiverid, getSessionTypeEnum(), items.size(), loadMessageCount)
				.setCallback(new RequestCallback<List<IMMessage>>() {

					@Override
					public void onSuccess(List<IMMessage> msgList) {
						// The flag is read and cleared before handling, so only the first
						// successful load counts as first.
						final boolean first = firstLoadMessageHistory;
						firstLoadMessageHistory = false;
						if (msgList != null) {
							onMessageLoaded(msgList, first, LOAD_MESSAGE_COUNT, needOffset);
						}
					}

					@Override
					public void onFailed(int code) {
						// On failure the list view is told the full page arrived, with no offset.
						messageListView.onRefreshComplete(loadMessageCount, loadMessageCount, false);
					}

					@Override
					public void onException(Throwable exception) {
						messageListView.onRefreshComplete(loadMessageCount, loadMessageCount, false);
					}
				});
	}

	private void onMessageLoaded(List<IMMessage> loadedMsgList, boolean first, int requestCount,
								 boolean needOffset) {
		// After duplicates are removed count is the number of rows really added, which tells the
		// list view how far to keep its position.
		int count = loadedMsgList.size();
		if (loadedMsgList.size() > 0) {
			List<MsgListItem> addedMessageListItems = addOlderListToMessageList(loadedMsgList);
			count = addedMessageListItems.size();
			// Time flags for a page start from null, so the topmost loaded message always shows
			// its time; only the first page's result becomes the anchor for later appends.
			MsgListItem item = updateShowTimeItem(addedMessageListItems, null);
			if (first) {
				lastShowTimeItem = item;
			}
		}

		if (first) {
			ListViewUtil.scrollToBottom(messageListView);
		}
		messageListView.onRefreshComplete(count, requestCount, needOffset);
	}

	private List<MsgListItem> addOlderListToMessageList(List<IMMessage> messages) {
		removeDuplication(messages);
		List<MsgListItem> addMessageListItems = new ArrayList<MsgListItem>();
		for (IMMessage messageHistory : messages) {
			MsgListItem item = new MsgListItem(messageHistory);
			// Each message goes to index 0, so the last message of the loaded list ends up
			// topmost, and the returned list has the same reversed order.
			addMessageListItems.add(0, item);
			items.add(0, item);
		}
		refreshMessageList();
		return addMessageListItems;
	}

	/**
	 * 判断更早记录的messages是否与list中已存在记录重复，若是，则去掉；判断的标准在于，消息的每个字段比如type,time,status等都一样，才算重复。
	 * 
	 * @param messages
	 *            待添加的早期消息列表
	 */
	private void removeDuplication(List<IMMessage> messages) {
		if (items.size() != 0 && messages.size() != 0) {
			// Compared against the current topmost item, the oldest one on screen.
			IMMessage msg = items.get(0).getMessage();

			// Leading loaded messages newer than the topmost item are dropped.
			while (messages.size() > 0
					&& (messages.get(0).getTime() > msg.getTime())) {
				messages.remove(0);
			}

			// After the loop the first remaining time is at most the topmost time, so the full
			// scan runs only when it is equal or nothing is left; for example top at 100 and
			// loaded times 120, 100, 90 drop 120, then any 100 that isTheSame as a shown item,
			// keeping 90.
			if (messages.size() == 0
					|| messages.get(0).getTime() >= msg.getTime()) {
				List<IMMessage> duplicates = new ArrayList<IMMessage>();
				for (IMMessage message : messages) {
					for (MsgListItem item : items) {
						if (message.getTime() != item.getMessage().getTime())
							continue;
						if (message.isTheSame(item.getMessage()))
							duplicates.add(message);
					}
				}
				messages.removeAll(duplicates);
			}
		}
	}

	/**
	 * The parameter hides the field of the same name, so callers decide the starting anchor and
	 * whether to store the result.
	 */
	private MsgListItem updateShowTimeItem(List<MsgListItem> items, MsgListItem lastShowTimeItem) {

		for (MsgListItem messageListItem : items) {
			if (setShowTimeFlag(messageListItem, lastShowTimeItem)) {
				lastShowTimeItem = messageListItem;
			}
		}

		return lastShowTimeItem;
	}

	private boolean setShowTimeFlag(MsgListItem item, MsgListItem lastShowTimeItem) {
		boolean update = false;
		IMMessage messageHistory = item.getMessage();
		// Items that always hide their time never show it and never become the anchor.
		if (item.hideTimeAlways()) {
			item.needShowTime = false;
		}

		else if (lastShowTimeItem == null) {
			// 当前显示的是第一条时间的消息
			item.needShowTime = true;
			update = true;
		} else {
			long time = lastShowTimeItem.getMessage().getTime();
			long now = messageHistory.getTime();
			// Five minutes is 300000 ms; with the anchor at 0, a message at 4 min hides its time
			// while one at 6 min shows it and becomes the new anchor, and an older message gives a
			// negative gap and stays hidden.
			if (now - time < 5 * 60 * 1000) {
				item.needShowTime = false;
			} else {
				item.needShowTime = true;
				update = true;
			}
		}
		return update;
	}

	private void registerObservers(boolean register) {
		MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
		service.observeReceiveMessage(incomingMessageObserver, register);
		service.observeMsgStatus(messageStatusObserver, register);
		service.observeAttachmentProgress(attachmentProgressObserver, register);
	}

	/**
	 * 是否允许发送消息
	 * 
	 * @param message
	 *            待发送的消息
	 * @return true 允许发送
	 */
	protected boolean isAllowSendMessage(final IMMessage message) {
		return true;
	}

	/**
	 * 发送文本消息
	 * 
	 * @param content
	 *            消息内容
	 */
	protected void sendTextMessage(String content) {
		IMMessage textMessage = MessageBuilder.createTextMessage(receiverid, getSessionTypeEnum(), content);
		sendMessage(textMessage);
	}

	/**
	 * 发送图片消息
	 * 
	 * @param file
	 *            图片文件对象
	 * @param isOrig
	 *            是否发送原图
	 */
	protected void sendImageMessage(String toId, SessionTypeEnum sessionType, File file, boolean isOrig) {
		IMMessage imageMessage = MessageBuilder.createImageMessage(toId, sessionType, file, file.getName());
		sendMessage(imageMessage);
	}

	/**
	 * 发送语音消息
	 * 
	 * @param file
	 *            语音文件对象
	 * @param length
	 *            语音时长
	 */
	protected void sendAudioMessage(String toId, SessionTypeEnum sessionType, File file, long length) {
		IMMessage audioMessage = MessageBuilder.createAudioMessage(toId, sessionType, file, length);
		sendMessage(audioMessage);
	}

	/**
	 * 发送视频消息
	 * 
	 * @param file
	 *            视频文件对象
	 * @param length
	 *            视频时长
	 * @param width
	 *            视频画面宽度
	 * @param height
	 *            视频画面高度
	 */
	protected void sendVideoMessage(String toId, SessionTypeEnum sessionType, File file, long length,
			int width, int height, String md5) {
		IMMessage videoMessage = MessageBuilder.createVideoMessage(toId, sessionType, file, length,
				width, height, md5);
		sendMessage(videoMessage);
	}

	/**
	 * 发送地理位置消息
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param address
	 *            地理位置详述
	 */
	protected void sendLocationMessage(double latitude, double longitude, String address) {
		IMMessage messageHistory = MessageBuilder.createLocationMessage(receiverid,
				getSessionTypeEnum(), latitude, longitude, address);
		sendMessage(messageHistory);
	}

	/**
	 * 发送文件消息
	 * 
	 * @param file
	 *            文件对象
	 */
	protected void sendFileMessage(String toId, SessionTypeEnum sessionType, File file) {
		IMMessage fileMessage = MessageBuilder.createFileMessage(toId, sessionType, file, file.getName());
		sendMessage(fileMessage);
	}

	protected abstract SessionTypeEnum getSessionTypeEnum();

	/**
	 * 发送消息。注意：发送之前，可以通过isAllowSendMessage()函数判断是否允许发送。
	 */
	protected void sendMessage(IMMessage message) {
		if (isAllowSendMessage(message)) {
			// The second argument false marks a first send; resendMessage passes true.
			NIMClient.getService(MsgService.class).sendMessage(message, false);
			MsgListItem item = new MsgListItem(message);
			items.add(item);
			List<MsgListItem> addedListItems = new ArrayList<MsgListItem>(1);
			addedListItems.add(item);
			// The sent item is appended at the bottom and timed against the current anchor.
			lastShowTimeItem = updateShowTimeItem(addedListItems, lastShowTimeItem);
			adapter.notifyDataSetChanged();
			ListViewUtil.scrollToBottom(messageListView);
		}
	}

	/**
	 * 重发消息到服务器
	 */
	protected void resendMessage(IMMessage message) {
		// 重置状态为sending
		int index = getItemIndex(message.getUuid());
		if (index >= 0 && index < items.size()) {
			MsgListItem item = items.get(index);
			// The stored message is set to sending locally so its row updates before the SDK
			// reports a new status.
			item.getMessage().setStatus(MsgStatusEnum.sending);
			refreshViewHolderByIndex(index);
		}

		NIMClient.getService(MsgService.class).sendMessage(message, true);
	}

	/**
	 * 附件重新下载确认框
	 */
	protected void showRedownloadConfirmDlg(final IMMessage message) {
		EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {

			@Override
			public void doCancelAction() {
			}

			@Override
			public void doOkAction() {
				NIMClient.getService(MsgService.class).downloadAttachment(message, true);
			}
		};
		EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(AbsBaseMessageActivity.this,
				null, getString(R.string.repeat_download_message), true, listener);
		dialog.show();
	}

	/**
	 * 刷新DataSetChanged
	 */
	protected void refreshMessageList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The adapter is always notified on the UI thread, whatever thread called this.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 刷新指定位置的消息
	 * 
	 * @param index
	 *            在消息适配器中的位置
	 */
	protected void refreshViewHolderByIndex(final int index) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (index < 0) {
					return;
				}

				// A row is refreshed only when the list view returns a MsgViewHolder for that
				// index.
				Object tag = ListViewUtil.getViewHolderByIndex(messageListView, index);
				if (tag instanceof MsgViewHolder) {
					MsgViewHolder viewHolder = (MsgViewHolder) tag;
					viewHolder.refreshCurrentItem();
				}
			}
		});
	}

	/**
	 * 获取指定消息的在消息列表的index
	 * 
	 * @return index，未找到时为-1
	 */
	protected int getItemIndex(String uuid) {
		// Linear scan by uuid; TextUtils.equals treats two nulls as equal, and -1 means not found.
		for (int i = 0; i < items.size(); i++) {
			MsgListItem item = items.get(i);
			if (TextUtils.equals(item.getMessage().getUuid(), uuid)) {
				return i;
			}
		}

		return -1;
	}
	
	/**
	 * 收到新消息的回调
	 */
	Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
		@Override
		public void onEvent(List<IMMessage> messages) {
			if (messages == null || messages.isEmpty()) {
				return;
			}

			// Taken before new items are added, so it shows whether the user was already at the
			// bottom.
			boolean needScrollToBottom = ListViewUtil.isLastMessageVisible(messageListView);
			boolean needRefresh = false;
			List<MsgListItem> addedListItems = new ArrayList<MsgListItem>(messages.size());

			for (IMMessage message : messages) {
				// A message with a null session id ends handling of the whole batch at that point.
				if (null == message.getSessionId()) {
					return;
				}

				// Messages of other conversations are skipped.
				if (!message.getSessionId().equals(receiverid)) {
					continue;
				}

				MsgListItem item = new MsgListItem(message);
				items.add(item);
				addedListItems.add(item);
				needRefresh = true;
			}

			if (needRefresh) {
				adapter.notifyDataSetChanged();
			}

			lastShowTimeItem = updateShowTimeItem(addedListItems, lastShowTimeItem);

			IMMessage lastMsg = messages.get(messages.size() - 1);
			// The tip is shown only when the last message of the batch belongs to this
			// conversation.
			if (lastMsg.getSessionId().equals(receiverid)) {
				showIncomingMessageTip(lastMsg, needScrollToBottom);
			}
		}
	};

	/**
	 * 消息接收通知，根据不同情况进行显示
	 * 
	 * @param imMessage
	 * @param isAtLastItem
	 */
	protected abstract void showIncomingMessageTip(IMMessage imMessage, boolean isAtLastItem);

	/**
	 * 消息状态变化的回调
	 */
	Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
		@Override
		public void onEvent(IMMessage message) {
			if (message.getSessionId().equals(receiverid)) {
				int index = getItemIndex(message.getUuid());
				if (index >= 0 && index < items.size()) {
					MsgListItem item = items.get(index);
					// Status and attachment status are copied into the stored message so the row
					// reflects the SDK's latest values.
					item.getMessage().setStatus(message.getStatus());
					item.getMessage().setAttachStatus(message.getAttachStatus());
					refreshViewHolderByIndex(index);
				}
			}

		}
	};

	// 附件传输进度的回调
	Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {
		@Override
		public void onEvent(AttachmentProgress progress) {
			int index = getItemIndex(progress.getUuid());
			if (index >= 0 && index < items.size()) {
				MsgListItem item = items.get(index);
				// Fraction done, for example 512 of 2048 bytes gives 0.25.
				item.progress = (float) progress.getTransferred() / progress.getTotal();
				refreshViewHolderByIndex(index);
			}
		}
	};

	Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {

		@Override
		public void onEvent(CustomNotification message) {
			// Notifications are handled only when both session id and session type match this
			// screen.
			if (!message.getSessionId().equals(receiverid)
					|| message.getSessionType() != getSessionTypeEnum()) {
				return;
			}
			onCommandMessage(message);
		}
	};
	
	/**
	 * 处理命令消息
	 */
	private void onCommandMessage(CustomNotification message) {
		String content = message.getContent();

		try {
			JSONObject json = JSON.parseObject(content);
			// An id of 1 shows a typing notice; fastjson's getIntValue gives 0 when the key is
			// missing, so such content shows the raw command text. Parse errors are swallowed.
			int id = json.getIntValue("id");
			if (id == 1) {
				Toast.makeText(this, "对方正在输入...", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "command: " + content, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Rebuilt on each picture click to hold every image message in list order.
	 */
	List<IMMessage> pictureList = new ArrayList<IMMessage>();

	@Override
	public void onPictureClick(IMMessage message) {
		pictureList.removeAll(pictureList);
		int index = 0;
		int i=0;
		for (MsgListItem item : items) {
			if (item.getMessage().getMsgType() == MsgTypeEnum.image) {
				i++;
				pictureList.add(item.getMessage());
				// The clicked image is matched by reference; for items text, A, text, B, clicking
				// B gives index 1, and an unmatched message leaves index 0.
				if(message==item.getMessage()){
					index = i-1;
				}
			}
		}

		MessagePictureActivity.start(this, pictureList, index);
	}
}
