/*
 * Stand-in for the carrier content server's XML command channel: a request is dispatched on its
 * <command>, answered from the catalog and the caller's state with the tags the app's
 * ProtocolParser reads (<error> before <message>, records as the parser expects them). Holds the
 * per-user state: boxes, ring settings, joined services, event consents, prices awaiting
 * confirmation. Billing is not rebuilt: a charge is refused unless the test switch says paid.
 */
package contentserver;

import contentserver.Catalog.Event;
import contentserver.Catalog.Guide;
import contentserver.Catalog.Notice;
import contentserver.Catalog.Plan;
import contentserver.Catalog.Popup;
import contentserver.Catalog.Product;
import contentserver.Catalog.Song;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class Musicon {

	/** A refusal, answered as {@code <error>code</error><message>text</message>}. */
	static final class Fault extends RuntimeException {
		final String code;

		Fault(String code, String text) {
			super(text);
			this.code = code;
		}
	}

	/** One entry of a user's box; type is DOWNLOAD, GIFTRECV, GIFTSEND, RINGRSET or RINGGIFT. */
	record Box(String code, String type, Product product, String ctn, String date) {}

	/** A ring setting: which ring plays for which ring-set-type and parameter. */
	record Fset(Product product, String type, String param) {}

	static final class User {
		final String number;
		final Set<String> svcs = new HashSet<>(), consents = new HashSet<>(), pending = new HashSet<>();
		final List<Box> box = new ArrayList<>();
		final Map<String, Fset> rings = new LinkedHashMap<>();
		String adult = "Y", mp3 = "Y";
		int planDownloads;

		User(String number) {
			this.number = number;
		}
	}

	final Catalog catalog = new Catalog();
	final String base;
	final Map<String, User> users = new HashMap<>();
	/** auth-keys handed out by HTTP_STR_URL_INFO, each good for one song's preview. */
	final Map<String, String> streamKeys = new HashMap<>();
	boolean paid;
	boolean noticePublished;
	/** intent-urls reported with INTENT_ACCESS, oldest first. */
	final List<String> intentUrls = new ArrayList<>();
	private int boxCodes;

	Musicon(String base) {
		this.base = base;
	}

	/** The 11-digit form of a phone number given in 10, 11 or 12 digits (12: a 0 after the prefix). */
	static String number(String raw) {
		String n = raw == null ? "" : raw.replaceAll("[^0-9]", "");
		if (n.length() == 12 && n.charAt(3) == '0') {
			n = n.substring(0, 3) + n.substring(4);
		} else if (n.length() == 10) {
			n = n.substring(0, 3) + "0" + n.substring(3);
		}
		return n.matches("0[1-9]\\d{9}") ? n : null;
	}

	/** A number in the 12-character form numbers travel in (a 0 after the prefix); "" for none. */
	static String wire(String raw) {
		String n = number(raw);
		return n == null ? "" : n.substring(0, 3) + "0" + n.substring(3);
	}

	User user(String number) {
		return users.computeIfAbsent(number, n -> {
			User u = new User(n);
			Catalog.Subscriber known = catalog.subscribers.get(n);
			if (known != null) {
				known.svcs().stream().filter(s -> !s.isEmpty()).forEach(u.svcs::add);
				u.adult = known.adult();
				u.mp3 = known.mp3();
			}
			return u;
		});
	}

	/** Answers one request of the caller (null when the MSICON header gave no phone number). */
	String handle(String caller, String body) {
		StringBuilder x = new StringBuilder();
		try {
			Req q = new Req(body);
			if (caller == null) {
				throw new Fault("DA-1022", "PHONE_NUMBER 값을 확인할 수 없습니다");
			}
			User u = user(caller);
			switch (q.get("command")) {
			case "MUSIC_LIST" -> musicList(q, x);
			case "SEARCH_MUSIC" -> search(q, x);
			case "MUSIC_INFO" -> {
				List<Song> found = new ArrayList<>();
				for (Element cmid : q.all("cmid")) {
					found.add(song(cmid.getTextContent()));
				}
				songs(x, found, found.size(), false);
			}
			case "GENRE_INFO" -> catalog.genres.forEach((code, name) -> x.append("<genre>").append(tag("genre-name", name))
					.append(tag("list-code", code)).append("</genre>"));
			case "BELL_RING_PROD_INFO" -> prodInfo(q, x);
			case "MUSIC_PRODUCT_LIST" -> mp3Products(u, q, x);
			case "PROD_FEE_INFO" -> fees(u, q, x);
			case "DOWNLOAD_URL" -> download(u, q, x);
			case "HTTP_STR_URL_INFO" -> {
				Song song = song(q.get("cmid"));
				String key = UUID.randomUUID().toString();
				streamKeys.put(key, song.cmid());
				x.append(tag("streamming-url", base + "stream/" + song.cmid())).append(tag("auth-key", key));
			}
			case "BOX_PRODUCT_EXIST" -> {
				Box owned = owned(u, q.get("pid"));
				x.append(tag("prod-type", q.get("prod-type"))).append(tag("pid", q.get("pid")))
						.append(tag("box-type", owned == null ? "" : "RING".equals(q.get("prod-type")) ? "RINGRSET" : "DOWNLOAD"))
						.append(tag("action-ctn", owned == null ? "" : owned.ctn()));
			}
			case "BOX_PRODUCT_LIST" -> boxList(u, q, x);
			case "BOX_PRODUCT_INFO" -> {
				Box b = u.box.stream().filter(e -> e.code().equals(q.get("box-code")) && e.type().equals(q.get("box-type")))
						.findFirst().orElseThrow(() -> new Fault("DA-1081", "보관함에 없는 상품입니다"));
				x.append(box(b));
			}
			case "SEND_GIFT" -> gift(u, q);
			case "SET_FRING2" -> setRing(u, q);
			case "FRING_INFO" -> {
				String type = q.get("ring-set-type");
				for (Fset f : type.equals("C") ? playing(u) : filter(new ArrayList<>(u.rings.values()), f -> f.type().equals(type))) {
					x.append("<fset>").append(songTags(f.product())).append(tag("ring-set-type", f.type()))
							.append(tag("ring-set-param", f.param())).append("</fset>");
				}
			}
			case "SVC_JOIN_CHK" -> {
				for (Element svc : q.all("svc-type")) {
					String type = svc.getTextContent();
					x.append("<svc>").append(tag("svc-type", type)).append(tag("join", u.svcs.contains(type) ? "Y" : "N"))
							.append("</svc>");
				}
			}
			case "SVC_INFO" -> {
				Plan p = plan(q);
				x.append(tag("svc-name", p.name())).append(tag("soc-code", p.soc())).append(tag("soc-info", p.info()))
						.append(tag("image-url", img(480, 240, p.soc()))).append(tag("guide-brief", p.brief()))
						.append(tag("guide-cont", p.text()));
			}
			case "SVC_JOINABLE_CHK" -> joined(u, plan(q));
			case "SVC_JOIN" -> {
				Plan p = plan(q);
				joined(u, p);
				charge(p.price(), p.name() + " 가입");
				u.svcs.add(p.svcType());
				x.append(tag("join-message", p.name() + " 가입이 완료되었습니다"));
			}
			case "MP3_DWN_CHK" -> x.append(tag("svc-yn", u.mp3));
			case "DEV_BASIC_INFO" -> x.append(tag("adult-yn", u.adult)).append(tag("dev-mp3-down-yn", u.mp3))
					.append(tag("dev-multi-down-yn", u.mp3));
			case "NOTICE_LIST" -> notices(q, x);
			case "POPUP_INFO" -> {
				for (Popup p : catalog.popups) {
					if (p.type().equals(q.get("popup-type")) && (noticePublished || !"INFO".equals(p.dept1()))) {
						x.append("<popup>").append(tag("popup-type", p.type())).append(tag("cont", p.text()))
								.append(tag("seq", p.seq())).append(tag("url-dept1", p.dept1())).append(tag("url-dept2", p.dept2()))
								.append(tag("image-path", img(400, 400, p.seq()))).append("</popup>");
					}
				}
			}
			case "GUIDE_LIST" -> {
				for (Guide g : catalog.guides.values()) {
					if (g.prodType().equals(q.get("prod-type"))) {
						x.append("<guide>").append(tag("guide-code", g.code())).append(guide(g, "Y".equals(q.get("inc-cont-yn"))))
								.append("</guide>");
					}
				}
			}
			case "GUIDE_INFO2" -> x.append(guide(guide(q.get("guide-code")), true));
			case "EVENT_LIST" -> events(q, x);
			case "EVENT_INFO" -> {
				Event e = event(q.get("event-code"));
				x.append(tag("event-name", e.name())).append(tag("banner-url", img(480, 160, e.code())))
						.append(tag("detail-url", img(480, 800, e.code()))).append(tag("event-cont", e.text()))
						.append(tag("start-dt", e.start())).append(tag("end-dt", e.end())).append(tag("event-kind", e.kind()))
						.append(tag("out-url", e.outUrl())).append(tag("cons-agree-yn", e.consent()))
						.append(tag("intent-url", e.intentUrl()));
			}
			case "EVENT_JOIN_CHK" -> x.append(tag("allowed-yn", u.consents.contains(event(q.get("event-code")).code()) ? "Y" : "N"));
			case "EVENT_JOIN" -> {
				u.consents.add(event(q.get("event-code")).code());
				x.append(tag("allowed-yn", "Y"));
			}
			case "INTENT_ACCESS" -> {
				if (q.get("intent-url").isEmpty()) {
					throw new Fault("DA-1001", "intent-url 값이 없습니다");
				}
				intentUrls.add(q.get("intent-url"));
			}
			default -> throw new Fault("DA-9001", "지원하지 않는 명령입니다: " + q.get("command"));
			}
			return envelope("0000", "정상 처리되었습니다", x);
		} catch (Fault f) {
			return envelope(f.code, f.getMessage(), "");
		} catch (Exception e) {
			return envelope("DA-9000", "요청을 처리하지 못했습니다: " + e.getMessage(), "");
		}
	}

	// ---- lists ----

	private void musicList(Req q, StringBuilder x) {
		String code = q.get("list-code");
		List<Song> list = switch (q.get("list-type")) {
		case "N" -> catalog.chartOrders.containsKey(code) ? catalog.ordered(catalog.chartOrders.get(code))
				: filter(catalog.ordered("pop"), s -> s.genre().equals(code));
		case "E" -> event(code).songs().stream().map(this::song).toList();
		case "T" -> filter(catalog.ordered("new"), s -> s.album().artist().id().equals(code));
		case "A" -> filter(new ArrayList<>(catalog.songs.values()), s -> s.album().id().equals(code));
		default -> throw new Fault("DA-1001", "list-type 값이 올바르지 않습니다");
		};
		if (list.isEmpty() && !catalog.genres.containsKey(code)) {
			throw new Fault("DA-1081", "목록이 없습니다");
		}
		songs(x, page(list, q), list.size(), true);
	}

	/** order-mode 11: newest first, 21: most popular first, otherwise: titles that match best first. */
	private void search(Req q, StringBuilder x) {
		String word = q.get("search-name").trim().toLowerCase();
		Comparator<Song> order = switch (q.get("order-mode")) {
		case "11" -> Comparator.comparing((Song s) -> s.album().date()).reversed();
		case "21" -> Comparator.comparingInt(Song::pop).reversed();
		default -> Comparator.comparingInt((Song s) -> s.title().toLowerCase().indexOf(word) < 0 ? 1 : 0)
				.thenComparing(Song::title);
		};
		x.append("<search-list>");
		for (Element search : q.all("search")) {
			String type = Req.child(search, "search-type");
			List<Song> found = filter(new ArrayList<>(catalog.songs.values()),
					s -> !word.isEmpty() && searched(s, type).toLowerCase().contains(word));
			found.sort(order);
			x.append("<search>").append(tag("search-type", type));
			songs(x, page(found, q), found.size(), false);
			x.append("</search>");
		}
		x.append("</search-list>");
	}

	/** What a search-type looks in: ARTIST, ALBUM or TITLE; any other (CMID) in all three and the cmid. */
	private static String searched(Song s, String type) {
		return switch (type) {
		case "ARTIST" -> s.album().artist().name();
		case "ALBUM" -> s.album().name();
		case "TITLE" -> s.title();
		default -> s.title() + "\n" + s.album().artist().name() + "\n" + s.album().name() + "\n" + s.cmid();
		};
	}

	private void songs(StringBuilder x, List<Song> page, int total, boolean chart) {
		x.append(tag("music-cnt", total));
		for (Song s : page) {
			x.append("<music>").append(tag("cmid", s.cmid())).append(tag("title", s.title()))
					.append(tag("album-id", s.album().id())).append(tag("album-name", s.album().name()))
					.append(tag("artist-id", s.album().artist().id())).append(tag("artist-name", s.album().artist().name()))
					.append(tag("thumb-url", img(120, 120, s.album().id())));
			if (chart) {
				x.append(tag("updown", s.updown()));
			}
			x.append(tag("album-dt", s.album().date())).append(tag("playtime", playtime(s.seconds())));
			if (chart) {
				x.append(tag("new-yn", catalog.isNew(s) ? "Y" : "N"));
			}
			x.append("</music>");
		}
	}

	private void notices(Req q, StringBuilder x) {
		List<Notice> list = new ArrayList<>(catalog.notices);
		list.sort(Comparator.comparing(Notice::date).reversed()); // newest first; the app puts fixed ones first
		x.append(tag("notice-cnt", list.size()));
		for (Notice n : page(list, q)) {
			x.append("<notice>").append(tag("notice-code", n.code())).append(tag("notice-name", n.name()))
					.append(tag("notice-dt", n.date())).append(tag("image-url", img(480, 240, n.code())));
			if ("Y".equals(q.get("inc-cont-yn"))) {
				x.append(tag("notice-cont", n.text()));
			}
			x.append(tag("fixed-yn", n.fixed())).append("</notice>");
		}
	}

	/** Open events only unless close-event-yn is Y; event-cnt counts the events of this page. */
	private void events(Req q, StringBuilder x) {
		List<Event> list = new ArrayList<>(catalog.events.values());
		list.removeIf(e -> !"Y".equals(q.get("close-event-yn")) && "Y".equals(e.endYn()));
		list.sort(Comparator.comparing(Event::start).reversed());
		if ("Y".equals(q.get("random-yn"))) {
			Collections.shuffle(list);
		}
		List<Event> page = page(list, q);
		x.append(tag("event-cnt", page.size()));
		for (Event e : page) {
			x.append("<event>").append(tag("event-code", e.code())).append(tag("event-name", e.name()))
					.append(tag("banner-url", img(480, 160, e.code()))).append(tag("start-dt", e.start()))
					.append(tag("end-dt", e.end())).append(tag("end-yn", e.endYn())).append("</event>");
		}
	}

	// ---- products, prices, purchases ----

	private void prodInfo(Req q, StringBuilder x) {
		List<Product> list = filter(song(q.get("cmid")).products(), p -> p.prodType().equals(q.get("prod-type")));
		if (list.isEmpty()) {
			throw "RING".equals(q.get("prod-type")) ? new Fault("RING0005", "필링을 지원하지 않는 곡입니다")
					: new Fault("DA-1081", "판매 중인 상품이 없습니다");
		}
		x.append(tag("prod-type", q.get("prod-type"))).append("<prod-list>");
		for (Product p : list) {
			x.append("<prod>").append(tag("prod-subtype", p.subtype())).append(tag("pid", p.pid()))
					.append(tag("part-code", p.part())).append(tag("ring-code", p.ringCode())).append("</prod>");
		}
		x.append("</prod-list>");
	}

	/** The MP3 qualities of a song; downloadable-yn tells whether the (receiver's) phone takes MP3s. */
	private void mp3Products(User u, Req q, StringBuilder x) {
		User target = q.get("target-ctn").isEmpty() ? u : user(receiver(q.get("target-ctn")));
		List<Product> list = filter(song(q.get("cmid")).products(), p -> p.prodType().equals("MUSIC"));
		if (list.isEmpty()) {
			throw new Fault("DA-1081", "MP3 상품이 없습니다");
		}
		for (Product p : list) {
			x.append("<prod>").append(tag("music-prod-type", p.kind())).append(tag("pid", p.pid()))
					.append(tag("downloadable-yn", target.mp3)).append("</prod>");
		}
	}

	/**
	 * One fee a product; mp3-total-cnt is the month's MP3 count of a joined MP3 plan (0 without),
	 * charge-down-yn N when the item is owned or the plan still covers it.
	 */
	private void fees(User u, Req q, StringBuilder x) {
		x.append(tag("prod-type", q.get("prod-type"))).append(tag("prod-subtype", q.get("prod-subtype")))
				.append(tag("req-cnt", q.get("req-cnt"))).append(tag("teenager-fee-join", "N"))
				.append(tag("teenager-fee-balance", 0)).append("<fee-list>");
		for (Element prod : q.all("prod")) {
			Product p = product(Req.child(prod, "pid"), Req.child(prod, "cmid"), q.get("prod-type"));
			Catalog.Price price = catalog.price(p);
			int seconds = price.seconds() > 0 ? price.seconds() : p.song().seconds();
			Plan plan = catalog.plan(p.prodType(), null);
			int total = p.prodType().equals("MUSIC") && plan != null && u.svcs.contains(plan.svcType()) ? plan.mp3Count() : 0;
			boolean owned = owned(u, p.pid()) != null;
			x.append("<fee>").append(tag("fee-name", price.name())).append(tag("fee-date", price.period()))
					.append(tag("fee-prod-subtype", p.subtype())).append(tag("mp3-total-cnt", total))
					.append(tag("mp3-remains-cnt", Math.max(0, total - u.planDownloads))).append(tag("rpl-cnt", 0))
					.append(tag("re-down-cnt", owned ? 1 : 0)).append(tag("play-time", seconds))
					.append(tag("size", seconds * price.rate())).append(tag("unit-price", price.unit()))
					.append(tag("miss-cmid", "")).append(tag("charge-down-yn", owned || total > u.planDownloads ? "N" : "Y"))
					.append("</fee>");
		}
		x.append("</fee-list>");
	}

	/**
	 * Owned items and MP3s within a joined plan's monthly count come free; an MP3 whose price in the
	 * request is not its current price waits for the price to be confirmed (8303); the rest is charged.
	 */
	private void download(User u, Req q, StringBuilder x) {
		List<Product> fresh = new ArrayList<>();
		int total = 0, planUse = 0;
		Plan plan = catalog.plan("MUSIC", null);
		int planLeft = plan != null && u.svcs.contains(plan.svcType()) ? plan.mp3Count() - u.planDownloads : 0;
		if (q.all("prod").isEmpty()) {
			throw new Fault("DA-1081", "내려받을 상품이 없습니다");
		}
		for (Element prod : q.all("prod")) {
			Product p = product(Req.child(prod, "pid"), Req.child(prod, "cmid"), q.get("prod-type"));
			if (owned(u, p.pid()) != null) {
				continue;
			}
			fresh.add(p);
			if (p.prodType().equals("MUSIC")) {
				if (planUse < planLeft) {
					planUse++;
					continue;
				}
				confirm(u, p, Req.child(prod, "price"));
			}
			total += catalog.price(p).unit();
		}
		charge(total, "내려받기");
		u.planDownloads += planUse;
		for (Product p : fresh) {
			addBox(u, "DOWNLOAD", p, "");
		}
		x.append(tag("dd-url", base + "dd/" + Req.child(q.all("prod").get(0), "pid")));
	}

	/**
	 * A gift is charged to the sender. A bell or ring is of use only with its service: to a receiver
	 * without it the gift needs allow-other-subs-yn Y (DA-4003 otherwise).
	 */
	private void gift(User u, Req q) {
		Product p = product(q.get("pid"), q.get("cmid"), null);
		String to = receiver(q.get("recv-ctn"));
		if (to.equals(u.number)) {
			throw new Fault("DA-4001", "자기 자신에게는 선물하실 수 없습니다");
		}
		User r = user(to);
		if (!p.prodType().equals("MUSIC") && !r.svcs.contains(catalog.svcFor(p.prodType()))
				&& !"Y".equals(q.get("allow-other-subs-yn"))) {
			throw new Fault("DA-4003", "받는 분이 " + catalog.plan(p.prodType(), null).name() + "에 가입되어 있지 않습니다");
		}
		if (p.prodType().equals("MUSIC")) {
			confirm(u, p, q.get("price"));
		}
		if ("Y".equals(q.get("test-yn"))) {
			return;
		}
		charge(catalog.price(p).unit(), "선물하기");
		addBox(u, "GIFTSEND", p, to);
		addBox(r, p.prodType().equals("RING") ? "RINGGIFT" : "GIFTRECV", p, u.number);
	}

	/** Setting a ring the user owns, or under the joined ring plan, is free; otherwise the ring is bought. */
	private void setRing(User u, Req q) {
		Product p = product(q.get("pid"), q.get("cmid"), "RING");
		if (q.get("ring-set-type").isEmpty() || q.get("ring-set-type").equals("C")) {
			throw new Fault("DA-1001", "ring-set-type 값이 올바르지 않습니다");
		}
		if (owned(u, p.pid()) == null) {
			if (!u.svcs.contains(catalog.svcFor("RING"))) {
				charge(catalog.price(p).unit(), "필링 설정");
			}
			addBox(u, "RINGRSET", p, q.get("action-ctn"));
		}
		u.rings.put(q.get("ring-set-type") + "|" + q.get("ring-set-param"),
				new Fset(p, q.get("ring-set-type"), q.get("ring-set-param")));
	}

	/**
	 * The setting that plays now (ring-set-type C): an anniversary ring (D, yyyyMMdd) for today, else
	 * a time ring (T, from and to hour) holding this hour, else a day ring (W, flags from Sunday) for
	 * today, else the basic ring (B).
	 */
	private static List<Fset> playing(User u) {
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		String today = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
		List<Predicate<Fset>> order = List.of(f -> f.type().equals("D") && f.param().equals(today),
				f -> f.type().equals("T") && holds(Req.number(f.param().substring(0, 2), -1), Req.number(f.param().substring(2), -1), hour),
				f -> f.type().equals("W") && f.param().charAt(now.get(Calendar.DAY_OF_WEEK) - 1) == '1',
				f -> f.type().equals("B"));
		for (Predicate<Fset> plays : order) {
			for (Fset f : u.rings.values()) {
				if (plays.test(f)) {
					return List.of(f);
				}
			}
		}
		return List.of();
	}

	/** Whether the hour lies from the first hour up to the last (past midnight when the last is earlier). */
	private static boolean holds(int from, int to, int hour) {
		return from < to ? from <= hour && hour < to : hour >= from || hour < to;
	}

	private void boxList(User u, Req q, StringBuilder x) {
		List<String> subtypes = new ArrayList<>();
		for (Element e : q.all("prod-subtype")) {
			if (e.getElementsByTagName("prod-subtype").getLength() == 0) {
				subtypes.add(e.getTextContent());
			}
		}
		List<Box> list = filter(u.box, b -> b.type().equals(q.get("box-type"))
				&& b.product().prodType().equals(q.get("prod-type"))
				&& (subtypes.isEmpty() || subtypes.contains(b.product().subtype())));
		Collections.reverse(list);
		x.append(tag("prod-cnt", list.size())).append("<prod-list>");
		for (Box b : page(list, q)) {
			x.append("<prod>").append(tag("box-code", b.code())).append(box(b)).append("</prod>");
		}
		x.append("</prod-list>");
	}

	private String box(Box b) {
		return songTags(b.product()) + tag("action-dt", b.date()) + tag("action-ctn", wire(b.ctn()));
	}

	private String songTags(Product p) {
		Song s = p.song();
		return tag("cmid", s.cmid()) + tag("pid", p.pid()) + tag("prod-subtype", p.subtype()) + tag("part-code", p.part())
				+ tag("ring-code", p.ringCode()) + tag("title", s.title()) + tag("album-id", s.album().id())
				+ tag("album-name", s.album().name()) + tag("artist-id", s.album().artist().id())
				+ tag("artist-name", s.album().artist().name()) + tag("thumb-url", img(120, 120, s.album().id()))
				+ tag("album-dt", s.album().date()) + tag("playtime", playtime(s.seconds()));
	}

	private void addBox(User u, String type, Product p, String ctn) {
		u.box.add(new Box("BX" + (++boxCodes), type, p, ctn, new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date())));
	}

	private static Box owned(User u, String pid) {
		return u.box.stream().filter(b -> b.product().pid().equals(pid) && !b.type().equals("GIFTSEND")).findFirst()
				.orElse(null);
	}

	/** The MP3 price in the request must be the current one; until then the price awaits confirmation. */
	private void confirm(User u, Product p, String price) {
		if (!String.valueOf(catalog.price(p).unit()).equals(price)) {
			u.pending.add(p.pid());
			throw new Fault("8303", "상품 가격을 확인해 주세요 (" + catalog.price(p).unit() + "원)");
		}
		u.pending.remove(p.pid());
	}

	/** Billing is the carrier's: every charge is refused unless a test has switched to paid. */
	private void charge(int won, String what) {
		if (won > 0 && !paid) {
			throw new Fault("DA-6001", what + " 요금 " + won + "원의 과금이 거절되었습니다");
		}
	}

	private void joined(User u, Plan p) {
		if (u.svcs.contains(p.svcType())) {
			throw new Fault("DA-5004", "이미 " + p.name() + "에 가입되어 있습니다");
		}
	}

	// ---- lookups ----

	private Song song(String cmid) {
		Song s = catalog.songs.get(cmid.trim());
		if (s == null) {
			throw new Fault("DA-1081", "곡 정보가 없습니다: " + cmid);
		}
		return s;
	}

	private Product product(String pid, String cmid, String prodType) {
		Product p = catalog.products.get(pid);
		if (p == null || !p.song().cmid().equals(cmid) || (prodType != null && !p.prodType().equals(prodType))) {
			throw new Fault("DA-1081", "상품 정보가 없습니다: " + pid);
		}
		return p;
	}

	private String receiver(String ctn) {
		String n = number(ctn);
		if (n == null) {
			throw new Fault("DA-1022", "RECV_CTN 번호가 올바르지 않습니다");
		}
		return n;
	}

	private Plan plan(Req q) {
		Plan p = catalog.plan(q.get("prod-type"), q.get("soc-code"));
		if (p == null || !(q.get("svc-type").isEmpty() || q.get("svc-type").equals(p.svcType()))) {
			throw new Fault("DA-5008", "가입할 수 없는 상품입니다");
		}
		return p;
	}

	private Event event(String code) {
		Event e = catalog.events.get(code);
		if (e == null) {
			throw new Fault("DA-1081", "이벤트 정보가 없습니다: " + code);
		}
		return e;
	}

	private Guide guide(String code) {
		Guide g = catalog.guides.get(code);
		if (g == null) {
			throw new Fault("DA-1081", "안내 정보가 없습니다: " + code);
		}
		return g;
	}

	private String guide(Guide g, boolean withText) {
		return tag("guide-name", g.name()) + tag("image-url", img(480, 240, g.code()))
				+ (withText ? tag("guide-cont", g.text()) : "") + tag("soc-code", g.soc());
	}

	// ---- helpers ----

	private String img(int w, int h, String name) {
		return base + "img/" + w + "x" + h + "/" + name + ".png";
	}

	private static String playtime(int seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	private static <T> List<T> filter(List<T> list, Predicate<T> keep) {
		return new ArrayList<>(list.stream().filter(keep).toList());
	}

	/** display-cnt items of page (1-based); 25 and 1 when not given. */
	private static <T> List<T> page(List<T> list, Req q) {
		int count = Req.number(q.get("display-cnt"), 25), page = Req.number(q.get("page"), 1);
		int from = Math.min(list.size(), Math.max(0, (page - 1) * count));
		return list.subList(from, Math.min(list.size(), from + Math.max(0, count)));
	}

	static String tag(String name, Object value) {
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}

	private static String envelope(String code, String message, CharSequence body) {
		return "<?xml version=\"1.0\" encoding=\"euc-kr\"?><musicon><result>" + tag("error", code) + tag("message", message)
				+ body + "</result></musicon>";
	}

	/** A request, read from its text (its prolog's euc-kr is not what the client writes: UTF-8). */
	private static final class Req {
		final Document doc;

		Req(String body) throws Exception {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(body)));
		}

		String get(String name) {
			NodeList list = doc.getElementsByTagName(name);
			return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
		}

		List<Element> all(String name) {
			List<Element> list = new ArrayList<>();
			NodeList nodes = doc.getElementsByTagName(name);
			for (int i = 0; i < nodes.getLength(); i++) {
				list.add((Element) nodes.item(i));
			}
			return list;
		}

		static String child(Element e, String name) {
			NodeList list = e.getElementsByTagName(name);
			return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
		}

		static int number(String text, int otherwise) {
			try {
				return Integer.parseInt(text);
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}
	}
}
