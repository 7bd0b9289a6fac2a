/*
 * Shows the signed-in user's header and order and message badges on the "me" tab, and opens the
 * screen behind each entry. initViews finds the views and registers countReceiver for order-push
 * and new-message broadcasts, and onDestroyView unregisters it. lazyLoad fills the header from
 * ConfigUtil's user model and then redraws the badges through updateCountView. Badge numbers come
 * from ConfigUtil's unread push model plus the unread counts of all chat conversations. Clicks
 * need a user, except for about; order entries zero their badge before opening MyOrderActivity on
 * a page index, and logout clears the user and chat session before redrawing.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.CommonSuperFragment;
import com.common.util.PreferencesUtils;
import com.cyvafen.autopartscustomer.BasicApplication;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.method.BroadcastAPI;
import com.cyvafen.autopartscustomer.model.UnreadPushMessageModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * 我的：用户信息、订单入口（带未读角标）、购物车、地址、收藏、分销、银行卡、消息、关于我们和退出登录
 */
public class FragmentPerson extends CommonSuperFragment implements View.OnClickListener {

	private ImageView person_head_image;
	private TextView person_name, person_mobile;
	private TextView person_wait_pay_count, person_wait_shipments_count, person_wait_receipt_count,
			person_wait_evaluate_count, person_after_sale_count, person_message_count;
	private Button person_exit_login;
	/**
	 * Set by the host and may stay null; it is checked before the call at logout.
	 */
	private OnExitLoginListener onExitLoginListener;

	// 订单消息和新消息的广播：收到后刷新角标
	private BroadcastReceiver countReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only redraws the badges; the header is left untouched.
			updateCountView();
		}
	};

	/**
	 * Called after the user, the stored copy and the chat login are cleared and the page is
	 * redrawn signed out.
	 */
	public interface OnExitLoginListener {
		void OnExitLoginClick();
	}

	public void setOnExitLoginListener(OnExitLoginListener onExitLoginListener) {
		this.onExitLoginListener = onExitLoginListener;
	}

	@Override
	protected int getLayoutContId() {
		return R.layout.fragment_person;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		person_head_image = (ImageView) view.findViewById(R.id.person_head_image);
		person_name = (TextView) view.findViewById(R.id.person_name);
		person_mobile = (TextView) view.findViewById(R.id.person_mobile);
		person_wait_pay_count = (TextView) view.findViewById(R.id.person_wait_pay_count);
		person_wait_shipments_count = (TextView) view.findViewById(R.id.person_wait_shipments_count);
		person_wait_receipt_count = (TextView) view.findViewById(R.id.person_wait_receipt_count);
		person_wait_evaluate_count = (TextView) view.findViewById(R.id.person_wait_evaluate_count);
		person_after_sale_count = (TextView) view.findViewById(R.id.person_after_sale_count);
		person_message_count = (TextView) view.findViewById(R.id.person_message_count);
		person_exit_login = (Button) view.findViewById(R.id.person_exit_login);

		// Registered here, after the badge views exist, because the receiver writes to them;
		// onDestroyView removes the same receiver instance.
		BroadcastAPI.getInstance().onPushOrderMessageReceiver(countReceiver);
		BroadcastAPI.getInstance().onNoticeNewMessage(countReceiver);
	}

	@Override
	protected void initEvent() {
		// All entries share this listener and onClick tells them apart by id; each id must exist
		// in the layout, or findViewById returns null and the next call throws.
		int[] ids = {R.id.person_header_layout, R.id.person_all_order_layout, R.id.person_wait_pay_layout,
				R.id.person_wait_shipments_layout, R.id.person_wait_receipt_layout, R.id.person_wait_evaluate_layout,
				R.id.person_after_sale_layout, R.id.person_shop_car_layout, R.id.person_address_layout,
				R.id.person_favorite_layout, R.id.person_distribution_layout, R.id.person_bank_card_layout,
				R.id.person_message_layout, R.id.person_about_layout, R.id.person_exit_login};
		for (int id : ids) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void lazyLoad() {
		// 视图已创建、可见且选中了"我的"时才刷新
		if (!isPrepared || !isVisible || !ConfigUtil.isClickedPersion) {
			return;
		}
		// A null user means signed out: default avatar, login prompt, empty mobile and no logout
		// button.
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		if (userModel != null) {
			BitmapUtils.getInstance().loadCircleImage(getActivity(), person_head_image, userModel.getUser_head_pic());
			person_name.setText(userModel.getUser_name());
			person_mobile.setText(userModel.getUser_mobile());
			person_exit_login.setVisibility(View.VISIBLE);
		} else {
			person_head_image.setImageResource(R.mipmap.icon_default_avatar);
			person_name.setText(R.string.person_login);
			person_mobile.setText(null);
			person_exit_login.setVisibility(View.GONE);
		}
		// Badges are refreshed in both branches, so message counts show even when signed out.
		updateCountView();
	}

	/**
	 * 订单角标来自未读推送消息，消息角标为环信会话的未读数之和
	 */
	private void updateCountView() {
		UnreadPushMessageModel model = ConfigUtil.getInstate().getUnreadPushMessageModel();
		// With no stored model, a new UnreadPushMessageModel supplies the five order counts.
		if (model == null) {
			model = new UnreadPushMessageModel();
		}
		setCount(person_wait_pay_count, model.getWait_pay_count());
		setCount(person_wait_shipments_count, model.getWait_shipments_count());
		setCount(person_wait_receipt_count, model.getWait_receipt_count());
		setCount(person_wait_evaluate_count, model.getWait_evaluate_count());
		setCount(person_after_sale_count, model.getAfter_sale_count());
		// Sums unread counts over every chat conversation; conversations with 2 and 3 unread give
		// a badge of 5.
		int unread = 0;
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			unread += conversation.getUnreadMsgCount();
		}
		setCount(person_message_count, unread);
	}

	private void setCount(TextView textView, int count) {
		textView.setText(String.valueOf(count));
		// Zero or less hides the badge, though its text is still set; a count of 3 shows "3".
		textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// 关于我们以外的入口都需要登录
		if (v.getId() != R.id.person_about_layout && ConfigUtil.getInstate().getUserModel() == null) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}
		switch (v.getId()) {
		case R.id.person_header_layout:
			startActivity(new Intent(getActivity(), PersonMessageActivity.class));
			break;
		case R.id.person_all_order_layout:
			toOrder(0);
			break;
		case R.id.person_wait_pay_layout:
		case R.id.person_wait_shipments_layout:
		case R.id.person_wait_receipt_layout:
		case R.id.person_wait_evaluate_layout:
		case R.id.person_after_sale_layout:
			// 进入对应订单页时清除该角标
			UnreadPushMessageModel model = ConfigUtil.getInstate().getUnreadPushMessageModel();
			if (model == null) {
				model = new UnreadPushMessageModel();
			}
			// Index is the MyOrderActivity page: 1 wait pay, 2 wait shipments, 3 wait receipt, 4
			// wait evaluate, 5 after sale; all orders uses 0.
			int index;
			if (v.getId() == R.id.person_wait_pay_layout) {
				index = 1;
				model.setWait_pay_count(0);
			} else if (v.getId() == R.id.person_wait_shipments_layout) {
				index = 2;
				model.setWait_shipments_count(0);
			} else if (v.getId() == R.id.person_wait_receipt_layout) {
				index = 3;
				model.setWait_receipt_count(0);
			} else if (v.getId() == R.id.person_wait_evaluate_layout) {
				index = 4;
				model.setWait_evaluate_count(0);
			} else {
				index = 5;
				model.setAfter_sale_count(0);
			}
			// Stored back before redrawing, so updateCountView reads the zeroed count and hides
			// that badge.
			ConfigUtil.getInstate().setUnreadPushMessageModel(model, true);
			updateCountView();
			toOrder(index);
			break;
		case R.id.person_shop_car_layout:
			startActivity(new Intent(getActivity(), ShopCarActivity2.class));
			break;
		case R.id.person_address_layout:
			startActivity(new Intent(getActivity(), PersonAddressActivity.class));
			break;
		case R.id.person_favorite_layout:
			startActivity(new Intent(getActivity(), MyFavoriteActivity.class));
			break;
		case R.id.person_distribution_layout:
			startActivity(new Intent(getActivity(), MyDistributionActivity.class));
			break;
		case R.id.person_bank_card_layout:
			startActivity(new Intent(getActivity(), AddBankCardActivity.class));
			break;
		case R.id.person_message_layout:
			startActivity(new Intent(getActivity(), MessageListActivity.class));
			break;
		case R.id.person_about_layout:
			startActivity(new Intent(getActivity(), AboutUsActivity.class));
			break;
		case R.id.person_exit_login:
			// 与启动时Token失效的处理相同：清除内存和磁盘中的用户，再退出环信
			ConfigUtil.getInstate().setUserModel(null, true);
			PreferencesUtils.remove(BasicApplication.getInstance(), ConfigUtil.userCopyModel);
			ChattingTool.getInstance().logOutEMSDK();
			// Redraws the page here because the broadcasts alone would not update the header.
			lazyLoad();
			if (onExitLoginListener != null) {
				onExitLoginListener.OnExitLoginClick();
			}
			break;
		default:
			break;
		}
	}

	private void toOrder(int pageIndex) {
		Intent intent = new Intent(getActivity(), MyOrderActivity.class);
		// The "PageIndex" key must match the one MyOrderActivity reads; it selects a page from 0
		// to 5.
		intent.putExtra("PageIndex", pageIndex);
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		// Unregistered before the base class tears the view down, so no broadcast reaches the
		// discarded badge views.
		BroadcastAPI.getInstance().unRegisterReceiver(countReceiver);
		super.onDestroyView();
	}
}
