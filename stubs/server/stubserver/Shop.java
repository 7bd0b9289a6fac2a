// Stand-in for the shop's HTTP API server, used by tests and the start example: its in-memory state, loaded from
// seed.json, and the helpers the routes share (look-ups, rows in the shapes the app's beans read, stored files).
package stubserver;

import com.alibaba.fastjson.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

final class Shop {
	static final String IMG = "http://img.autoparts.example";

	final JSONObject seed;
	final Map<String, JSONObject> users, brands, lines, models, cats, shops, goods, comments, addresses;
	final Map<String, JSONObject> orders = new LinkedHashMap<>();
	final List<JSONObject> replies;
	final Map<String, String> areaNames = new HashMap<>(), vins = new HashMap<>(), codes = new HashMap<>();
	final Map<String, List<JSONObject>> carts = new HashMap<>();
	final Map<String, List<String>> favs = new HashMap<>();
	final Map<String, JSONObject> cards = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	private int seq = 1000;

	Shop(String text) {
		text = text.replaceAll("\"img:([A-Za-z0-9_]+)\"", "\"" + IMG + "/img/$1.png\"");
		seed = JSON.parseObject(text);
		for (String k : new String[]{"brands", "car_lines", "models", "categories", "shops", "goods", "comments", "replies", "banners", "services", "users", "addresses"}) {
			JSONObject t = seed.getJSONObject(k);
			JSONArray cols = t.getJSONArray("cols"), rows = new JSONArray();
			for (Object r : t.getJSONArray("rows")) {
				JSONObject o = new JSONObject(true);
				for (int i = 0; i < cols.size(); i++) o.put(cols.getString(i), ((JSONArray) r).get(i));
				rows.add(o);
			}
			seed.put(k, rows);
		}
		users = index("users", "user_id");
		brands = index("brands", "brand_id");
		lines = index("car_lines", "car_line_id");
		models = index("models", "class_id");
		cats = index("categories", "parts_class_id");
		shops = index("shops", "seller_id");
		goods = index("goods", "goods_id");
		comments = index("comments", "comment_id");
		addresses = index("addresses", "address_id");
		replies = seed.getJSONArray("replies").toJavaList(JSONObject.class);
		names(seed.getJSONArray("areas"));
		for (Map.Entry<String, Object> e : seed.getJSONObject("vins").entrySet()) vins.put(e.getKey(), (String) e.getValue());
		for (Map.Entry<String, Object> e : seed.getJSONObject("carts").entrySet()) {
			List<JSONObject> cart = ((JSONArray) e.getValue()).toJavaList(JSONObject.class);
			for (JSONObject c : cart) c.put("cart_id", next());
			carts.put(e.getKey(), cart);
		}
		for (Map.Entry<String, Object> e : seed.getJSONObject("favorites").entrySet())
			favs.put(e.getKey(), ((JSONArray) e.getValue()).toJavaList(String.class));
		for (Map.Entry<String, Object> e : seed.getJSONObject("bank_cards").entrySet()) cards.put(e.getKey(), (JSONObject) e.getValue());
		for (Object o : seed.getJSONArray("orders")) seedOrder((JSONObject) o);
		for (Map.Entry<String, Object> e : seed.getJSONObject("pages").entrySet())
			files.put(e.getKey(), ((String) e.getValue()).getBytes(StandardCharsets.UTF_8));
		Matcher m = Pattern.compile(Pattern.quote(IMG) + "(/img/[A-Za-z0-9_]+\\.png)").matcher(text);
		while (m.find()) files.put(m.group(1), png(m.group(1).hashCode()));
	}

	private Map<String, JSONObject> index(String list, String key) {
		Map<String, JSONObject> m = new LinkedHashMap<>();
		for (Object o : seed.getJSONArray(list)) m.put(((JSONObject) o).getString(key), (JSONObject) o);
		return m;
	}

	private void names(JSONArray tree) {
		for (Object o : tree == null ? new JSONArray() : tree) {
			areaNames.put(((JSONObject) o).getString("areas_id"), ((JSONObject) o).getString("areas_name"));
			names(((JSONObject) o).getJSONArray("child"));
		}
	}

	/** A 48x48 PNG of one solid colour picked by the seed. */
	static byte[] png(int seed) {
		int[] palette = {0x4A90D9, 0xE8743B, 0x19A979, 0xED4A7B, 0x945ECF, 0x13A4B4, 0xD6BB22, 0x6C8893};
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, palette[Math.floorMod(seed, palette.length)]);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", o);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return o.toByteArray();
	}

	String next() {
		return String.valueOf(++seq);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	static String money(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	static String str(JSONObject o, String k) {
		String v = o.getString(k);
		return v == null ? "" : v;
	}

	/** An object of key/value pairs. */
	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** Copies the keys, as strings ("" when absent), from `from` to `to`. */
	static JSONObject copy(JSONObject to, JSONObject from, String... keys) {
		for (String k : keys) to.put(k, str(from, k));
		return to;
	}

	/** Stores an upload and returns the URL it is served back under. */
	String store(StandInServer.Upload u) {
		String ext = u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.')).toLowerCase() : "";
		String path = "/upload/" + next() + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
		files.put(path, u.data);
		return IMG + path;
	}

	// ---- goods ----

	JSONObject goods(String id) {
		JSONObject g = id == null ? null : goods.get(id);
		if (g == null) throw new StandInServer.Fail("商品不存在");
		return g;
	}

	JSONObject shopOf(JSONObject g) {
		return shops.get(g.getString("seller_id"));
	}

	double price(JSONObject g) {
		return g.getDoubleValue("goods_shop_price");
	}

	List<String> fits(JSONObject g) {
		return g.getJSONArray("fits").toJavaList(String.class);
	}

	/** Names of the fitting models ("朗逸 2019款 1.5L 自动舒适版"); goods without models fit every car ("通用"). */
	List<String> fitNames(JSONObject g) {
		List<String> out = new ArrayList<>();
		for (String c : fits(g))
			out.add(lines.get(models.get(c).getString("car_line_id")).getString("car_line_name") + " " + models.get(c).getString("class_name"));
		if (out.isEmpty()) out.add("通用");
		return out;
	}

	String image(JSONObject g) {
		return g.getJSONArray("images").getString(0);
	}

	/** A goods row of a cart or confirm-order seller group (ShopCarGoodsModel). */
	JSONObject cartRow(JSONObject g, int num, boolean selected, String cartId) {
		return obj("cart_id", cartId, "cart_goods_id", g.getString("goods_id"), "goods_name", g.getString("goods_name"), "image_url", image(g),
				"goods_suit_vehicleclass_list", String.join("、", fitNames(g)), "goods_oem_code", g.getString("goods_oem_code"),
				"goods_shop_price", g.getString("goods_shop_price"), "cart_num", String.valueOf(num),
				"goods_store_count", g.getString("goods_store_count"), "cart_selected", selected);
	}

	/** Cart-like items ({goods_id, cart_num, cart_selected, cart_id}) grouped by seller (ShopCarModel). */
	List<JSONObject> bySeller(List<JSONObject> items) {
		Map<String, JSONObject> groups = new LinkedHashMap<>();
		for (JSONObject c : items) {
			JSONObject g = goods.get(c.getString("goods_id")), s = shopOf(g);
			JSONObject grp = groups.computeIfAbsent(s.getString("seller_id"), k -> copy(obj("cart_selected", true, "goods_list", new JSONArray()),
					s, "seller_id", "seller_name", "seller_head_pic"));
			boolean sel = c.getBooleanValue("cart_selected");
			grp.getJSONArray("goods_list").add(cartRow(g, c.getIntValue("cart_num"), sel, c.getString("cart_id")));
			if (!sel) grp.put("cart_selected", false);
		}
		return new ArrayList<>(groups.values());
	}

	// ---- addresses ----

	/** An address row (AcceptAddressInfo) with the area names and the joined text in `address`. */
	JSONObject addressRow(JSONObject a) {
		JSONObject r = a.clone();
		String text = "";
		for (int i = 1; i <= 3; i++) {
			String name = areaNames.get(a.getString("address_area_id" + i));
			r.put("address_area_id" + i + "_name", name == null ? "" : name);
			if (name != null && !text.endsWith(name)) text += name;
		}
		r.put("address", text + str(a, "address_address"));
		return r;
	}

	List<JSONObject> addressesOf(String uid) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject a : addresses.values()) if (a.getString("user_id").equals(uid)) out.add(a);
		return out;
	}

	// ---- orders ----

	/** A new order (status 0); items are {goods_id, number[, return reason, return description, return images]}. */
	JSONObject newOrder(String sn, String uid, String type, String sellerId, List<Object[]> items, JSONObject addr) {
		JSONObject o = obj("order_sn", sn, "user_id", uid, "order_type", type, "order_status", "0", "seller_id", sellerId,
				"extended", false, "is_appeal", "0", "order_create_time", now());
		if (addr != null) {
			JSONObject a = addressRow(addr);
			o.put("order_consignee", a.getString("address_consignee"));
			o.put("order_mobile", a.getString("address_mobile"));
			o.put("order_address", a.getString("address"));
		}
		JSONArray lines = new JSONArray();
		for (Object[] it : items)
			lines.add(obj("goods_id", it[0], "goods_num", String.valueOf(it[1]), "goods_fee", goods((String) it[0]).getString("goods_shop_price"),
					"is_comment", "0", "return_reason", it.length > 2 ? it[2] : "", "return_description", it.length > 3 ? it[3] : "",
					"return_images", it.length > 4 ? it[4] : new JSONArray(), "delivery_images", new JSONArray()));
		o.put("goods", lines);
		orders.put(sn, o);
		return o;
	}

	/** A seed order: its goods rows expanded, its other fields kept, `commented` goods marked commented. */
	private void seedOrder(JSONObject s) {
		List<Object[]> items = new ArrayList<>();
		for (Object o : s.getJSONArray("goods")) items.add(((JSONArray) o).toArray());
		JSONObject o = newOrder(s.getString("order_sn"), s.getString("user_id"), s.getString("order_type"), s.getString("seller_id"), items,
				addresses.get(s.getString("address_id")));
		for (Map.Entry<String, Object> e : s.entrySet()) if (!e.getKey().equals("goods")) o.put(e.getKey(), e.getValue());
		JSONArray commented = s.getJSONArray("commented");
		for (Object l : o.getJSONArray("goods")) {
			JSONObject line = (JSONObject) l;
			if (s.containsKey("delivery_images")) line.put("delivery_images", s.getJSONArray("delivery_images"));
			if (commented != null && commented.contains(line.getString("goods_id"))) line.put("is_comment", "1");
		}
		if (s.getBooleanValue("refunded")) o.put("order_refund_amount", money(fee(o)));
	}

	double fee(JSONObject o) {
		double d = 0;
		for (Object l : o.getJSONArray("goods")) d += ((JSONObject) l).getDoubleValue("goods_fee") * ((JSONObject) l).getIntValue("goods_num");
		return d;
	}

	int status(JSONObject o) {
		return o.getIntValue("order_status");
	}

	boolean parts(JSONObject o) {
		return "1".equals(o.getString("order_type"));
	}

	String statusName(JSONObject o) {
		int st = status(o);
		if (!parts(o)) {
			String[] n = {"审核中", o.containsKey("delivery_sn") ? "已寄回，待商家收货" : "商家已同意，请寄回商品", "商家已拒绝", "退货完成", "已取消", "申诉中", "平台已驳回", "平台用户同意"};
			return st >= 0 && st < n.length ? n[st] : "";
		}
		if (st == 4) {
			for (Object l : o.getJSONArray("goods")) if ("0".equals(((JSONObject) l).getString("is_comment"))) return "待评价";
			return "已完成";
		}
		String[] n = {"已退款", "已取消", "待付款", "待发货", "待收货", "验货中"};
		return st >= -2 && st <= 3 ? n[st + 2] : "";
	}

	/** Whether an order belongs on an order tab (request `type`: 0 all, 1 to pay ... 5 after-sale). */
	boolean onTab(JSONObject o, String tab) {
		int st = status(o);
		boolean p = parts(o);
		switch (tab) {
			case "1": return p && st == 0;
			case "2": return p && st == 1;
			case "3": return p && (st == 2 || st == 3);
			case "4": return p && st == 4;
			case "5": return !p || st == -2;
			default: return true;
		}
	}

	private JSONObject withSeller(JSONObject o) {
		JSONObject s = shops.get(o.getString("seller_id"));
		return copy(obj("seller_hx_user_name", s.getString("hx_user_name"), "seller_hx_nick_name", s.getString("hx_nick_name"), "order_fee", money(fee(o)),
				"order_status_name", statusName(o)), s, "seller_id", "seller_name", "seller_head_pic", "seller_mobile");
	}

	/** An order-list row (OrderModel with OrderGoodsModel lines). */
	JSONObject listRow(JSONObject o) {
		JSONObject r = copy(withSeller(o), o, "order_type", "order_sn", "order_status", "is_appeal");
		r.put("extended", o.getBooleanValue("extended"));
		JSONArray list = new JSONArray();
		int n = 0;
		for (Object l : o.getJSONArray("goods")) {
			JSONObject line = (JSONObject) l, g = goods.get(line.getString("goods_id"));
			list.add(copy(obj("images_url", image(g)), g, "goods_id", "goods_name", "goods_oem_code"));
			copy(list.getJSONObject(list.size() - 1), line, "goods_num", "goods_fee", "is_comment");
			n += line.getIntValue("goods_num");
		}
		r.put("goods_num", String.valueOf(n));
		r.put("order_goods_list", list);
		return r;
	}

	/** An order detail (OrderDetailModel with OrderDetailGoodsModel lines). */
	JSONObject detail(JSONObject o) {
		JSONObject r = copy(withSeller(o), o, "order_sn", "order_status", "order_create_time", "order_apply_time", "order_shipping_time",
				"order_complete_time", "order_appeal_time", "order_refuse_time", "order_agree_time", "order_consignee", "order_address",
				"order_mobile", "delivery_company", "delivery_sn", "delivery_people", "delivery_mobile");
		r.put("order_total_fee", money(fee(o)));
		r.put("order_refund_amount", o.containsKey("order_refund_amount") ? o.getString("order_refund_amount") : "0.00");
		JSONObject u = users.get(o.getString("user_id"));
		r.put("user_hx_user_name", u.getString("hx_user_name"));
		r.put("user_hx_nick_name", u.getString("hx_nick_name"));
		JSONArray list = new JSONArray();
		for (Object l : o.getJSONArray("goods")) {
			JSONObject line = (JSONObject) l, g = goods.get(line.getString("goods_id"));
			JSONObject row = copy(obj("good_id", g.getString("goods_id"), "goods_image_url", image(g)), g, "goods_id", "goods_name", "goods_oem_code");
			copy(row, line, "goods_num", "goods_fee", "is_comment", "return_reason", "return_description");
			row.put("return_images", line.getJSONArray("return_images"));
			row.put("delivery_images", line.getJSONArray("delivery_images"));
			list.add(row);
		}
		r.put("goods_list", list);
		return r;
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}
}
