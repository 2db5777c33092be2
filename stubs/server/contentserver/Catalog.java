/*
 * Stand-in for the catalog behind the carrier's content server: songs with their artists, albums,
 * bell/ring/MP3 products and prices, charts, genres, plans, known subscribers, events, notices,
 * guides and popups, read from catalog.txt beside this class (its header describes the format).
 */
package contentserver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

	record Artist(String id, String name) {}

	record Album(String id, String name, Artist artist, String date) {}

	record Song(String cmid, String title, Album album, String genre, int seconds, int pop, String updown,
			List<Product> products) {
		// a song and its products refer to each other: compare songs by identity
		@Override
		public boolean equals(Object other) {
			return this == other;
		}

		@Override
		public int hashCode() {
			return cmid.hashCode();
		}

		@Override
		public String toString() {
			return cmid;
		}
	}

	/** kind: MPBL, NMRG, LNRG, MP3HIG or MP3NOR; part: B, H, E ("" for MP3). */
	record Product(Song song, String kind, String part, String pid, String ringCode) {
		String prodType() {
			return kind.equals("MPBL") ? "BELL" : kind.startsWith("MP3") ? "MUSIC" : "RING";
		}

		/** The prod-subtype on the wire: MP3 products travel as MMP3. */
		String subtype() {
			return kind.startsWith("MP3") ? "MMP3" : kind;
		}
	}

	record Price(String kind, String name, int unit, String period, int seconds, int rate) {}

	record Plan(String prodType, String svcType, String soc, String name, int price, int mp3Count, String info,
			String brief, String text) {}

	record Subscriber(String number, List<String> svcs, String adult, String mp3) {}

	record Event(String code, String name, String start, String end, String endYn, String kind, String consent,
			String outUrl, String intentUrl, List<String> songs, String text) {}

	record Notice(String code, String date, String fixed, String name, String text) {}

	record Guide(String code, String prodType, String name, String soc, String text) {}

	record Popup(String type, String seq, String dept1, String dept2, String text) {}

	final Map<String, Artist> artists = new LinkedHashMap<>();
	final Map<String, Album> albums = new LinkedHashMap<>();
	final Map<String, String> genres = new LinkedHashMap<>();
	final Map<String, String> chartOrders = new LinkedHashMap<>(), chartNames = new LinkedHashMap<>();
	final Map<String, Song> songs = new LinkedHashMap<>();
	final Map<String, Product> products = new LinkedHashMap<>();
	final Map<String, Price> prices = new LinkedHashMap<>();
	final List<Plan> plans = new ArrayList<>();
	final Map<String, Subscriber> subscribers = new LinkedHashMap<>();
	final Map<String, Event> events = new LinkedHashMap<>();
	final List<Notice> notices = new ArrayList<>();
	final Map<String, Guide> guides = new LinkedHashMap<>();
	final List<Popup> popups = new ArrayList<>();

	Catalog() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Catalog.class.getResourceAsStream("catalog.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (!line.isBlank() && !line.startsWith("#")) {
					read(line.split("\\|", -1));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("catalog.txt: " + e, e);
		}
	}

	private void read(String[] f) {
		switch (f[0]) {
		case "artist" -> artists.put(f[1], new Artist(f[1], f[2]));
		case "album" -> albums.put(f[1], new Album(f[1], f[2], artists.get(f[3]), f[4]));
		case "genre" -> genres.put(f[1], f[2]);
		case "chart" -> {
			chartNames.put(f[1], f[2]);
			chartOrders.put(f[1], f[3]);
		}
		case "song" -> {
			Song song = new Song(f[1], f[2], albums.get(f[3]), f[4], Integer.parseInt(f[5]), Integer.parseInt(f[6]),
					f[7], new ArrayList<>());
			String[] parts = f[8].split("/", -1);
			String[] kinds = { "MPBL", "NMRG", "LNRG" };
			for (int k = 0; k < 3; k++) {
				for (char part : parts[k].toCharArray()) {
					add(new Product(song, kinds[k], "" + part, song.cmid() + kinds[k] + part,
							k == 0 ? "" : "RC" + song.cmid() + (k == 1 ? "N" : "L") + part));
				}
			}
			for (char quality : parts[3].toCharArray()) {
				String kind = quality == 'H' ? "MP3HIG" : "MP3NOR";
				add(new Product(song, kind, "", song.cmid() + kind, ""));
			}
			songs.put(song.cmid(), song);
		}
		case "price" -> prices.put(f[1], new Price(f[1], f[2], Integer.parseInt(f[3]), f[4], Integer.parseInt(f[5]),
				Integer.parseInt(f[6])));
		case "svc" -> plans.add(new Plan(f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), Integer.parseInt(f[6]), f[7],
				f[8], f[9]));
		case "user" -> subscribers.put(f[1], new Subscriber(f[1], List.of(f[2].split(",")), f[3], f[4]));
		case "event" -> events.put(f[1], new Event(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9],
				List.of(f[10].split(",")), f[11]));
		case "notice" -> notices.add(new Notice(f[1], f[2], f[3], f[4], f[5]));
		case "guide" -> guides.put(f[1], new Guide(f[1], f[2], f[3], f[4], f[5]));
		case "popup" -> popups.add(new Popup(f[1], f[2], f[3], f[4], f[5]));
		default -> throw new IllegalArgumentException("unknown record " + f[0]);
		}
	}

	private void add(Product product) {
		product.song().products().add(product);
		products.put(product.pid(), product);
	}

	/** All songs in a chart's order: by popularity, or by album date (newest first). */
	List<Song> ordered(String order) {
		List<Song> list = new ArrayList<>(songs.values());
		list.sort("new".equals(order)
				? Comparator.comparing((Song s) -> s.album().date()).reversed().thenComparing(Song::cmid)
				: Comparator.comparingInt(Song::pop).reversed());
		return list;
	}

	/** A song is new while it is among the ten latest. */
	boolean isNew(Song song) {
		return ordered("new").indexOf(song) < 10;
	}

	Price price(Product product) {
		return prices.get(product.kind());
	}

	Plan plan(String prodType, String soc) {
		for (Plan plan : plans) {
			if ((soc == null || soc.isEmpty()) ? plan.prodType().equals(prodType) : plan.soc().equals(soc)) {
				return plan;
			}
		}
		return null;
	}

	/** The plan whose service a product needs (BELL: BLL, RING: RNG, MUSIC: DWN). */
	String svcFor(String prodType) {
		Plan plan = plan(prodType, null);
		return plan == null ? "" : plan.svcType();
	}
}
