// Stand-in for the shop's HTTP API server, used by tests and the start example: the catalogue routes
// (start-up data, ads, areas, categories, brands, car lines, VIN, goods lists, goods detail, shops, comments, favourites).
package stubserver;

import com.alibaba.fastjson.*;
import stubserver.StandInServer.*;

import java.util.*;

final class Catalog {
	static final int BRAND_PAGE = 8;

	static void register(Map<String, Route> m) {
		m.put("ad/getslide", q -> q.shop.seed.getJSONArray("banners"));
		m.put("ad/getlocalservice", Catalog::localService);
		m.put("index/initializeuser", q -> q.shop.seed.getJSONObject("init"));
		m.put("index/getareastree", q -> q.shop.seed.getJSONArray("areas"));
		m.put("goods/goodscategorylist", Catalog::categories);
		m.put("goods/getbrandlist", Catalog::brands);
		m.put("goods/getcarline", Catalog::carLine);
		m.put("index/searchvin", Catalog::vin);
		m.put("goods/goodslist", Catalog::goodsList);
		m.put("goods/goodsinfo", Catalog::goodsInfo);
		m.put("goods/shopinfo", Catalog::shopInfo);
		m.put("goods/getgoodscomment", Catalog::comments);
		m.put("goods/subcommentlist", Catalog::replies);
		m.put("goods/subcomment", Catalog::reply);
		m.put("goods/collectgoods", Catalog::collect);
	}

	/** Local-service ads of area_id (all when absent) and the nationwide ones (area "0"), at most `limit`. */
	static Object localService(Req q) {
		String area = q.s("area_id");
		List<Object> out = new ArrayList<>();
		for (Object o : q.shop.seed.getJSONArray("services")) {
			String at = ((JSONObject) o).getString("area_id");
			if (out.size() < q.i("limit", 4) && (area == null || at.equals(area) || at.equals("0"))) out.add(o);
		}
		return out;
	}

	/** Categories of parts_level (default 1), or the children of parts_class_id; each with its children in `key`. */
	static Object categories(Req q) {
		String level = q.s("parts_level") == null ? "1" : q.s("parts_level"), parent = q.s("parts_class_id");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : q.shop.cats.values()) {
			if (parent != null ? !parent.equals(c.getString("parts_parent_id")) : !c.getString("parts_level").equals(level)) continue;
			JSONArray key = new JSONArray();
			for (JSONObject k : q.shop.cats.values()) if (k.getString("parts_parent_id").equals(c.getString("parts_class_id"))) key.add(k);
			JSONObject r = c.clone();
			r.put("key", key);
			out.add(r);
		}
		return out;
	}

	/** Brands whose name holds brand_name, BRAND_PAGE a page; page 1 starts with the "no brand" entry the grid keeps at 0. */
	static Object brands(Req q) {
		String name = q.s("brand_name");
		int page = q.i("page", 1);
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject b : q.shop.brands.values())
			if (name == null || b.getString("brand_name").toLowerCase().contains(name.toLowerCase())) hits.add(b);
		List<JSONObject> rows = Shop.page(hits, page, BRAND_PAGE);
		if (rows.isEmpty()) throw new Fail(name != null ? "暂无该品牌" : "没有更多品牌了");
		if (page <= 1) rows.add(0, q.shop.seed.getJSONObject("no_brand"));
		return rows;
	}

	/** By car_line_id: the line's models; by brand_id: the brand's car lines, each with its models in `key`. */
	static Object carLine(Req q) {
		String line = q.s("car_line_id");
		if (line != null) {
			List<JSONObject> out = modelsOf(q.shop, line);
			if (out.isEmpty()) throw new Fail("该车系暂无车型");
			return out;
		}
		String brand = q.need("brand_id", "请选择品牌");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject l : q.shop.lines.values()) {
			if (!l.getString("brand_id").equals(brand)) continue;
			JSONObject r = l.clone();
			r.put("key", modelsOf(q.shop, l.getString("car_line_id")));
			out.add(r);
		}
		if (out.isEmpty()) throw new Fail("该品牌暂无车系");
		return out;
	}

	private static List<JSONObject> modelsOf(Shop s, String line) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : s.models.values()) if (m.getString("car_line_id").equals(line)) out.add(m);
		return out;
	}

	/** index/searchVin (VinModel): the model a known 17-character VIN belongs to. */
	static Object vin(Req q) {
		String vin = q.need("vin", "请输入车架号").toUpperCase();
		if (vin.length() != 17) throw new Fail("车架号应为17位");
		JSONObject m = q.shop.models.get(q.shop.vins.get(vin));
		if (m == null) throw new Fail("未查到该车架号对应的车型");
		JSONObject l = q.shop.lines.get(m.getString("car_line_id")), b = q.shop.brands.get(l.getString("brand_id"));
		return Shop.copy(Shop.obj("v_id", m.getString("class_id"), "v_vin", vin, "v_brand_name", b.getString("brand_name"),
				"v_car_line_name", l.getString("car_line_name"), "v_class_name", m.getString("class_name"), "v_model_year", m.getString("class_model_year"),
				"v_displacement", m.getString("v_displacement"), "v_gear_box", m.getString("v_gear_box"),
				"v_info", b.getString("brand_name") + " " + l.getString("car_line_name") + " " + m.getString("class_name"),
				"brand_id", b.getString("brand_id"), "brand_imgurl", b.getString("brand_imgurl")), m, "class_id", "class_imgurl");
	}

	/** A filter value; "0" and "-1" (the app's "not chosen") mean no filter. */
	private static String filter(Req q, String k) {
		String v = q.s(k);
		return v == null || v.equals("0") || v.equals("-1") ? null : v;
	}

	/** Whether goods fit the brand, car line or model (`key` brand_id, car_line_id or class_id); universal goods fit all. */
	private static boolean fits(Shop s, JSONObject g, String key, String value) {
		if (value == null || s.fits(g).isEmpty()) return true;
		for (String c : s.fits(g)) {
			JSONObject l = s.lines.get(s.models.get(c).getString("car_line_id"));
			if (value.equals(key.equals("class_id") ? c : l.getString(key))) return true;
		}
		return false;
	}

	/** Keyword match on name, OEM code, category and fitting models, ignoring case, spaces and dashes. */
	private static boolean keyword(Shop s, JSONObject g, String kw) {
		if (kw == null) return true;
		String text = g.getString("goods_name") + "|" + g.getString("goods_oem_code") + "|" + s.cats.get(g.getString("parts_class_id")).getString("parts_class_name")
				+ "|" + String.join("|", s.fitNames(g));
		return text.toLowerCase().replaceAll("[\\s-]", "").contains(kw.toLowerCase().replaceAll("[\\s-]", ""));
	}

	/**
	 * goods/goodsList. With user_id and no page it is the favourites list (MyFavoriteActivity). Otherwise the goods filtered
	 * by keywords, category (either level), goods type, city, seller, brand, car line and model, or with recommend=true the
	 * recommended goods (those fitting brand_id first); sorted by priceorder / salesorder ("0" up, "1" down); paged.
	 * An empty first page is an error (the shop tab then asks for recommendations); later pages may be [].
	 */
	static Object goodsList(Req q) {
		Shop s = q.shop;
		if (q.s("user_id") != null && q.s("page") == null) return favourites(q);
		boolean rec = "true".equalsIgnoreCase(q.s("recommend"));
		String kw = q.s("keywords"), cls = filter(q, "parts_class_id"), type = filter(q, "goods_classify"), city = filter(q, "city_id"),
				seller = filter(q, "seller_id"), brand = filter(q, "brand_id"), line = filter(q, "car_line_id"), model = filter(q, "class_id");
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject g : s.goods.values()) {
			JSONObject shop = s.shopOf(g);
			String c = g.getString("parts_class_id");
			if (rec ? "1".equals(g.getString("recommend")) : keyword(s, g, kw)
					&& (cls == null || cls.equals(c) || cls.equals(s.cats.get(c).getString("parts_parent_id")))
					&& (type == null || type.equals(g.getString("goods_classify")))
					&& (city == null || city.equals(shop.getString("areas_id1")) || city.equals(shop.getString("areas_id2")) || city.equals(shop.getString("areas_id3")))
					&& (seller == null || seller.equals(g.getString("seller_id")))
					&& fits(s, g, "brand_id", brand) && fits(s, g, "car_line_id", line) && fits(s, g, "class_id", model))
				hits.add(g);
		}
		if (rec && brand != null) hits.sort(Comparator.comparing(g -> !fits(s, g, "brand_id", brand)));
		String po = q.s("priceorder"), so = q.s("salesorder");
		Comparator<JSONObject> order = null;
		if (po != null) order = po.equals("1") ? Comparator.comparingDouble(s::price).reversed() : Comparator.comparingDouble(s::price);
		if (so != null) {
			Comparator<JSONObject> sales = Comparator.comparingInt(g -> g.getIntValue("goods_sales_sum"));
			sales = so.equals("1") ? sales.reversed() : sales;
			order = order == null ? sales : order.thenComparing(sales);
		}
		if (order != null) hits.sort(order);
		int page = q.i("page", 1);
		List<JSONObject> rows = Shop.page(hits, page, q.i("page_size", 10));
		if (rows.isEmpty() && page <= 1) throw new Fail(rec ? "暂无推荐商品" : "暂无相关商品");
		Double lng = num(q.s("longitude")), lat = num(q.s("latitude"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : rows) {
			JSONObject shop = s.shopOf(g);
			JSONObject r = Shop.copy(Shop.obj("goods_img_url", s.image(g), "goods_suit_vehicleclass_list", String.join("、", s.fitNames(g)),
					"is_guaranteed", g.getIntValue("goods_is_guaranteed"), "areas_name", s.areaNames.get(shop.getString("areas_id2")),
					"distance", lng == null || lat == null ? "" : String.format("%.1fkm", km(lat, lng, shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")))),
					g, "goods_id", "parts_class_id", "goods_name", "goods_oem_code", "goods_shop_price", "goods_sales_sum", "goods_store_count", "seller_id");
			out.add(Shop.copy(r, shop, "seller_name", "seller_mobile", "hx_user_name", "hx_nick_name", "seller_head_pic"));
		}
		return out;
	}

	private static Double num(String v) {
		try {
			return v == null ? null : Double.valueOf(v);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** The favourites of user_id (FavoriteModel) matching keywords, newest first; none is an error. */
	static Object favourites(Req q) {
		Shop s = q.shop;
		String kw = q.s("keywords");
		List<String> ids = s.favs.get(q.s("user_id"));
		List<JSONObject> out = new ArrayList<>();
		for (String id : ids == null ? Collections.<String>emptyList() : ids) {
			JSONObject g = s.goods.get(id), shop = s.shopOf(g);
			if (keyword(s, g, kw))
				out.add(Shop.copy(Shop.obj("goods_img_url", s.image(g), "is_guaranteed", g.getString("goods_is_guaranteed"),
						"goods_suit_vehicleclass_list", String.join("、", s.fitNames(g)), "goods_OEM_code", g.getString("goods_oem_code"),
						"seller_name", shop.getString("seller_name"), "seller_area2", s.areaNames.get(shop.getString("areas_id2"))),
						g, "goods_id", "goods_name", "goods_shop_price", "goods_sales_sum"));
		}
		if (out.isEmpty()) throw new Fail(kw != null ? "没有找到相关收藏" : "暂无收藏");
		return out;
	}

	/** goods/goodsInfo (ProductDetailModel), with is_collected for user_id. */
	static Object goodsInfo(Req q) {
		Shop s = q.shop;
		JSONObject g = s.goods(q.s("goods_id"));
		String id = g.getString("goods_id"), type = "";
		for (Object t : s.seed.getJSONObject("init").getJSONArray("goods_type"))
			if (((JSONObject) t).getString("goods_type_id").equals(g.getString("goods_classify"))) type = ((JSONObject) t).getString("goods_type_name");
		int n = 0;
		for (JSONObject c : s.comments.values()) if (c.getString("goods_id").equals(id)) n++;
		List<String> favs = s.favs.get(q.s("user_id"));
		JSONArray fits = new JSONArray(), images = new JSONArray();
		for (String name : s.fitNames(g)) fits.add(Shop.obj("vehicleclass_name", name));
		for (int i = 0; i < g.getJSONArray("images").size(); i++)
			images.add(Shop.obj("images_id", id + "_" + (i + 1), "images_url", g.getJSONArray("images").getString(i)));
		JSONObject r = Shop.copy(Shop.obj("goods_classify", type, "goods_is_on_sale", "1", "goods_comment_count", String.valueOf(n),
				"is_collected", favs != null && favs.contains(id) ? "1" : "0", "goods_suit_vehicleclass_list", fits, "goods_image_url", images),
				g, "goods_name", "goods_shop_price", "goods_oem_code", "goods_is_guaranteed", "goods_acceptance_time", "goods_store_count",
				"goods_content", "goods_sales_sum", "seller_id", "goods_guaranteed_date", "goods_guaranteed_km", "collect_count");
		return Shop.copy(r, s.shopOf(g), "seller_name", "seller_head_pic", "seller_mobile", "hx_user_name", "hx_nick_name");
	}

	/** goods/shopInfo (BusinessShopModel): the shop and a page of its goods matching keywords. */
	static Object shopInfo(Req q) {
		Shop s = q.shop;
		JSONObject shop = s.shops.get(q.need("seller_id", "店铺不存在"));
		if (shop == null) throw new Fail("店铺不存在");
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject g : s.goods.values())
			if (g.getString("seller_id").equals(shop.getString("seller_id")) && keyword(s, g, q.s("keywords"))) hits.add(g);
		JSONArray list = new JSONArray();
		for (JSONObject g : Shop.page(hits, q.i("page", 1), q.i("page_size", 10)))
			list.add(Shop.copy(Shop.obj("goods_image_url", s.image(g)), g, "goods_id", "goods_name", "goods_shop_price", "goods_store_count"));
		return Shop.copy(Shop.obj("goods_list", list), shop, "seller_id", "seller_name", "seller_head_pic", "seller_description", "seller_mobile",
				"hx_user_name", "hx_nick_name", "seller_seller_type", "seller_4s");
	}

	/** goods/getGoodsComment (GetGoodsCommentModel): counts by rank (4-5 praise, 3 normal, 1-2 bad) and the comments, newest first. */
	static Object comments(Req q) {
		Shop s = q.shop;
		String id = s.goods(q.s("goods_id")).getString("goods_id");
		int[] counts = new int[3];
		JSONArray list = new JSONArray();
		for (JSONObject c : s.comments.values()) {
			if (!c.getString("goods_id").equals(id)) continue;
			int rank = c.getIntValue("comment_goods_rank");
			counts[rank >= 4 ? 0 : rank == 3 ? 1 : 2]++;
			int n = 0;
			for (JSONObject re : s.replies) if (re.getString("comment_id").equals(c.getString("comment_id"))) n++;
			JSONObject r = c.clone();
			r.put("sub_comment_count", String.valueOf(n));
			list.add(0, r);
		}
		return Shop.obj("praise_comment", String.valueOf(counts[0]), "normal_comment", String.valueOf(counts[1]),
				"bad_comment", String.valueOf(counts[2]), "comment_list", list);
	}

	private static JSONObject comment(Req q) {
		JSONObject c = q.shop.comments.get(q.need("comment_id", "评论不存在"));
		if (c == null) throw new Fail("评论不存在");
		return c;
	}

	/** goods/subCommentList: a page of the replies to comment_id, oldest first. */
	static Object replies(Req q) {
		String id = comment(q).getString("comment_id");
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject re : q.shop.replies) if (re.getString("comment_id").equals(id)) all.add(re);
		return Shop.page(all, q.i("page", 1), q.i("page_size", 10));
	}

	/** goods/subComment: a reply to the comment, or to its reply cs_id (never to one's own reply). */
	static Object reply(Req q) {
		JSONObject u = q.user();
		String content = q.need("content", "写点什么再发送吧"), id = comment(q).getString("comment_id"), to = "";
		if (q.s("cs_id") != null) {
			JSONObject t = null;
			for (JSONObject re : q.shop.replies) if (re.getString("cs_id").equals(q.s("cs_id")) && re.getString("comment_id").equals(id)) t = re;
			if (t == null) throw new Fail("回复的内容不存在");
			if (t.getString("cs_from_id").equals(u.getString("user_id"))) throw new Fail("自己不能回复自己哦");
			to = t.getString("cs_from");
		}
		JSONObject r = Shop.obj("cs_id", q.shop.next(), "comment_id", id, "cs_from_id", u.getString("user_id"), "cs_from", u.getString("user_name"),
				"cs_to", to, "cs_content", content, "cs_create_time", Shop.now(), "cs_from_head_pic", u.getString("user_head_pic"));
		q.shop.replies.add(r);
		q.msg = "回复成功";
		return r;
	}

	/** goods/collectGoods: type "0" adds goods_ids (one id or comma-joined) to the favourites, "1" removes them; counts follow. */
	static Object collect(Req q) {
		JSONObject u = q.user();
		boolean add = !"1".equals(q.s("type"));
		List<String> favs = q.shop.favs.computeIfAbsent(u.getString("user_id"), k -> new ArrayList<>());
		for (String id : q.need("goods_ids", "请选择商品").split(",")) {
			JSONObject g = q.shop.goods(id.trim());
			String gid = g.getString("goods_id");
			int step = add && !favs.contains(gid) ? 1 : !add && favs.contains(gid) ? -1 : 0;
			if (step > 0) favs.add(0, gid);
			if (step < 0) favs.remove(gid);
			g.put("collect_count", g.getIntValue("collect_count") + step);
		}
		return q.done(add ? "收藏成功" : "已取消收藏");
	}
}
