// Stand-in for the shop's HTTP API server, used by tests and the start example: the account routes
// (SMS sign-in, users and tokens, profile, addresses, bank card, distribution, push id, version).
package stubserver;

import com.alibaba.fastjson.*;
import stubserver.StandInServer.*;

import java.security.SecureRandom;
import java.util.*;

final class Account {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String MOBILE = "1\\d{10}";

	static void register(Map<String, Route> m) {
		m.put("user/getverify", Account::getVerify);
		m.put("user/identify", Account::identify);
		m.put("user/bindinvitationcode", Account::bindInvitationCode);
		m.put("user/verifytoken", q -> q.user().getString("user_id"));
		m.put("user/userinfo", q -> out(q.shop, q.user()));
		m.put("user/updateuserinfo", Account::updateUserInfo);
		m.put("user/getaddresslist", Account::addressList);
		m.put("user/editaddress", Account::editAddress);
		m.put("user/dropaddress", Account::dropAddress);
		m.put("user/getbankcard", Account::getBankCard);
		m.put("user/bankcard", Account::saveBankCard);
		m.put("user/distributelist", Account::distributeList);
		m.put("user/bindpushid", Account::bindPushId);
		m.put("index/versioncode", q -> q.shop.seed.getJSONObject("version"));
	}

	/** The whole user as the app stores it (UserModel), with the default address, what they bought and their commission. */
	static JSONObject out(Shop s, JSONObject u) {
		JSONObject r = u.clone();
		String uid = u.getString("user_id");
		String address = "";
		for (JSONObject a : s.addressesOf(uid)) if (address.isEmpty() || a.getIntValue("address_is_default") == 1) address = s.addressRow(a).getString("address");
		double fee = 0;
		for (JSONObject v : s.users.values())
			fee += bought(s, v) * (uid.equals(v.getString("user_first_leader")) ? 0.10 : uid.equals(v.getString("user_second_leader")) ? 0.05 : 0);
		r.put("address_address", address);
		r.put("user_total_amount", Shop.money(bought(s, u)));
		r.put("user_distribute_money", Shop.money(fee));
		r.put("friends", new JSONArray());
		return r;
	}

	/** What a user paid for: their parts orders from status 1 (paid) on. */
	static double bought(Shop s, JSONObject u) {
		double d = 0;
		for (JSONObject o : s.orders.values())
			if (o.getString("user_id").equals(u.getString("user_id")) && s.parts(o) && s.status(o) >= 1) d += s.fee(o);
		return d;
	}

	/**
	 * User/getVerify: a fresh 6-digit code for the phone, expected by User/identify. It goes to the phone, not to the app:
	 * here it is printed (the SMS) and tests read it with StandInServer.sentCode; data holds no code.
	 */
	static Object getVerify(Req q) {
		String tel = q.need("telephone", "请输入11位电话号码");
		if (!tel.matches(MOBILE)) throw new Fail("输入手机号码格式有误，请重新输入！");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		q.shop.codes.put(tel, code);
		System.out.println("SMS to " + tel + ": " + code);
		q.msg = "验证码已发送";
		return new JSONObject();
	}

	/** User/identify: signs in with the last code sent to the phone; a new phone becomes a new user (identify_type "2"). */
	static Object identify(Req q) {
		Shop s = q.shop;
		String mobile = q.need("mobile", "请输入11位电话号码");
		String code = q.need("code", "请输入验证码");
		if (!code.equals(s.codes.get(mobile))) throw new Fail("验证码错误或已失效");
		s.codes.remove(mobile);
		JSONObject u = byMobile(s, mobile);
		if (u == null) {
			String id = String.valueOf(10000 + Integer.parseInt(s.next()));
			String name = "用户" + mobile.substring(7);
			u = Shop.obj("user_id", id, "user_token", UUID.randomUUID().toString().replace("-", ""), "user_mobile", mobile, "user_name", name,
					"user_sex", "0", "user_head_pic", s.seed.getString("default_head_pic"), "user_birthday", "", "user_level", "1",
					"user_invitation_code", "AP" + id, "identify_type", "2", "hx_user_name", "user" + id, "hx_nick_name", name,
					"hx_password", UUID.randomUUID().toString().substring(0, 8), "create_time", Shop.now());
			// the referral fields start empty
			Shop.copy(u, u, "references_invitation_code", "user_first_leader", "user_first_leader_name", "user_second_leader", "user_second_leader_name");
			s.users.put(id, u);
		} else {
			u.put("identify_type", "1");
		}
		if (q.s("push_id") != null) u.put("push_id", q.s("push_id"));
		q.msg = "登录成功";
		return out(s, u);
	}

	private static JSONObject byMobile(Shop s, String mobile) {
		for (JSONObject u : s.users.values()) if (mobile.equals(u.getString("user_mobile"))) return u;
		return null;
	}

	/** user/bindInvitationCode: puts the user under the inviter (first leader) and the inviter's leader (second). */
	static Object bindInvitationCode(Req q) {
		JSONObject u = q.user();
		String code = q.need("invitation_code", "请输入邀请码");
		if (!Shop.str(u, "references_invitation_code").isEmpty()) throw new Fail("您已绑定过邀请码");
		JSONObject inviter = null;
		for (JSONObject v : q.shop.users.values()) if (code.equalsIgnoreCase(v.getString("user_invitation_code"))) inviter = v;
		if (inviter == null || inviter == u) throw new Fail("邀请码不存在");
		if (u.getString("user_id").equals(inviter.getString("user_first_leader")) || u.getString("user_id").equals(inviter.getString("user_second_leader")))
			throw new Fail("不能绑定下级用户的邀请码");
		u.put("references_invitation_code", inviter.getString("user_invitation_code"));
		u.put("user_first_leader", inviter.getString("user_id"));
		u.put("user_first_leader_name", inviter.getString("user_name"));
		u.put("user_second_leader", Shop.str(inviter, "user_first_leader"));
		u.put("user_second_leader_name", Shop.str(inviter, "user_first_leader_name"));
		u.put("user_level", String.valueOf(Math.min(3, inviter.getIntValue("user_level") + 1)));
		q.msg = "绑定成功";
		return out(q.shop, u);
	}

	/** User/updateUserInfo: an uploaded head picture (file user_head_pic), user_name or user_mobile. */
	static Object updateUserInfo(Req q) {
		JSONObject u = q.user();
		Upload pic = q.files.get("user_head_pic");
		String name = q.s("user_name"), mobile = q.s("user_mobile");
		if (pic == null && name == null && mobile == null) throw new Fail("没有要修改的内容");
		if (mobile != null) {
			if (!mobile.matches(MOBILE)) throw new Fail("输入手机号码格式有误，请重新输入！");
			JSONObject other = byMobile(q.shop, mobile);
			if (other != null && other != u) throw new Fail("该手机号已被使用");
			u.put("user_mobile", mobile);
		}
		if (pic != null) u.put("user_head_pic", q.shop.store(pic));
		if (name != null) {
			u.put("user_name", name);
			u.put("hx_nick_name", name);
		}
		q.msg = "修改成功";
		return out(q.shop, u);
	}

	static Object addressList(Req q) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject a : q.shop.addressesOf(q.user().getString("user_id"))) out.add(q.shop.addressRow(a));
		return out;
	}

	private static JSONObject address(Req q, JSONObject u) {
		JSONObject a = q.shop.addresses.get(q.s("address_id"));
		if (a == null || !a.getString("user_id").equals(u.getString("user_id"))) throw new Fail("地址不存在");
		return a;
	}

	/** user/editAddress: adds (no address_id) or changes only the fields sent; address_is_default "1" makes it the one default. */
	static Object editAddress(Req q) {
		Shop s = q.shop;
		JSONObject u = q.user();
		String uid = u.getString("user_id");
		JSONObject a;
		if (q.s("address_id") != null) {
			a = address(q, u);
		} else {
			q.need("address_consignee", "姓名要填哦");
			q.need("address_mobile", "手机号码不能为空哦");
			q.need("address_area_id1", "请选择地区");
			q.need("address_address", "详细地址要填写清楚哦");
			a = Shop.obj("address_id", s.next(), "user_id", uid, "address_zipcode", "", "address_is_default", s.addressesOf(uid).isEmpty() ? 1 : 0);
		}
		String mobile = q.s("address_mobile");
		if (mobile != null && !mobile.matches(MOBILE)) throw new Fail("输入手机号码格式有误，请重新输入！");
		for (int i = 1; i <= 3; i++) {
			String area = q.s("address_area_id" + i);
			if (area != null && !s.areaNames.containsKey(area)) throw new Fail("请选择地区");
		}
		for (String k : new String[]{"address_area_id1", "address_area_id2", "address_area_id3", "address_consignee", "address_address", "address_mobile"})
			if (q.s(k) != null) a.put(k, q.s(k));
		String def = q.s("address_is_default");
		if ("1".equals(def)) {
			for (JSONObject other : s.addressesOf(uid)) other.put("address_is_default", 0);
			a.put("address_is_default", 1);
		} else if ("0".equals(def)) {
			a.put("address_is_default", 0);
		}
		s.addresses.put(a.getString("address_id"), a);
		q.msg = "保存成功";
		return s.addressRow(a);
	}

	/** user/dropAddress: deletes; when the default goes, the first remaining address becomes the default. */
	static Object dropAddress(Req q) {
		JSONObject u = q.user();
		JSONObject a = address(q, u);
		q.shop.addresses.remove(a.getString("address_id"));
		List<JSONObject> left = q.shop.addressesOf(u.getString("user_id"));
		if (a.getIntValue("address_is_default") == 1 && !left.isEmpty()) left.get(0).put("address_is_default", 1);
		q.msg = "删除成功";
		return a.getString("address_id");
	}

	static Object getBankCard(Req q) {
		JSONObject card = q.shop.cards.get(q.user().getString("user_id"));
		if (card == null) throw new Fail("您还没有绑定银行卡");
		return card;
	}

	/** User/bankCard: saves the user's one card (bank_id names the card being changed). */
	static Object saveBankCard(Req q) {
		String uid = q.user().getString("user_id");
		String name = q.need("bank_name", "请输入开户银行"), holder = q.need("bank_holder", "请输入持卡人姓名"),
				number = q.need("bank_card", "请输入银行卡号").replace(" ", "");
		if (!number.matches("\\d{12,19}")) throw new Fail("银行卡号格式有误");
		JSONObject card = q.shop.cards.get(uid);
		String id = q.s("bank_id");
		if (id != null && (card == null || !id.equals(card.getString("bank_id")))) throw new Fail("银行卡不存在");
		if (card == null) q.shop.cards.put(uid, card = Shop.obj("bank_id", q.shop.next()));
		card.put("bank_name", name);
		card.put("bank_holder", holder);
		card.put("bank_card", number);
		q.msg = "保存成功";
		return card;
	}

	/**
	 * User/DistributeList: the users of level user_level below the caller (first or second leader), with what they
	 * bought (paid parts orders) and the caller's commission on it: 10% from the first level down, 5% from the second.
	 */
	static Object distributeList(Req q) {
		Shop s = q.shop;
		JSONObject u = q.user();
		String uid = u.getString("user_id");
		String level = q.s("user_level");
		if (level == null) level = String.valueOf(u.getIntValue("user_level") + 1);
		double amount = 0, fee = 0;
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject v : s.users.values()) {
			boolean first = uid.equals(v.getString("user_first_leader"));
			if (!(first || uid.equals(v.getString("user_second_leader"))) || !level.equals(v.getString("user_level"))) continue;
			double bought = bought(s, v);
			double cut = bought * (first ? 0.10 : 0.05);
			amount += bought;
			fee += cut;
			rows.add(Shop.copy(Shop.obj("fee", Shop.money(cut), "branch", first ? "一级" : "二级"), v, "user_head_pic", "user_name", "create_time"));
		}
		return Shop.copy(Shop.obj("total_amount", Shop.money(amount), "total_fee", Shop.money(fee), "distribute_list", rows),
				u, "user_name", "user_head_pic", "user_invitation_code");
	}

	static Object bindPushId(Req q) {
		JSONObject u = q.user();
		u.put("push_id", q.need("push_id", "缺少推送编号"));
		q.msg = "绑定成功";
		return u.getString("push_id");
	}
}
