/*
 * Stand-in for the carrier's content server and its side services, run on 127.0.0.1 at the port of
 * the system property contentserver.port for the tests and the start command: the XML command
 * channel (Musicon), the keyword autocomplete, the JSON chart call, the push-gateway registration,
 * and the images (solid-colour PNGs), preview audio and downloads (short WAV tones) that answers
 * link to. Its paths are those of the nativeubell.* settings that point the app here. Callers are
 * told apart by the phone number the app encrypts into its headers, read back with the same keys.
 *
 * For tests: start() (idempotent), reset() (per-user state as the catalog has it, unpaid),
 * setPaid(boolean) (the billing switch; only a test's own call sets it), pushToken(serviceKey),
 * intentUrls(), setPrice(fee, won), publishNotice(boolean).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ContentServer {

	private record Answer(int status, String type, byte[] body) {
		static Answer text(int status, String type, String body, Charset charset) {
			return new Answer(status, type + "; charset=" + charset.name().toLowerCase(), body.getBytes(charset));
		}
	}

	private static final Charset EUC_KR = Charset.forName("EUC-KR");
	private static final Object HERE = new Object();

	private static HttpServer server;
	private static Musicon musicon;
	private static final Map<String, String> pushTokens = new HashMap<>();

	private ContentServer() {
	}

	/** Starts the server unless it runs already. */
	public static void start() {
		if (relay("start") == HERE) {
			startHere();
		}
	}

	/** Back to the catalog's subscribers with empty boxes, settings, consents and push tokens; unpaid. */
	public static void reset() {
		if (relay("reset") == HERE) {
			synchronized (ContentServer.class) {
				start();
				musicon.users.clear();
				musicon.streamKeys.clear();
				musicon.paid = false;
				musicon.noticePublished = false;
				pushTokens.clear();
				musicon.intentUrls.clear();
				musicon.catalog.prices.putAll(new Catalog().prices);
			}
		}
	}

	/** The billing switch: while false (the default) every charge is refused. */
	public static void setPaid(boolean paid) {
		if (relay("setPaid", paid) == HERE) {
			synchronized (ContentServer.class) {
				start();
				musicon.paid = paid;
			}
		}
	}

	/** The device token last registered at the push gateway for a service key (phone number), or null. */
	public static String pushToken(String serviceKey) {
		Object relayed = relay("pushToken", serviceKey);
		if (relayed != HERE) {
			return (String) relayed;
		}
		synchronized (ContentServer.class) {
			return pushTokens.get(serviceKey);
		}
	}

	/** A fee's unit price changed on the carrier's side (its price policy may, any time) until the next reset. */
	public static void setPrice(String fee, int won) {
		if (relay("setPrice", fee, won) == HERE) {
			synchronized (ContentServer.class) {
				start();
				Catalog.Price p = musicon.catalog.prices.get(fee);
				musicon.catalog.prices.put(fee, new Catalog.Price(p.kind(), p.name(), won, p.period(), p.seconds(), p.rate()));
			}
		}
	}

	/** Whether the carrier publishes the catalog's text notices (INFO popups) beside its other popups, until the next reset. */
	public static void publishNotice(boolean published) {
		if (relay("publishNotice", published) == HERE) {
			synchronized (ContentServer.class) {
				start();
				musicon.noticePublished = published;
			}
		}
	}

	/** The intent-urls reported with INTENT_ACCESS since the last reset, oldest first. */
	@SuppressWarnings("unchecked")
	public static List<String> intentUrls() {
		Object relayed = relay("intentUrls");
		if (relayed != HERE) {
			return (List<String>) relayed;
		}
		synchronized (ContentServer.class) {
			start();
			return new ArrayList<>(musicon.intentUrls);
		}
	}

	/**
	 * Robolectric loads test classes again in every sandbox; each copy hands the call to the copy of
	 * the system class loader, so one server and one state serve the whole JVM.
	 */
	private static Object relay(String name, Object... args) {
		try {
			Class<?> host = Class.forName(ContentServer.class.getName(), true, ClassLoader.getSystemClassLoader());
			if (host == ContentServer.class) {
				return HERE;
			}
			for (Method m : host.getMethods()) {
				if (m.getName().equals(name)) {
					return m.invoke(null, args);
				}
			}
			throw new NoSuchMethodException(name);
		} catch (ClassNotFoundException e) {
			return HERE;
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static synchronized void startHere() {
		if (server != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		int port = Integer.parseInt(System.getProperty("contentserver.port"));
		try {
			musicon = new Musicon("http://127.0.0.1:" + port + "/");
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("content server: port " + port + ": " + e, e);
		}
		server.createContext("/", ContentServer::serve);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "content-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			Answer a;
			try {
				byte[] body = ex.getRequestBody().readAllBytes();
				synchronized (ContentServer.class) {
					a = route(ex, ex.getRequestURI().getRawPath(), body);
				}
			} catch (RuntimeException | IOException e) {
				a = Answer.text(500, "text/plain", e.toString(), StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", a.type());
			ex.sendResponseHeaders(a.status(), a.body().length);
			ex.getResponseBody().write(a.body());
		} finally {
			ex.close();
		}
	}

	private static Answer route(HttpExchange ex, String path, byte[] body) throws IOException {
		boolean post = ex.getRequestMethod().equals("POST");
		if (post && (path.equals(path(16)) || path.equals(path(18)) || path.equals(path(20)))) {
			String xml = musicon.handle(caller(ex.getRequestHeaders().getFirst("MSICON"), 11),
					new String(body, StandardCharsets.UTF_8));
			return Answer.text(200, "text/xml", xml, EUC_KR);
		} else if (!post && path.startsWith(path(10))) {
			return keywords(ex, path.substring(path(10).length()));
		} else if (post && path.equals(path(26) + "charts")) {
			return charts(ex);
		} else if (post && (path.equals(path(22)) || path.equals(path(23)))) {
			return register(new String(body, StandardCharsets.UTF_8));
		} else if (!post && path.matches("/img/\\d{1,4}x\\d{1,4}/[^/]+\\.png")) {
			String[] size = path.split("/")[2].split("x");
			return new Answer(200, "image/png", png(Integer.parseInt(size[0]), Integer.parseInt(size[1]), path));
		} else if (!post && path.startsWith("/stream/")) {
			String cmid = path.substring("/stream/".length());
			return cmid.equals(musicon.streamKeys.get(query(ex, "authKey"))) ? new Answer(200, "audio/wav", wav(cmid, 2))
					: Answer.text(403, "text/plain", "auth-key", StandardCharsets.UTF_8);
		} else if (!post && path.startsWith("/dd/") && musicon.catalog.products.containsKey(path.substring(4))) {
			return new Answer(200, "audio/wav", wav(path.substring(4), 3));
		}
		return Answer.text(404, "text/plain", "no such resource: " + path, StandardCharsets.UTF_8);
	}

	/** GET {base}/{keyword encoded twice}/outmax=N: up to N (at most 8) titles and names holding the keyword. */
	private static Answer keywords(HttpExchange ex, String rest) {
		int cut = rest.lastIndexOf("/outmax=");
		if (!setting(25).equals(ex.getRequestHeaders().getFirst("auth-key")) || cut < 0) {
			return Answer.text(403, "text/plain", "auth-key", StandardCharsets.UTF_8);
		}
		String word = decode(decode(rest.substring(0, cut))).trim().toLowerCase();
		int max = Math.min(8, Integer.parseInt(rest.substring(cut + "/outmax=".length())));
		Set<String> words = new LinkedHashSet<>();
		for (int pass = 0; pass < 2; pass++) { // names that start with the keyword come first
			for (Catalog.Song s : musicon.catalog.songs.values()) {
				for (String name : new String[] { s.title(), s.album().artist().name(), s.album().name() }) {
					String lower = name.toLowerCase();
					if (words.size() < max && (pass == 0 ? lower.startsWith(word) : lower.contains(word))) {
						words.add(name);
					}
				}
			}
		}
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
		if (word.isEmpty() || words.isEmpty()) {
			x.append(Musicon.tag("code", word.isEmpty() ? "010000C001" : "010000C002"))
					.append(Musicon.tag("message", word.isEmpty() ? "검색어가 없습니다" : "검색 결과가 없습니다"));
		} else {
			x.append(Musicon.tag("code", "0000")).append(Musicon.tag("message", "OK"));
			words.forEach(w -> x.append(Musicon.tag("word", w)));
		}
		return Answer.text(200, "text/xml", x.append("</result>").toString(), StandardCharsets.UTF_8);
	}

	/** POST {json base}charts (API_ID ChartList, CTN the encrypted number): the charts and their songs. */
	private static Answer charts(HttpExchange ex) {
		if (caller(ex.getRequestHeaders().getFirst("CTN"), 29) == null
				|| !"ChartList".equals(ex.getRequestHeaders().getFirst("API_ID"))) {
			return Answer.text(401, "application/json", "{\"result\":\"DA-1022\",\"message\":\"CTN, API_ID\"}",
					StandardCharsets.UTF_8);
		}
		StringBuilder json = new StringBuilder("{\"result\":\"0000\",\"charts\":[");
		Catalog catalog = musicon.catalog;
		catalog.chartOrders.forEach((code, order) -> {
			json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"code\":").append(quote(code))
					.append(",\"name\":").append(quote(catalog.chartNames.get(code))).append(",\"songs\":[");
			int rank = 0;
			for (Catalog.Song s : catalog.ordered(order)) {
				json.append(rank++ == 0 ? "" : ",").append("{\"rank\":").append(rank).append(",\"cmid\":")
						.append(quote(s.cmid())).append(",\"title\":").append(quote(s.title())).append(",\"artist\":")
						.append(quote(s.album().artist().name())).append('}');
			}
			json.append("]}");
		});
		return Answer.text(200, "application/json", json.append("]}").toString(), StandardCharsets.UTF_8);
	}

	/** The push gateway's UPDATE_DEVICE_INFO_INFRA: records the device token under the service key. */
	private static Answer register(String json) {
		String token = field(json, "device_token"), key = field(json, "service_key");
		if (!"UPDATE_DEVICE_INFO_INFRA".equals(field(json, "msg_id")) || token == null || key == null) {
			return Answer.text(400, "application/json", "{\"response\":{\"result\":\"FAIL\"}}", StandardCharsets.UTF_8);
		}
		pushTokens.put(key, token);
		return Answer.text(200, "application/json", "{\"response\":{\"result\":\"0000\"}}", StandardCharsets.UTF_8);
	}

	/** The phone number in a header whose last "|" field is the URL-encoded cipher (MSICON: 7 fields). */
	private static String caller(String header, int firstKey) {
		if (header == null || (firstKey == 11 && header.split("\\|", -1).length != 7)) {
			return null;
		}
		String cipher = decode(header.substring(header.lastIndexOf('|') + 1));
		return Musicon.number(com.zenriro.cas.crypto.CasCrypto.casCryptoDecode(setting(firstKey), setting(firstKey + 1),
				setting(firstKey + 2), setting(firstKey + 3), cipher));
	}

	private static byte[] png(int width, int height, String name) throws IOException {
		BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
		var g = image.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A tone of some seconds, its pitch taken from the name: 8 kHz, 8-bit mono PCM. */
	private static byte[] wav(String name, int seconds) {
		int rate = 8000, n = rate * seconds;
		double hz = 300 + (name.hashCode() & 0x1ff);
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(n);
		for (int i = 0; i < n; i++) {
			b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
		}
		return b.array();
	}

	private static String setting(int code) {
		return System.getProperty("nativeubell." + code, "");
	}

	private static String path(int code) {
		return URI.create(setting(code)).getPath();
	}

	private static String query(HttpExchange ex, String name) {
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return decode(pair.substring(name.length() + 1));
			}
		}
		return null;
	}

	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
