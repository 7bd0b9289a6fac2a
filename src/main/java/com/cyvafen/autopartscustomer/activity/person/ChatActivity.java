/*
 * Chat screen with one seller, described by the ShopDetail extra. Input from ChatBottomView
 * becomes text, image, location, voice or goods-card messages that are sent through ChattingTool,
 * after which the adapter is refreshed. onResume registers this screen as message listener and
 * current chat user, and onPause clears both. Camera and gallery results come back through
 * onActivityResult as image messages.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.common.ui.CommonSuperActivity;
import com.common.util.ToastUtils;
import com.hyphenate.chat.EMMessage;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.message.util.ChatBottomView;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingMessageListener;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingMessageModel;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.adapter.ChatAdapter;
import com.cyvafen.autopartscustomer.model.LocationModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.io.File;
import java.io.IOException;

/**
 * 与卖家聊天。extra put_shopDetailModel为卖家（ShopDetail），judge_chat_flag为2时是商品聊天，进入时发送一次商品卡片
 */
public class ChatActivity extends CommonSuperActivity implements View.OnClickListener, ChattingMessageListener,
		ChatBottomView.OnClickSendListener, ChatBottomView.OnClickSpeakListener {

	/**
	 * These codes let onActivityResult tell a camera shot from a gallery pick.
	 */
	private static final int REQUEST_CODE_CAMERA = 2;
	private static final int REQUEST_CODE_LOCAL = 3;

	private ListView listView;
	private ChatBottomView chatBottomView;
	private ChatAdapter adapter;
	private ShopDetail shopDetail;
	private String toChatUsername;
	private File cameraFile;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat;
	}

	@Override
	protected void initViews() {
		// The extra is required; if it is missing, shopDetail is null and the next line throws.
		shopDetail = (ShopDetail) getIntent().getSerializableExtra("put_shopDetailModel");
		toChatUsername = shopDetail.getHx_user_name();
		getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, shopDetail.getSeller_name(), this);
		setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));

		listView = (ListView) findViewById(R.id.chat_listview);
		chatBottomView = (ChatBottomView) findViewById(R.id.chat_bottom_view);
		adapter = new ChatAdapter(toChatUsername, ChattingMessageModel.GHChatType.Chat, listView, this, shopDetail.getSeller_head_pic());
		listView.setAdapter(adapter);
		// initViews runs on each onCreate, so the card is sent every time this activity is created
		// with flag 2.
		if (getIntent().getIntExtra("judge_chat_flag", 0) == 2) {
			sendGoodsCard();
		}
	}

	@Override
	protected void initEvent() {
		chatBottomView.setClickSendListener(this);
		chatBottomView.setClickSpeakListener(this);
	}

	@Override
	protected void onServiceConnected() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 当前聊天对象的新消息交给本页，其余的发通知
		ChattingTool.getInstance().setCurrentChatUser(toChatUsername);
		ChattingTool.getInstance().addMessageListener(this);
		// onResume also runs on return from the camera or gallery screens, so the list is
		// refreshed then too.
		adapter.refreshSelectLast();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The reverse of onResume: the listener is removed and the current chat user is cleared.
		ChattingTool.getInstance().removeMessageListener();
		ChattingTool.getInstance().setCurrentChatUser(null);
	}

	/**
	 * 商品卡片：商品图片、名称、适配车型、价格
	 */
	private void sendGoodsCard() {
		ChattingTool.getInstance().sendRemindMessage(toChatUsername, shopDetail.getGoods_img_url(), shopDetail.getGoods_name(),
				shopDetail.getGoods_suit_vehicleclass_list(), shopDetail.getGoods_shop_price());
		adapter.refreshSelectLast();
	}

	/**
	 * length matters only for voice messages, and locationModel only for location messages; the
	 * others pass 0 and null.
	 */
	private void sendMessage(ChattingMessageModel.ChatMessagerType type, String content, int length, LocationModel locationModel) {
		ChattingTool.getInstance().sendMessage(type, content, toChatUsername, length, ChattingMessageModel.GHChatType.Chat, locationModel);
		adapter.refreshSelectLast();
	}

	@Override
	public void OnClickSend(String content, int type) {
		// Codes 1 to 5 come from ChatBottomView; other values send nothing, and the panels close
		// in every case.
		switch (type) {
			case 1://文字
				sendMessage(ChattingMessageModel.ChatMessagerType.TXT, content, 0, null);
				break;
			case 2://拍照
				// The file is kept in a field because the camera reports back only a result code,
				// and onActivityResult reads the image from this file.
				cameraFile = ChattingTool.getInstance().queryFileWithCamera();
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
				break;
			case 3://相册
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_LOCAL);
				break;
			case 4://定位
				// Location comes from the static ConfigUtil value; while it is null, only a toast
				// is shown.
				if (ConfigUtil.getLocationModel() == null) {
					ToastUtils.show(this, "暂未获取到您的位置");
				} else {
					sendMessage(ChattingMessageModel.ChatMessagerType.LOCATION, null, 0, ConfigUtil.getLocationModel());
				}
				break;
			case 5://商品卡片
				// The card is sent only when the ShopDetail has a product name.
				if (shopDetail.getGoods_name() != null) {
					sendGoodsCard();
				}
				break;
			default:
				break;
		}
		chatBottomView.closeAllPanel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or shot ends here and sends nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The camera path is sent only if the file was actually written.
		if (requestCode == REQUEST_CODE_CAMERA && cameraFile != null && cameraFile.exists()) {
			sendMessage(ChattingMessageModel.ChatMessagerType.IMAGE, cameraFile.getAbsolutePath(), 0, null);
		} else if (requestCode == REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
				// The picked image is decoded in full and saved again as JPEG at quality 80
				// through BitmapUtils, and the path returned by saveBitmapWithJpg is what gets
				// sent.
				sendMessage(ChattingMessageModel.ChatMessagerType.IMAGE, BitmapUtils.saveBitmapWithJpg(bitmap, 80, false), 0, null);
			} catch (IOException e) {
				ToastUtils.show(this, "无法获取图片");
			}
		}
	}

	@Override
	public void OnClickSpeak(boolean isFocus, boolean inRangeOfView, String voiceFileName, int length) {
		// 松开时在按钮范围内才发送，移出按钮松开即取消
		if (!isFocus && inRangeOfView && voiceFileName != null) {
			sendMessage(ChattingMessageModel.ChatMessagerType.VOICE, voiceFileName, length, null);
		}
	}

	@Override
	public void onUpdateMicStatus(int level) {

	}

	@Override
	public void onMessageReceived(EMMessage message, boolean myChatContact) {
		// A new message refreshes the list through refreshSelectLast, while a status change calls
		// only refresh.
		adapter.refreshSelectLast();
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
		adapter.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftLayout:
				finish();
				break;
			default:
				break;
		}
	}
}
