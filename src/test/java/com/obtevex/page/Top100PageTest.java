/*
 * Drives the main page from launch against the content server. It checks the tab lists, the quick
 * player a row opens, the purchase flows of the quick buttons, the launch popups and the top bar's
 * links. Tests read Top100Page's fields and wait on its loading flag. The static helpers wait for
 * a row's products (select), the next started activity (next) or the next downloader intent
 * (download). swipe plays a synthetic touch gesture after draining the looper, because Robolectric
 * draws no frames that would finish a running scroll.
 */
package com.obtevex.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lgu070.R;
import com.obtevex.common.model.Item;
import com.obtevex.component.dialog.PlayerState;
import com.obtevex.util.AppPrefs;

import contentserver.ContentServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main page: each job from the app's start, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class Top100PageTest {

	@Test
	public void theTabsListWhatTheServerServesAndAGenreComesWithMore() {
		Top100Page top = AppHost.startApp(true);
		// titles gives the row count and then the first two titles: 36 rows, led by 고백 and 봄날의 노래.
		assertEquals("36 고백 봄날의 노래", titles(top.top100Section));
		View second = AppHost.runUntil(() -> top.top100Section.list.getChildAt(1), 20000);
		assertEquals("02", ((TextView) second.findViewById(R.id.text_rank)).getText().toString()); // row 0 is rank 1
		// A drag from x 300 to 10 goes leftward and moves the pager on to the next tab.
		swipe(top.pager, 300, 10);
		assertEquals("LatestList", top.logTag);
		AppHost.runUntil(() -> top.latestSection.list.getCount() > 0, 20000);
		assertEquals("36 반짝반짝 춤추는 밤", titles(top.latestSection));
		top.findViewById(R.id.tabbtn_third).performClick();
		ListView genres = top.genreSection.list;
		// Tapping the first genre opens its songs in the search section, with the genre's name as
		// the sub-title.
		genres.performItemClick(AppHost.runUntil(() -> genres.getChildAt(0), 20000), 0, 0);
		assertEquals("6 발라드 댄스", titles(top.genreSection));
		AppHost.runUntil(() -> top.searchSection != null && top.searchSection.list.getCount() > 0, 20000);
		assertEquals("발라드", ((TextView) top.findViewById(R.id.top_sub_title)).getText().toString());
		assertEquals("10 고백 봄날의 노래", titles(top.searchSection)); // 9 songs and "more"
		swipe(top.pager, 300, 10);
		assertEquals(3, top.pager.getCurrentItem()); // locked: the list takes the swipe as a tap on the row under it
		ListView songs = top.searchSection.list;
		AppHost.runUntil(() -> !top.isLoading() && top.songList != null, 20000); // whose quick player opened
		// Pages 2 to 4 each still show the footer before it is tapped, and AppHost.settle lets
		// each page load.
		for (int page = 2; page <= 4; page++) {
			assertEquals(1, songs.getFooterViewsCount());
			top.footerLayout.performClick();
			AppHost.settle();
		}
		assertEquals(9, songs.getCount()); // no "more" after the fourth page
		// Back leaves the genre's song list for the genre tab, index 2.
		AppHost.back(top);
		assertEquals(2, top.pager.getCurrentItem());
		// A drag from 10 to 300 goes rightward, back one tab to index 1.
		swipe(top.pager, 10, 300);
		assertEquals(1, top.pager.getCurrentItem()); // unlocked
		top.findViewById(R.id.btn_cancel_event_popup).performClick();
		AppHost.back(top); // to the first tab
		assertEquals(0, top.pager.getCurrentItem());
	}

	@Test
	public void aPreviewPlaysTheServersStreamAndStops() {
		// Only sources the content server answers with 200 get media info: a 2000 ms clip,
		// prepared at once. Any other source gets none.
		ShadowMediaPlayer.setMediaInfoProvider(source -> served(ReflectionHelpers.getField(source, "dataSource"))
				? new ShadowMediaPlayer.MediaInfo(2000, 0) : null);
		Top100Page top = AppHost.startApp(true);
		View row = select(top, 1);
		View panel = row.findViewById(R.id.layout_music_player_top100);
		assertEquals(View.VISIBLE, panel.getVisibility());
		row.findViewById(R.id.btn_music_play_musicplayer).performClick();
		AppHost.runUntil(() -> PlayerState.getState() == 2, 20000);
		assertTrue(PlayerState.getInstance(top).isPlaying());
		AppHost.back(top); // closes the quick player first
		assertFalse(PlayerState.getInstance(top).isPlaying());
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(top.isFinishing());
		// A lone ACTION_UP on the row's detail button opens the detail page of the selected song.
		row.findViewById(R.id.btn_detailsetting).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent detail = next(ViewDetailPage.class);
		assertEquals("봄날의 노래", ((Item) detail.getSerializableExtra("MusicListInfo")).getTitle());
	}

	@Test
	public void theQuickButtonsRunTheFlowsForTheSelectedSong() {
		Top100Page top = AppHost.startApp(true);
		View row = select(top, 1);
		row.findViewById(R.id.btn_set_quickplayer_bell).performClick();
		// Confirming while unpaid ends in the toast for the refused charge.
		AppHost.answer("다운로드");
		AppHost.runUntil(() -> ShadowToast.showedToast("내려받기 요금 700원의 과금이 거절되었습니다"), 20000); // unpaid
		ContentServer.setPaid(true);
		row.findViewById(R.id.btn_set_quickplayer_bell).performClick();
		// The bell is sold as its highlight section, and its download address ends with the song
		// id and MPBLH.
		assertTrue(AppHost.answer("다운로드").contains("- 구간 : 하이라이트"));
		assertTrue(download().endsWith("/dd/10000001MPBLH"));
		row.findViewById(R.id.btn_download_quickplayer_mp3).performClick();
		assertTrue(AppHost.answer("다운로드").contains("- 개별구매 : 700원"));
		assertTrue(download().endsWith("/dd/10000001MP3HIG"));
		// Both ring buttons lead to the monthly plan page on its Ring tab instead of starting a
		// purchase.
		for (int button : new int[] { R.id.btn_set_quickplayer_ring, R.id.btn_set_quickplayer_ringbell }) {
			row.findViewById(button).performClick(); // the line has no ring plan
			assertEquals("Ring", next(MonthlyFreeJoinPage.class).getStringExtra("focussed_tab"));
		}
		top.findViewById(R.id.tabbtn_third).performClick(); // the genre OST, whose 마지막 장면 sells no MP3
		ListView genres = top.genreSection.list;
		AppHost.runUntil(() -> genres.getCount() == 6, 20000);
		// Row 5 is the last of the six genres. setSelection scrolls until it has a child view, and
		// the child index subtracts the first visible position.
		genres.setSelection(5); // scrolled down to it
		genres.performItemClick(AppHost.runUntil(() -> genres.getChildAt(5 - genres.getFirstVisiblePosition()), 5000), 5, 0);
		AppHost.runUntil(() -> top.searchSection != null && top.searchSection.list.getCount() > 2, 20000);
		ListView songs = top.searchSection.list;
		View last = AppHost.runUntil(() -> songs.getChildAt(2), 5000);
		songs.performItemClick(last, 2, 0);
		// Waits until the third song's products are loaded, so the MP3 button acts on that song.
		AppHost.runUntil(() -> !top.isLoading() && "마지막 장면".equals(top.productInfo.getTitle()), 20000);
		last.findViewById(R.id.btn_download_quickplayer_mp3).performClick();
		AppHost.runUntil(() -> ShadowToast.showedToast("MP3 상품이 없습니다"), 20000); // not the last song's dialog
		assertNull(AppHost.dialog());
	}

	@Test
	public void thePopupShowsOncePerLaunchAsksConsentOnceAndKeepsNeverShowAgain() {
		Top100Page top = AppHost.startApp(true);
		Activity again = AppHost.start(new Intent(top, Top100Page.class));
		assertEquals(View.GONE, again.findViewById(R.id.view_event_popup).getVisibility());
		AppHost.settle();
		for (boolean first : new boolean[] { true, false }) { // then a launch on the same server
			if (first) {
				top.findViewById(R.id.check_allow).performClick(); // untick "never show again"
			}
			top.findViewById(R.id.btn_ok_event_popup).performClick();
			if (first) {
				assertTrue(AppHost.answer("동의함").contains("휴대폰 번호를 위탁 업체에 제공하는 것에 동의합니다"));
			}
			// Either way, OK opens the event music page for E001; consent is asked only the first
			// time.
			assertEquals("E001", next(EventMusicPage.class).getStringExtra("EVENTCODE"));
			// With "never show again" unticked, the next launch shows the popup again; ticked, it
			// stays hidden.
			top = AppHost.startApp(false);
			assertEquals(first ? View.VISIBLE : View.GONE, top.findViewById(R.id.view_event_popup).getVisibility());
		}
	}

	@Test
	public void aTextNoticeShowsUntilNeverShowAgainThenTheOtherPopup() {
		AppHost.setUpDevice();
		// The server now publishes a text notice, which opens as a dialog before the event popup.
		ContentServer.publishNotice(true);
		Top100Page top = AppHost.startApp(false);
		assertTrue(AppHost.press(AppHost.dialog(), "확인") // "never show again" is ticked
				.startsWith("알림\n뮤직벨링 새 기능을 안내해 드립니다\n<checkbox_never_notice_showdlg>\n"));
		assertEquals(View.GONE, top.findViewById(R.id.view_event_popup).getVisibility());
		top = AppHost.startApp(false);
		assertNull(AppHost.dialog());
		assertEquals(View.VISIBLE, top.findViewById(R.id.view_event_popup).getVisibility());
	}

	@Test
	public void theBannerAndTheTopBarOpenTheirPagesAndBackTwiceLeaves() {
		Top100Page top = AppHost.startApp(true);
		top.findViewById(R.id.btn_cancel_event_popup).performClick();
		// One banner image per open event: three.
		assertEquals(3, ((ViewGroup) top.findViewById(R.id.banner_img_lay)).getChildCount()); // the open events
		View banner = top.findViewById(R.id.banner_img_scrollview);
		// A down and an up 50 ms later at the same point make a tap, which opens E003's event
		// list.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("E003", next(EventListPage.class).getStringExtra("eventCode"));
		top.findViewById(R.id.banner_closeBut).performClick();
		assertEquals(View.GONE, top.findViewById(R.id.banner_view).getVisibility());
		assertFalse(AppPrefs.isBannerEnabled(top));
		top.findViewById(R.id.tabbtn_third).performClick();
		// The identity button returns the pager to the first tab.
		top.findViewById(R.id.top_menu_btn_identity).performClick();
		assertEquals(0, top.pager.getCurrentItem());
		int[] buttons = { R.id.top_search_btn, R.id.top_my_btn, R.id.menu_notice_service_page, R.id.menu_monthly_page,
				R.id.menu_guide_page, R.id.menu_event_page, R.id.menu_notice_page, R.id.menu_req_music_page };
		Class<?>[] pages = { SearchPage.class, MyMusicPage.class, NoticeServicePage.class, MonthlyFreeJoinPage.class,
				GuidePage.class, EventListPage.class, NoticeListPage.class, ReqMusicPage.class };
		for (int i = 0; i < buttons.length; i++) {
			// The first two buttons sit on the top bar. The rest are in the menu popup, which is
			// reopened before each press.
			if (i >= 2) {
				top.findViewById(R.id.top_menu_btn).performClick();
			}
			View bar = i < 2 ? top.getWindow().getDecorView() : shadowOf(top.getApplication()).getLatestPopupWindow().getContentView();
			bar.findViewById(buttons[i]).performClick();
			next(pages[i]);
		}
		AppHost.back(top);
		// The first back only warns with a toast; the second finishes the page.
		assertEquals("\u201c뒤로\u201d를 한번 더 누르면 종료됩니다", ShadowToast.getTextOfLatestToast());
		assertFalse(top.isFinishing());
		AppHost.back(top);
		assertTrue(top.isFinishing());
		assertTrue(AppPrefs.isBannerEnabled(top)); // again on the next launch
	}

	/** Taps a Top 100 row, which opens its quick player, and waits for the song's products. */
	static View select(Top100Page top, int position) {
		ListView list = top.top100Section.list;
		// Waits for the row's view, which appears only once the list is laid out with data.
		View row = AppHost.runUntil(() -> list.getChildAt(position), 5000);
		list.performItemClick(row, position, 0);
		// A non-null songList after loading ends marks the products as ready.
		AppHost.runUntil(() -> !top.isLoading() && top.songList != null, 20000);
		return row;
	}

	/** The next page the app asked for, which must be of this class. */
	static Intent next(Class<?> page) {
		Intent next = AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 20000);
		assertEquals(page.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The address of the download handed to the downloader. */
	static String download() {
		return AppHost.runUntil(() -> {
			Intent s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			// Started services without a URL extra are taken from the queue and passed over.
			return s != null && s.hasExtra("URL") ? s.getStringExtra("URL") : null;
		}, 20000);
	}

	static boolean served(String url) {
		try {
			// Opening a real connection asks the content server whether the source exists; any I/O
			// error counts as not served.
			return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/** A list's row count and its first two items. */
	static String titles(Top100ListPanel panel) {
		StringBuilder out = new StringBuilder().append(panel.list.getCount());
		for (int i = 0; i < 2; i++) {
			Object item = panel.list.getItemAtPosition(i);
			// Rows that are not Items, such as genre names, are written in their string form.
			out.append(' ').append(item instanceof Item ? ((Item) item).getTitle() : item);
		}
		return out.toString();
	}


	/** A finger drawn across a view, once a running page change has ended. */
	static void swipe(View view, float from, float to) {
		// Waits out a page change that is still running, so the drag starts from a settled pager.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.computeScroll(); // what the frames Robolectric does not draw would do
		view.computeScroll();
		long t = SystemClock.uptimeMillis();
		// Twelve events 10 ms apart: DOWN at from, MOVEs a tenth of the way each, then UP at i 11,
		// which repeats the end point because min(i, 10) stops at 10. A drag from 300 to 10 steps
		// 300, 271, 242 and on to 10.
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, from + (to - from) * Math.min(i, 10) / 10, 100, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // what the gesture left posted (a list's tap) runs
	}
}
