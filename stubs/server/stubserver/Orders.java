// Stand-in for the shop's HTTP API server, used by tests and the start example: the cart and order routes
// (cart, confirm and submit, pay data, order lists and detail, every move the buyer makes, returns, evaluation, counts).
package stubserver;

import com.alibaba.fastjson.*;
import stubserver.StandInServer.*;

import java.util.*;

final class Orders {

	static void register(Map<String, Route> m) {
		m.put("cart/addcart", Orders::addCart);
		m.put("cart/cartlist", q -> q.shop.bySeller(cart(q.shop, q.user())));
		m.put("cart/modifycart", Orders::modifyCart);
		m.put("order/gosubmit", Orders::goSubmit);
		m.put("order/submit", Orders::submit);
		m.put("payment/topay", Orders::toPay);
		m.put("order/getorderlist", Orders::list);
		m.put("order/detail", q -> q.shop.detail(mine(q)));
		m.put("order/statistics", Orders::statistics);
		m.put("order/cancel", q -> move(q, "1", 0, -1, "订单已取消"));
		m.put("order/refund", q -> move(q, "1", 1, -2, "退款成功，款项将原路退回"));
		m.put("order/confirmreceiving", q -> move(q, "1", 2, 3, "已确认收货"));
		m.put("order/confirmpay", q -> move(q, "1", 3, 4, "已确认付款，交易完成"));
		m.put("order/delayacceptance", Orders::delay);
		m.put("order/returngoods", Orders::returnGoods);
		m.put("returnorder/cancel", q -> move(q, "2", 0, 4, "退货已取消"));
		m.put("returnorder/delivered", Orders::delivered);
		m.put("returnorder/returnorderappeal", Orders::appeal);
		m.put("returnorder/revokeappeal", Orders::revokeAppeal);
		m.put("goods/add_comment", Orders::evaluate);
	}

	static List<JSONObject> cart(Shop s, JSONObject u) {
		return s.carts.computeIfAbsent(u.getString("user_id"), k -> new ArrayList<>());
	}

	private static JSONArray parse(String json) {
		try {
			return JSON.parseArray(json);
		} catch (RuntimeException e) {
			throw new Fail("提交的数据有误");
		}
	}

	private static JSONObject item(String goodsId, int num, boolean selected, String cartId) {
		return Shop.obj("goods_id", goodsId, "cart_num", num, "cart_selected", selected, "cart_id", cartId);
	}

	/** cart/addCart: adds goods_num of goods_id, merged with the same goods already in the cart, within stock. */
	static Object addCart(Req q) {
		List<JSONObject> cart = cart(q.shop, q.user());
		JSONObject g = q.shop.goods(q.need("goods_id", "请选择商品"));
		int n = q.i("goods_num", 1);
		if (n < 1) throw new Fail("购买数量有误");
		JSONObject have = null;
		for (JSONObject c : cart) if (c.getString("goods_id").equals(g.getString("goods_id"))) have = c;
		int total = n + (have == null ? 0 : have.getIntValue("cart_num"));
		if (total > g.getIntValue("goods_store_count")) throw new Fail("库存不足");
		if (have == null) cart.add(item(g.getString("goods_id"), total, true, q.shop.next()));
		else {
			have.put("cart_num", total);
			have.put("cart_selected", true);
		}
		return q.done("加入购物车成功");
	}

	/** cart/modifyCart: goods_list (JSON [{cart_goods_id, cart_num, cart_selected}]) replaces the whole cart. */
	static Object modifyCart(Req q) {
		List<JSONObject> cart = cart(q.shop, q.user());
		JSONArray list = parse(q.s("goods_list") == null ? "[]" : q.s("goods_list"));
		Map<String, JSONObject> next = new LinkedHashMap<>();
		for (Object o : list) {
			JSONObject r = (JSONObject) o;
			String gid = q.shop.goods(r.getString("cart_goods_id")).getString("goods_id");
			int n = r.getIntValue("cart_num");
			if (n < 1) throw new Fail("购买数量有误");
			String id = null;
			for (JSONObject c : cart) if (c.getString("goods_id").equals(gid)) id = c.getString("cart_id");
			next.put(gid, item(gid, n, r.getBooleanValue("cart_selected"), id == null ? q.shop.next() : id));
		}
		cart.clear();
		cart.addAll(next.values());
		return q.done("购物车已更新");
	}

	/** What is being bought: goods_id/goods_num (buy now) or the selected cart items. */
	private static List<JSONObject> buying(Req q, JSONObject u) {
		List<JSONObject> out = new ArrayList<>();
		if (q.s("goods_id") != null) {
			int n = q.i("goods_num", 1);
			if (n < 1) throw new Fail("购买数量有误");
			out.add(item(q.shop.goods(q.s("goods_id")).getString("goods_id"), n, true, ""));
		} else {
			for (JSONObject c : cart(q.shop, u)) if (c.getBooleanValue("cart_selected")) out.add(c);
		}
		return out;
	}

	/** order/goSubmit (ConfrimOrderModel): the default address, the goods by seller and the total. */
	static Object goSubmit(Req q) {
		Shop s = q.shop;
		JSONObject u = q.user();
		List<JSONObject> items = buying(q, u);
		double total = 0;
		for (JSONObject c : items) total += s.price(s.goods(c.getString("goods_id"))) * c.getIntValue("cart_num");
		JSONObject addr = null;
		for (JSONObject a : s.addressesOf(u.getString("user_id")))
			if (addr == null || a.getIntValue("address_is_default") == 1 && addr.getIntValue("address_is_default") != 1) addr = a;
		return Shop.obj("address", addr == null ? null : s.addressRow(addr), "cartList", s.bySeller(items), "total_fee", Shop.money(total));
	}

	/**
	 * order/submit: one order (status 0) per seller for the goods being bought, stock taken, the bought cart items
	 * removed. data is the order number (numbers joined by "," when several sellers were bought from).
	 */
	static Object submit(Req q) {
		Shop s = q.shop;
		JSONObject u = q.user();
		String uid = u.getString("user_id");
		String addrId = q.need("address_id", "地址不能为空，请填写您的收货地址！");
		JSONObject addr = s.addresses.get(addrId);
		if (addr == null || !addr.getString("user_id").equals(uid)) throw new Fail("收货地址不存在");
		List<JSONObject> items = buying(q, u);
		if (items.isEmpty()) throw new Fail("请选择要结算的商品");
		Map<String, List<Object[]>> bySeller = new LinkedHashMap<>();
		for (JSONObject c : items) {
			JSONObject g = s.goods(c.getString("goods_id"));
			if (c.getIntValue("cart_num") > g.getIntValue("goods_store_count")) throw new Fail(g.getString("goods_name") + "库存不足");
			bySeller.computeIfAbsent(g.getString("seller_id"), k -> new ArrayList<>()).add(new Object[]{g.getString("goods_id"), c.getIntValue("cart_num")});
		}
		List<String> sns = new ArrayList<>();
		for (Map.Entry<String, List<Object[]>> e : bySeller.entrySet()) {
			JSONObject o = s.newOrder(String.valueOf(100000 + Integer.parseInt(s.next())), uid, "1", e.getKey(), e.getValue(), addr);
			stock(s, o, -1);
			sns.add(o.getString("order_sn"));
		}
		if (q.s("goods_id") == null) cart(s, u).removeIf(c -> c.getBooleanValue("cart_selected"));
		q.msg = "下单成功";
		return String.join(",", sns);
	}

	/** Takes (sign -1) or gives back (+1) the order's goods from stock; sales follow. */
	private static void stock(Shop s, JSONObject o, int sign) {
		for (Object l : o.getJSONArray("goods")) {
			JSONObject line = (JSONObject) l;
			JSONObject g = s.goods.get(line.getString("goods_id"));
			int n = line.getIntValue("goods_num");
			g.put("goods_store_count", g.getIntValue("goods_store_count") + sign * n);
			g.put("goods_sales_sum", g.getIntValue("goods_sales_sum") - sign * n);
		}
	}

	/**
	 * payment/toPay (PayModel): the pay data for pay_code of unpaid orders (order_sn, or several joined by ",").
	 * The order stays unpaid: payment is the payment service's, which answers unpaid here.
	 */
	static Object toPay(Req q) {
		Shop s = q.shop;
		JSONObject u = q.user();
		String[] sns = q.need("order_sn", "订单不存在").split(",");
		String code = q.need("pay_code", "请选择支付方式");
		boolean known = false;
		for (Object p : s.seed.getJSONObject("init").getJSONArray("payment")) known |= code.equals(((JSONObject) p).getString("pay_code"));
		if (!known) throw new Fail("不支持该支付方式");
		double total = 0;
		for (String sn : sns) {
			JSONObject o = s.orders.get(sn.trim());
			if (o == null || !o.getString("user_id").equals(u.getString("user_id")) || !s.parts(o)) throw new Fail("订单不存在");
			if (s.status(o) != 0) throw new Fail("该订单已支付或已取消");
			total += s.fee(o);
		}
		String sn = String.join(",", sns), fee = Shop.money(total), nonce = UUID.randomUUID().toString().replace("-", "");
		String time = String.valueOf(System.currentTimeMillis() / 1000), trade = time + sn.replace(",", "");
		JSONObject r = Shop.obj("order_sn", sn, "pay_code", code, "total_fee", fee);
		// The sign values in the Alipay string and in the WeChat Pay parameters are random hex
		// from the nonce, not signatures computed over the other parameters as Alipay and WeChat
		// Pay require, and app_id, appid and partnerid are fixed values, so this pay data cannot
		// start a real payment with either service.
		if (code.equals("alipay"))
			r.put("alipay", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp=" + time
					+ "&version=1.0&biz_content={\"out_trade_no\":\"" + trade + "\",\"total_amount\":\"" + fee + "\",\"subject\":\"汽配订单\"}&sign=" + nonce);
		else if (code.equals("weixin"))
			r.put("weixin", Shop.obj("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + trade, "package", "Sign=WXPay",
					"noncestr", nonce.substring(0, 16), "timestamp", time, "sign", nonce.toUpperCase()));
		else r.put("tn", trade);
		return r;
	}

	/** order/getOrderList: a page of the user's orders on tab `type`, newest first; an empty page is "暂无数据". */
	static Object list(Req q) {
		Shop s = q.shop;
		String uid = q.user().getString("user_id");
		String tab = q.s("type") == null ? "0" : q.s("type");
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject o : s.orders.values()) if (o.getString("user_id").equals(uid) && s.onTab(o, tab)) hits.add(o);
		hits.sort(Comparator.comparing((JSONObject o) -> o.getString("order_create_time")).reversed());
		List<JSONObject> rows = Shop.page(hits, q.i("page", 1), q.i("page_size", 10));
		if (rows.isEmpty()) throw new Fail("暂无数据");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : rows) out.add(s.listRow(o));
		return out;
	}

	/** order/statistics: counts of the order tabs as integer strings. */
	static Object statistics(Req q) {
		Shop s = q.shop;
		String uid = q.user().getString("user_id");
		String[] keys = {"all", "waiting_pay", "waiting_delivery", "waiting_received", "waiting_comment", "return_order"};
		JSONObject r = Shop.obj();
		for (int t = 0; t < keys.length; t++) {
			int n = 0;
			for (JSONObject o : s.orders.values()) {
				if (!o.getString("user_id").equals(uid) || !s.onTab(o, String.valueOf(t))) continue;
				if (t == 4 && !"待评价".equals(s.statusName(o))) continue;
				if (t == 5 && (!"2".equals(o.getString("order_type")) || s.status(o) == 3 || s.status(o) == 4)) continue;
				n++;
			}
			r.put(keys[t], String.valueOf(n));
		}
		return r;
	}

	/** The caller's order named by order_sn. */
	static JSONObject mine(Req q) {
		JSONObject u = q.user();
		JSONObject o = q.shop.orders.get(q.need("order_sn", "订单不存在"));
		if (o == null || !o.getString("user_id").equals(u.getString("user_id"))) throw new Fail("订单不存在");
		return o;
	}

	private static JSONObject mine(Req q, String type, int... states) {
		JSONObject o = mine(q);
		boolean ok = false;
		for (int st : states) ok |= q.shop.status(o) == st;
		if (!ok || !type.equals(o.getString("order_type"))) throw new Fail("订单状态已改变，请刷新后再试");
		return o;
	}

	/** A buyer's move of an order of `type` from status `from` to `to`. */
	static Object move(Req q, String type, int from, int to, String done) {
		Shop s = q.shop;
		JSONObject o = mine(q, type, from);
		o.put("order_status", String.valueOf(to));
		String now = Shop.now();
		if ("1".equals(type) && to < 0) stock(s, o, 1);
		if (to == -2) {
			o.put("order_apply_time", now);
			o.put("order_complete_time", now);
			o.put("order_refund_amount", Shop.money(s.fee(o)));
		}
		if ("1".equals(type) && to == 4) o.put("order_complete_time", now);
		if ("2".equals(type) && to == 4) o.put("order_refuse_time", now);
		return q.done(done);
	}

	/** order/delayAcceptance: extends the inspection period once, while the goods are being received or inspected. */
	static Object delay(Req q) {
		JSONObject o = mine(q, "1", 2, 3);
		if (o.getBooleanValue("extended")) throw new Fail("验货期已延长过一次");
		o.put("extended", true);
		return q.done("验货期已延长");
	}

	/**
	 * order/returnGoods (multipart): content = [{goods_id, goods_num, reason, description}], images as files
	 * images_GOODSID[i]. Creates a return order (type 2, status 0); data and exitReturnModel carry its ro_sn.
	 */
	static Object returnGoods(Req q) {
		Shop s = q.shop;
		JSONObject o = mine(q, "1", 2, 3);
		JSONArray content = Orders.parse(q.need("content", "请选择退货商品"));
		List<Object[]> items = new ArrayList<>();
		for (Object c : content) {
			JSONObject it = (JSONObject) c;
			String gid = it.getString("goods_id");
			int n = it.getIntValue("goods_num");
			if (n < 1 || n > line(o, gid).getIntValue("goods_num")) throw new Fail("您退货的数量是不可以大于购买数量的奥！");
			String reason = it.getString("reason");
			if (reason == null || reason.trim().isEmpty() || reason.equals("请选择退货理由")) throw new Fail("请选择退货理由");
			JSONArray images = new JSONArray();
			for (Map.Entry<String, Upload> f : q.files.entrySet())
				if (f.getKey().startsWith("images_" + gid + "[")) images.add(s.store(f.getValue()));
			items.add(new Object[]{gid, n, reason, it.getString("description") == null ? "" : it.getString("description"), images});
		}
		if (items.isEmpty()) throw new Fail("请选择退货商品");
		JSONObject r = s.newOrder("R" + (200000 + Integer.parseInt(s.next())), o.getString("user_id"), "2", o.getString("seller_id"), items, null);
		for (String k : new String[]{"order_consignee", "order_mobile", "order_address"}) r.put(k, o.getString(k));
		r.put("parent_sn", o.getString("order_sn"));
		r.put("order_apply_time", r.getString("order_create_time"));
		JSONObject ro = Shop.obj("ro_sn", r.getString("order_sn"));
		q.extra.put("exitReturnModel", ro);
		q.msg = "退货申请已提交，请等待商家审核";
		return ro;
	}

	private static JSONObject line(JSONObject o, String gid) {
		for (Object l : o.getJSONArray("goods")) if (((JSONObject) l).getString("goods_id").equals(gid)) return (JSONObject) l;
		throw new Fail("商品不在该订单中");
	}

	/** ReturnOrder/delivered: the courier and waybill of goods sent back after the seller agreed. */
	static Object delivered(Req q) {
		JSONObject o = mine(q, "2", 1);
		o.put("delivery_company", q.need("delivery_company", "请输入物流公司"));
		o.put("delivery_sn", q.need("delivery_sn", "请输入运单号"));
		o.put("order_shipping_time", Shop.now());
		return q.done("提交成功");
	}

	/** ReturnOrder/ReturnOrderAppeal: one appeal per return order (status 4 → 5). */
	static Object appeal(Req q) {
		JSONObject o = mine(q, "2", 4);
		if (!"0".equals(o.getString("is_appeal"))) throw new Fail("当前订单已经申述过一次了，不能再申述！");
		o.put("prev_status", o.getString("order_status"));
		o.put("order_status", "5");
		o.put("is_appeal", "1");
		o.put("order_appeal_time", Shop.now());
		return q.done("申诉已提交，请等待平台处理");
	}

	/** returnOrder/revokeAppeal: back to the status before the appeal; is_appeal stays "1". */
	static Object revokeAppeal(Req q) {
		JSONObject o = mine(q, "2", 5);
		o.put("order_status", o.getString("prev_status") == null ? "4" : o.getString("prev_status"));
		return q.done("申诉已撤销");
	}

	/** goods/add_comment (multipart): rates one goods of an order to review; images are files img_file[i]. */
	static Object evaluate(Req q) {
		Shop s = q.shop;
		JSONObject u = q.user();
		JSONObject o = mine(q, "1", 4);
		JSONObject line = line(o, q.need("goods_id", "请选择商品"));
		if (!"0".equals(line.getString("is_comment"))) throw new Fail("该商品已评价");
		int rank = q.i("goods_rank", 0);
		if (rank < 1 || rank > 5) throw new Fail("请选择星级评分");
		String content = q.need("content", "请输入评价");
		boolean anonymous = "true".equalsIgnoreCase(q.s("anonymous"));
		JSONArray images = new JSONArray();
		for (Map.Entry<String, Upload> f : q.files.entrySet()) if (f.getKey().startsWith("img_file")) images.add(s.store(f.getValue()));
		JSONObject c = Shop.obj("comment_id", s.next(), "goods_id", line.getString("goods_id"), "user_id", u.getString("user_id"),
				"comment_user_name", anonymous ? "匿名用户" : u.getString("user_name"),
				"user_head_pic", anonymous ? s.seed.getString("default_head_pic") : u.getString("user_head_pic"),
				"comment_create_time", Shop.now(), "comment_content", content, "comment_goods_rank", String.valueOf(rank), "comment_img", images);
		s.comments.put(c.getString("comment_id"), c);
		line.put("is_comment", "1");
		return q.done("评价成功");
	}
}
