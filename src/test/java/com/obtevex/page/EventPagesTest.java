/*
 * Drives the event pages through the ways in: the menu, deep links through ExternalPage, the main
 * page's banner and its event popup button. The consent dialog's answer decides whether the songs
 * page or the event's link opens. detail waits until the detail and its join button show and
 * loading is over, so join and the tests act only on a finished detail. menu and shown are reused
 * from MonthlyFreeJoinPageTest.
 */
package com.obtevex.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lgu070.R;
import com.obtevex.component.dialog.PlayerState;
import com.obtevex.component.ui.LoopingHorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Events: the list, an event's detail with consent and join, and the event's songs. */
@RunWith(RobolectricTestRunner.class)
public class EventPagesTest {

	/**
	 * The exact text the consent dialog must show in its text_cons_agree_dlg view.
	 */
	private static final String CONSENT = "이벤트 경품 발송을 위해 휴대폰 번호를 위탁 업체에 제공하는 것에 동의합니다.";

	@Test
	public void listFromTheMenuAndDeepLinkShowsEachBannerAndAnEndedEventsNotice() {
		EventListPage menu = (EventListPage) MonthlyFreeJoinPageTest.menu(AppHost.startApp(true), "이벤트");
		banners(menu);
		// Position 3 is the fourth row, the one this data gives as an ended event.
		list(menu).performItemClick(null, 3, 3);
		assertTrue(MonthlyFreeJoinPageTest.shown(AppHost.runUntil(AppHost::dialog, 5000))
				.startsWith("종료된 이벤트\n종료된 이벤트 입니다."));
		AppHost.press(AppHost.dialog(), "확인");
		// After the notice is closed, no detail opens.
		assertEquals(View.GONE, menu.detailScroll.getVisibility());
		// The deep link goes through ExternalPage, which asks for the list page; runUntil with
		// followNext starts it.
		AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("musicbellring://event"))
				.setClass(RuntimeEnvironment.getApplication(), ExternalPage.class));
		banners((EventListPage) AppHost.runUntil(AppHost::followNext, 20000));
	}

	private static void banners(EventListPage list) {
		// Waits for four rows, then requires a bitmap for each of the four positions.
		AppHost.runUntil(() -> AppHost.rows(list) == 4, 20000);
		for (int i = 0; i < 4; i++) {
			assertNotNull(list.listAdapter.getBitmap(i));
		}
	}

	@Test
	public void bannerOpensItsEventWhoseJoinAsksConsentThenOpensItsLink() {
		Activity top = AppHost.startApp(true);
		LoopingHorizontalScrollView banner = top.findViewById(R.id.banner_img_scrollview);
		AppHost.runUntil(banner::isBannersReady, 10000);
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point, 50 ms apart, make a tap rather than a scroll.
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// The banner tap opens EventListPage directly, with the banner's event code already set.
		EventListPage page = (EventListPage) AppHost.followNext();
		assertEquals("E003", page.eventCode);
		join(page, "동의함");
		// Read straight from the queue because followNext drops intents without a component, and
		// the event's link is one of those.
		Intent link = AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 20000);
		assertEquals("http://www.acme-mobile.example/event/E003", link.getDataString());
	}

	@Test
	public void deepLinkDetailAsksConsentUntilGivenThenOpensTheSongs() {
		AppHost.setUpDevice();
		AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("musicbellring://event/E001"))
				.setClass(RuntimeEnvironment.getApplication(), ExternalPage.class));
		AppHost.followNext();
		// The first dialog on the way is answered with its first button.
		AppHost.answer(null);
		EventListPage page = (EventListPage) AppHost.runUntil(AppHost::followNext, 20000);
		// Declining leaves the page showing the list, so the same row is opened again and consent
		// is asked once more.
		join(page, "동의안함");
		AppHost.runUntil(() -> AppHost.rows(page) == 4, 20000);
		list(page).performItemClick(null, 1, 1);
		join(page, "동의함");
		// Agreeing opens the next page with the event code as the EVENTCODE extra.
		assertEquals("E001", AppHost.runUntil(AppHost::followNext, 20000).getIntent().getStringExtra("EVENTCODE"));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		list(page).performItemClick(null, 1, 1);
		// Once consent has been given, the join button opens the songs page with no dialog, as the
		// final assertNull checks.
		detail(page).performClick();
		assertEquals(EventMusicPage.class, AppHost.runUntil(AppHost::followNext, 20000).getClass());
		assertNull(AppHost.dialog());
	}

	@Test
	public void popupOpensTheSongsWithTheMainPagesPreviewAndActions() {
		// Every source reports a 3000 ms length and no preparation delay, so the preview can
		// start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Activity top = AppHost.startApp(true);
		top.findViewById(R.id.btn_ok_event_popup).performClick();
		assertEquals(CONSENT, text(AppHost.dialog()));
		AppHost.press(AppHost.dialog(), "동의함");
		EventMusicPage songs = (EventMusicPage) AppHost.runUntil(AppHost::followNext, 20000);
		AppHost.runUntil(() -> AppHost.rows(songs) == 4, 20000);
		assertNotNull(((ImageView) songs.findViewById(R.id.banner_view_row)).getDrawable());
		ListView list = list(songs);
		// The second row's own view is passed to the click, once the list has laid it out.
		list.performItemClick(AppHost.runUntil(() -> list.getChildAt(1), 5000), 1, 1);
		AppHost.runUntil(() -> !songs.isLoading(), 20000);
		assertEquals("여름 바다", songs.getProductInfo().getTitle());
		list.getChildAt(1).findViewById(R.id.btn_music_play_musicplayer).performClick();
		AppHost.runUntil(() -> PlayerState.getState() == 2, 20000);
		// The row's bell button leads to a confirmation dialog that starts with its title and the
		// song's name.
		list.getChildAt(1).findViewById(R.id.btn_set_quickplayer_bell).performClick();
		assertTrue(MonthlyFreeJoinPageTest.shown(AppHost.runUntil(AppHost::dialog, 20000)).startsWith("벨소리 설정\n- 곡명 : 여름 바다"));
	}

	@Test
	public void songsTheServerRefusesShowItsMessageAndThePageStillCloses() {
		AppHost.setUpDevice();
		AppHost.appInFront();
		// The page is built directly with an event code the server does not know; appInFront comes
		// first so the app's toast is shown.
		ActivityController<EventMusicPage> songs = Robolectric.buildActivity(EventMusicPage.class,
				new Intent().putExtra("CallView", "EVENT").putExtra("EVENTCODE", "E999")).setup();
		AppHost.runUntil(() -> "이벤트 정보가 없습니다: E999".equals(ShadowToast.getTextOfLatestToast()), 20000);
		// The page has to tear down through pause, stop and destroy without throwing after the
		// refusal.
		songs.pause().stop().destroy();
	}

	/** Waits for the event's detail and returns its join button. */
	private static View detail(EventListPage page) {
		// The detail is ready only when the scroll, the join layout and the end of loading all
		// hold together.
		AppHost.runUntil(() -> page.detailScroll.getVisibility() == View.VISIBLE
				&& page.joinLayout.getVisibility() == View.VISIBLE && !page.isLoading(), 20000);
		// The event's image must be drawn before the detail counts as shown.
		assertNotNull(((ImageView) page.findViewById(R.id.event_view)).getDrawable());
		return page.joinLayout;
	}

	/** Presses the detail's join button and answers the consent dialog with the GUIDE_INFO2 text. */
	private static void join(EventListPage page, String answer) {
		detail(page).performClick();
		assertEquals(CONSENT, text(AppHost.runUntil(AppHost::dialog, 20000)));
		AppHost.press(AppHost.dialog(), answer);
	}

	private static String text(android.app.Dialog dialog) {
		return ((android.widget.TextView) dialog.findViewById(R.id.text_cons_agree_dlg)).getText().toString();
	}

	private static ListView list(Activity page) {
		// The two pages keep their lists under different ids, so the id is chosen by page type.
		return page.findViewById(page instanceof EventListPage ? R.id.event_list : R.id.list_eventmusic_page);
	}
}
