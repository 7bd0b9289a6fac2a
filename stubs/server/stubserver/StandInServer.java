// Stand-in for the shop's HTTP API server, used by tests and the start example (not packed into the app).
//
// Signed-in seed user (orders in every state, cart, favourites, two addresses, a bank card, two downline users):
//   user_id      10001
//   user_token   5f0c2a9e7b3d4c1e8a6f2b9d0e7c3a51
//   mobile       13800000001
//   hx_user_name user10001   (hx_password hx10001pw)
// The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port()>; requests arrive with absolute URLs
// (http://api.autoparts.example/AppApi/User/getVerify) and are routed on the path after /AppApi/, without regard to case.
// Envelope {"code":1,"msg":"...","data":...}; code 0 is a business error with a Chinese msg. `sign` is not checked.
// Other paths serve a stored file (seed images http://img.autoparts.example/img/NAME.png, uploads) or 404.
package stubserver;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public final class StandInServer {

	/** One API route: returns the envelope's data, or throws Fail for a business error. */
	interface Route {
		Object run(Req q);
	}

	/** A business error; its message becomes the envelope's msg. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String msg) {
			super(msg, null, false, false);
		}
	}

	/** An uploaded file part. */
	static final class Upload {
		final String name;
		final byte[] data;

		Upload(String name, byte[] data) {
			this.name = name;
			this.data = data;
		}
	}

	/** One request: its form fields and file parts, the shop state, and what the route adds to the reply. */
	static final class Req {
		final Shop shop;
		final Map<String, String> f;
		final Map<String, Upload> files;
		String msg = "操作成功";
		final JSONObject extra = new JSONObject();

		Req(Shop shop, Map<String, String> f, Map<String, Upload> files) {
			this.shop = shop;
			this.f = f;
			this.files = files;
		}

		/** The trimmed field, or null when absent or empty. */
		String s(String k) {
			String v = f.get(k);
			if (v == null) return null;
			v = v.trim();
			return v.isEmpty() ? null : v;
		}

		String need(String k, String msg) {
			String v = s(k);
			if (v == null) throw new Fail(msg);
			return v;
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(s(k));
			} catch (RuntimeException e) {
				return def;
			}
		}

		/** Sets the reply's msg and gives it back as data. */
		Object done(String msg) {
			return this.msg = msg;
		}

		/** The user named by user_id whose user_token matches. */
		JSONObject user() {
			String id = s("user_id");
			if (id == null) throw new Fail("请先登录");
			JSONObject u = shop.users.get(id);
			if (u == null || !u.getString("user_token").equals(s("user_token"))) throw new Fail("登录已失效，请重新登录");
			return u;
		}
	}

	private final Shop shop;
	private final Map<String, Route> routes = new HashMap<>();
	private final HttpServer http;
	private final ExecutorService pool;

	private StandInServer(int port) throws IOException {
		shop = new Shop(readSeed());
		Catalog.register(routes);
		Account.register(routes);
		Orders.register(routes);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a fresh server, with fresh state from seed.json, on a free port of 127.0.0.1. */
	public static StandInServer start() {
		try {
			return new StandInServer(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The sign-in code User/getVerify last sent to the phone by SMS, or null. */
	public String sentCode(String phone) {
		synchronized (shop) {
			return shop.codes.get(phone);
		}
	}

	/** args[0] = port (default 8080); runs until killed. */
	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on 127.0.0.1:" + s.port());
	}

	private static String readSeed() throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
			if (in == null) throw new IOException("stubserver/seed.json is not on the class path");
			return new String(readAll(in), StandardCharsets.UTF_8);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.toLowerCase().startsWith("/appapi/")) {
				Route r = routes.get(path.substring(8).replaceAll("/+$", "").toLowerCase());
				if (r == null) {
					send(ex, 404, "text/plain;charset=utf-8", "no such api".getBytes(StandardCharsets.UTF_8));
					return;
				}
				JSONObject env = new JSONObject(true);
				try {
					Map<String, String> f = new HashMap<>();
					Map<String, Upload> files = new TreeMap<>();
					parseForm(ex.getRequestURI().getRawQuery(), f);
					String type = ex.getRequestHeaders().getFirst("Content-Type");
					byte[] body = readAll(ex.getRequestBody());
					if (type != null && type.toLowerCase().startsWith("multipart/form-data")) multipart(body, type, f, files);
					else parseForm(new String(body, StandardCharsets.UTF_8), f);
					Req q = new Req(shop, f, files);
					synchronized (shop) {
						Object data = r.run(q);
						env.put("code", 1);
						env.put("msg", q.msg);
						env.put("data", data);
						env.putAll(q.extra);
					}
				} catch (Fail e) {
					env.clear();
					env.put("code", 0);
					env.put("msg", e.getMessage());
				}
				byte[] out = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
				send(ex, 200, "application/json;charset=utf-8", out);
			} else {
				byte[] b = shop.files.get(path);
				if (b == null) send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, contentType(path), b);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
		if (p.endsWith(".html")) return "text/html;charset=utf-8";
		return "application/octet-stream";
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
		return o.toByteArray();
	}

	private static void parseForm(String s, Map<String, String> f) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.isEmpty()) continue;
			try {
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				f.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (IOException | IllegalArgumentException e) {
				throw new Fail("请求参数有误");
			}
		}
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

	/** Splits a multipart/form-data body into string fields and file parts. */
	private static void multipart(byte[] b, String type, Map<String, String> f, Map<String, Upload> files) {
		Matcher m = BOUNDARY.matcher(type);
		if (!m.find()) throw new Fail("请求参数有误");
		byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
			start += 2;
			int next = indexOf(b, delim, start);
			int head = indexOf(b, blank, start);
			if (next < 0 || head < 0 || head > next) break;
			String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
			String name = attr(headers, "name"), file = attr(headers, "filename");
			byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
			if (name != null) {
				if (file != null) files.put(name, new Upload(file, data));
				else f.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] b, byte[] p, int from) {
		outer:
		for (int i = from; i <= b.length - p.length; i++) {
			for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
			return i;
		}
		return -1;
	}
}
