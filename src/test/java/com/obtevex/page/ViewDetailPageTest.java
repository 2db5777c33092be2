/*
 * Tests the song detail page end to end in Robolectric. The detail helper sets the device number
 * through a system property, starts the app, finds the chart row titled 봄날의 노래 and taps its detail
 * button. It then waits until the detail page has loaded. Most tests then press tabs and buttons,
 * and use confirm to step through the page's dialogs one after another. They check what each
 * dialog says, plus the toasts, the started pages and the URL that download drains from the
 * started-service queue. Shared global state is reset or set by each test: the number property is
 * restored after every test, and ContentServer's paid flag and prices are set before the step that
 * needs them.
 */
package com.obtevex.page;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lgu070.R;
import com.obtevex.component.dialog.PlayerState;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The detail page of a chart song, opened by its row's detail button, and its buy, set and
 * download flows against the stand-in server. PLAN_USER has the free ring plan; the device's own
 * number has the bell service only.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewDetailPageTest {

	/**
	 * NUMBER is read once, when the class loads, so it keeps the device's own number even after a
	 * test switches the property to PLAN_USER.
	 */
	private static final String NUMBER = System.getProperty("handset.PHONE_NUMBER"), PLAN_USER = "07077778888";
	/**
	 * Downloads are checked as this prefix plus a product id, e.g. DD + "MPBLH" for the highlight
	 * bell.
	 */
	private static final String DD = "http://127.0.0.1:" + System.getProperty("contentserver.port") + "/dd/10000001";

	@After
	public void restoreNumber() {
		// The property is global to the JVM, so without this a PLAN_USER test would leave every
		// later test on the plan user's device.
		System.setProperty("handset.PHONE_NUMBER", NUMBER);
	}

	/** Starts the app on a device of that number and opens the detail page of the chart's 봄날의 노래. */
	static ViewDetailPage detail(String number) {
		// HandsetProperty answers every key from "handset." plus that key, so this sets the number
		// the app sees for PHONE_NUMBER; it must happen before startApp.
		System.setProperty("handset.PHONE_NUMBER", number);
		Activity page = AppHost.startApp(true);
		Activity top = page;
		// Polls for up to 30 s because the chart rows appear only after the list has loaded.
		View row = AppHost.runUntil(() -> AppHost.find(top.getWindow().getDecorView(), "봄날의 노래"), 30000);
		// Walks up from the title text to its row root, so the detail button found next belongs to
		// this song's row; the title must sit inside a list_lay_bg row.
		while (row.getId() != R.id.list_lay_bg) {
			row = (View) row.getParent();
		}
		// Only a bare ACTION_UP at (0,0) is dispatched, so the button has to react to the touch
		// itself rather than to a click.
		row.findViewById(R.id.btn_detailsetting).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ViewDetailPage detail = (ViewDetailPage) AppHost.followNext();
		// Waits for loading to end so the products, prices and tabs are in place before a test
		// reads or presses them.
		AppHost.runUntil(() -> !detail.isLoading(), 20000);
		return detail;
	}

	/** Presses the showing dialog's confirm button, waits until it closed and tells what it showed. */
	static String confirm() {
		// Each call handles the next dialog in turn. In setsRingAndBellTogether, for example, the
		// first call returns the purchase summary and the second returns the completion notice.
		Dialog dialog = AppHost.runUntil(AppHost::dialog, 10000);
		return AppHost.press(dialog, dialog.findViewById(R.id.custom_dlg_positive_btn));
	}

	/** The URL of the last download handed to the external downloader since the last call, or null. */
	static String download() {
		String url = null;
		// getNextStartedService removes each intent it returns, so the loop empties the queue; a
		// second call with no new download therefore gives null.
		for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			// Intents for any other package keep the URL found so far, so only the last downloader
			// request counts.
			url = "com.priralio.downloader".equals(s.getPackage()) ? s.getStringExtra("URL") : url;
		}
		return url;
	}

	/**
	 * Dispatches each action in order at (0,0). Radio layouts get down then up; day toggles in the
	 * picker get a down alone.
	 */
	static void touch(View view, int... actions) {
		for (int action : actions) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		}
	}

	/** The ring tab with a set-ring kind chosen, its set button pressed. */
	static ViewDetailPage setRing(int kind) {
		// Always uses PLAN_USER, because a device without the ring plan is sent to the plan page
		// instead (see userWithoutRingPlanIsSentToThePlanPage).
		ViewDetailPage page = detail(PLAN_USER);
		page.findViewById(R.id.tabbtn_fourth).performClick();
		touch(page.findViewById(kind), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		page.findViewById(R.id.btn_set_ring_viewdetail).performClick();
		return page;
	}

	@Test
	public void loadsSongWithItsProductsAndPrices() {
		ViewDetailPage page = detail(NUMBER);
		String shown = AppHost.screen(page.getWindow().getDecorView());
		// Title, artist, album and release date must appear on consecutive lines in this order.
		assertThat(shown, containsString("봄날의 노래\n하늘소리\n봄날의 기억\n2016.03.02"));
		// The ring tab's two products with their prices: the long ring at 1200 and the normal ring
		// at 900.
		assertThat(shown, containsString("롱필링\n1200원\n일반필링\n900원"));
		for (String offer : new String[] { "ringbell", "bell", "ring" }) {
			// Buttons show up in the screen text by their id name in angle brackets, so this
			// checks that all three set buttons are present.
			assertThat(shown, containsString("<btn_set_" + offer + "_viewdetail>"));
		}
		assertThat(shown, containsString("<btn_download_mp3_viewdetail>"));
		// The page must open on the first tab.
		assertTrue(page.tabFirst.isSelected());
	}

	@Test
	public void aSongThatSellsNoRingSaysSoOnTheRingTab() {
		// The app runs first, so the deep link below is handled by a running app.
		AppHost.startApp(true);
		// Opens song 10000036 through ExternalPage by deep link, not through a chart row.
		AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("musicbellring://detail/song/10000036"))
				.setClassName(RuntimeEnvironment.getApplication(), ExternalPage.class.getName()));
		// Polls until ExternalPage has forwarded to the detail page.
		ViewDetailPage page = (ViewDetailPage) AppHost.runUntil(AppHost::followNext, 20000);
		AppHost.runUntil(() -> !page.isLoading(), 20000);
		page.findViewById(R.id.tabbtn_fourth).performClick();
		// Choosing the ring tab of a song with no ring products only shows this toast.
		assertEquals(page.getString(R.string.unsupported_service_music), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabsByTapAndSwipeEachPreviewing() {
		// Robolectric's ShadowMediaPlayer needs MediaInfo for a data source. Every source here
		// reports 3000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(streamUrl -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ViewDetailPage page = detail(NUMBER);
		// Trace: k=0 is a down at x=260; k=1..10 move to x=235, 210 and so on down to 10; k=11 is
		// an up at x=10. That is 250 px leftward in 110 ms, enough to turn to page 1.
		for (int k = 0; k <= 11; k++) { // a swipe to the left
			page.detailPager.dispatchTouchEvent(MotionEvent.obtain(0, k * 10, k == 0 ? MotionEvent.ACTION_DOWN
					: k == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 260 - 25 * Math.min(k, 10), 100, 0));
		}
		assertEquals(1, page.detailPager.getCurrentItem());
		assertTrue(page.tabSecond.isSelected());
		// The two arrays share an index: tab i shows player i (ring-bell, mp3, bell, ring).
		int[] tabs = { R.id.tabbtn_first, R.id.tabbtn_sec, R.id.tabbtn_third, R.id.tabbtn_fourth };
		View[] players = { page.ringBellView, page.mp3View, page.bellView, page.ringView };
		// Runs from the last tab back to the first, so every click changes the page, including the
		// one to page 1 where the swipe left off.
		for (int i = 3; i >= 0; i--) {
			page.findViewById(tabs[i]).performClick();
			assertEquals(i, page.detailPager.getCurrentItem());
			assertTrue(page.findViewById(tabs[i]).isSelected());
			// Lets the pager finish scrolling before that page's play button is pressed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page change ends
			players[i].findViewById(R.id.btn_music_play_musicplayer).performClick();
			AppHost.runUntil(() -> PlayerState.getState() == 2, 10000);
		}
	}

	@Test
	public void setsRingAndBellTogether() {
		ViewDetailPage page = detail(PLAN_USER);
		// Set before the press so the charge succeeds; compare
		// buysBellOfTheChosenSectionOnlyWhenPaid, where an unpaid charge is refused.
		ContentServer.setPaid(true);
		page.findViewById(R.id.btn_set_ringbell_viewdetail).performClick();
		// Worked number: the 1,900 total is the long ring's 1200 plus the bell's 700.
		assertThat(confirm(), containsString("- 종류 : 롱필링 & 벨소리\n- 구간 : 하이라이트\n- 용량 : 234.4KB\n- 정보료 : 1,900원"));
		assertThat(confirm(), containsString("● 필링 설정 완료"));
		// The bell half of the pair downloads as product 10000001 + MPBL + H, the highlight
		// section named in the summary.
		assertEquals(DD + "MPBLH", AppHost.runUntil(ViewDetailPageTest::download, 10000));
	}

	@Test
	public void buysBellOfTheChosenSectionOnlyWhenPaid() {
		ViewDetailPage page = detail(NUMBER);
		page.findViewById(R.id.tabbtn_third).performClick();
		// The first-half section, whose product id ends in B (checked below).
		page.bellFirstHalfBtn.performClick();
		page.findViewById(R.id.btn_set_bell_viewdetail).performClick();
		assertThat(confirm(), containsString("- 구간 : 전반부\n- 용량 : 234.4KB\n- 정보료 : 700원/VAT별도"));
		// Unpaid, the charge is refused with a toast naming the 700 fee.
		AppHost.runUntil(() -> ShadowToast.showedToast("내려받기 요금 700원의 과금이 거절되었습니다"), 10000);
		// Nothing reached the downloader; this call also empties the service queue before the paid
		// retry.
		assertNull(download());
		ContentServer.setPaid(true);
		// Same flow again, now paid; it shows one dialog and downloads.
		page.findViewById(R.id.btn_set_bell_viewdetail).performClick();
		confirm();
		assertEquals(DD + "MPBLB", AppHost.runUntil(ViewDetailPageTest::download, 10000));
	}

	@Test
	public void setsNormalRingAsBasicRing() {
		ViewDetailPage page = detail(PLAN_USER);
		page.findViewById(R.id.tabbtn_fourth).performClick();
		// The radio layout responds to a down and up touch, not performClick.
		touch(page.findViewById(R.id.radio_layout_ringtype_ring), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		page.findViewById(R.id.btn_set_ring_viewdetail).performClick();
		// The normal ring's 900, as listed in loadsSongWithItsProductsAndPrices.
		assertThat(confirm(), containsString("- 종류 : 일반필링\n- 구간 : 하이라이트\n- 정보료 : 900원/VAT별도"));
		assertThat(confirm(), containsString("기본링 설정이 완료되었습니다"));
	}

	@Test
	public void timeRingRefusesTheSameHour() {
		setRing(R.id.radio_layout_setring_time);
		// First pass, 09 to 09, must be refused and the picker shown again; second pass, 09 to 18,
		// is accepted.
		for (int last : new int[] { 9, 18 }) {
			Dialog picker = AppHost.runUntil(AppHost::dialog, 10000);
			((TimePicker) ((ViewGroup) picker.findViewById(R.id.layout_first_time_ring)).getChildAt(1)).setCurrentHour(9);
			((TimePicker) ((ViewGroup) picker.findViewById(R.id.layout_last_time_ring)).getChildAt(1)).setCurrentHour(last);
			// Closes the picker; the next confirm returns the page's answer to it.
			confirm();
			assertThat(confirm(), containsString(last == 9 ? "동일한 시간대를\n설정하실 수 없습니다" : "시간대 : 09:00 ~ 18:00"));
		}
	}

	@Test
	public void dayRingRefusesNoDay() {
		setRing(R.id.radio_layout_setring_day);
		// Confirms the day picker with no day chosen; the refusal is followed by the picker again.
		confirm();
		assertThat(confirm(), containsString("선택하신 요일이 없습니다"));
		View picker = AppHost.runUntil(AppHost::dialog, 10000).getWindow().getDecorView();
		// A day toggles on ACTION_DOWN alone.
		touch(AppHost.find(picker, "월"), MotionEvent.ACTION_DOWN);
		touch(AppHost.find(picker, "금"), MotionEvent.ACTION_DOWN);
		confirm();
		assertThat(confirm(), containsString("요일 : 월, 금"));
	}

	@Test
	public void friendRingRefusesBadNumbersAndTakesAContact() {
		// Registers ContactsProvider under the contacts authority so the picked data URI below
		// resolves.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ViewDetailPage page = setRing(R.id.radio_layout_setring_friend);
		confirm();
		assertThat(confirm(), containsString("입력된 전화번호가 없습니다"));
		((TextView) AppHost.runUntil(AppHost::dialog, 10000).findViewById(R.id.et_search_friend_ring)).setText("0101234");
		confirm();
		assertThat(confirm(), containsString("전화번호 형식이 잘못되었습니다"));
		AppHost.runUntil(AppHost::dialog, 10000).findViewById(R.id.btn_search_address_friend_ring).performClick();
		// The address button starts an ACTION_PICK activity, captured here from the application's
		// shadow.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns a contacts data row as if the user had picked it; the page looks it up through
		// ContactsProvider.
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		// First the picked contact's name, then the number written with dashes.
		assertThat(confirm(), containsString("김친구"));
		assertThat(confirm(), containsString("전화번호 : 010-2222-3333"));
	}

	@Test
	public void anniversaryRingTakesOnlyTheComingYear() {
		setRing(R.id.radio_layout_setring_anniversary);
		DatePicker picker = AppHost.runUntil(AppHost::dialog, 10000).findViewById(R.id.datepicker_anniversary_ring);
		// The picker opens on the current date; all three attempts are built from it.
		int year = picker.getYear(), month = picker.getMonth(), day = picker.getDayOfMonth();
		// Attempts: one year back (refused), one year and one day ahead (refused) and exactly one
		// year ahead (accepted).
		int[][] dates = { { year - 1, day }, { year + 1, day + 1 }, { year + 1, day } };
		String[] answers = { "이전 날짜를\n선택하실 수 없습니다", "1년 이내 날짜만",
				String.format("날짜 : %d년 %02d월 %02d일", year + 1, month + 1, day) };
		for (int i = 0; i < dates.length; i++) {
			((DatePicker) AppHost.runUntil(AppHost::dialog, 10000).findViewById(R.id.datepicker_anniversary_ring))
					.updateDate(dates[i][0], month, dates[i][1]);
			confirm();
			assertThat(confirm(), containsString(answers[i]));
		}
	}

	@Test
	public void buysMp3AfterConfirmingItsChangedPrice() {
		ViewDetailPage page = detail(NUMBER);
		ContentServer.setPaid(true);
		page.findViewById(R.id.tabbtn_sec).performClick();
		page.findViewById(R.id.btn_download_mp3_viewdetail).performClick();
		AppHost.runUntil(AppHost::dialog, 10000);
		// The price changes after the first dialog has shown, so that dialog still quotes 700
		// while the server now charges 800.
		ContentServer.setPrice("MP3HIG", 800);
		assertThat(confirm(), containsString("- 개별구매 : 700원/VAT별도"));
		String notice = confirm(); // the price check (8303) and its notice
		assertThat(notice, containsString("MP3 가격 변경 안내"));
		assertThat(notice, containsString("- 개별구매 : 800원/VAT별도"));
		// The MP3 downloads once the new price has been confirmed.
		assertEquals(DD + "MP3HIG", AppHost.runUntil(ViewDetailPageTest::download, 10000));
	}

	@Test
	public void userWithoutRingPlanIsSentToThePlanPage() {
		ViewDetailPage page = detail(NUMBER);
		page.findViewById(R.id.btn_set_ringbell_viewdetail).performClick();
		// NUMBER has no ring plan, so the ring-and-bell button opens the plan page.
		assertTrue(AppHost.runUntil(AppHost::followNext, 10000) instanceof MonthlyFreeJoinPage);
		page.findViewById(R.id.tabbtn_fourth).performClick();
		page.findViewById(R.id.btn_set_ring_viewdetail).performClick();
		// The ring tab's set button leads there too.
		assertTrue(AppHost.runUntil(AppHost::followNext, 10000) instanceof MonthlyFreeJoinPage);
	}

	@Test
	public void giftButtonsOpenTheGiftPage() {
		ViewDetailPage page = detail(NUMBER);
		// Each pair is a tab and the gift button on it; the tab is selected before its button is
		// pressed.
		int[][] gifts = { { R.id.tabbtn_fourth, R.id.btn_present_ring_viewdetail },
				{ R.id.tabbtn_third, R.id.btn_present_bell_viewdetail }, { R.id.tabbtn_sec, R.id.btn_present_mp3_viewdetail } };
		String[] titles = { "필링 선물하기", "벨소리 선물하기", "MP3 선물하기" };
		for (int i = 0; i < gifts.length; i++) {
			page.findViewById(gifts[i][0]).performClick();
			page.findViewById(gifts[i][1]).performClick();
			Activity gift = AppHost.followNext();
			String shown = titles[i] + "\n곡명\n봄날의 노래";
			// The gift page fills in later, so this polls for its title, label and song name.
			AppHost.runUntil(() -> AppHost.screen(gift.getWindow().getDecorView()).contains(shown), 10000);
			// Closed before the next round opens another gift page.
			gift.finish();
		}
	}

	@Test
	public void artistAndAlbumButtonsOpenTheirSongLists() {
		ViewDetailPage page = detail(NUMBER);
		for (String name : new String[] { "하늘소리", "봄날의 기억" }) {
			page.findViewById(name.equals("하늘소리") ? R.id.btn_artist_search_viewdetail : R.id.btn_album_search_viewdetail)
					.performClick();
			Activity list = AppHost.followNext();
			// Both the artist search and the album search must list three songs.
			AppHost.runUntil(() -> AppHost.rows(list) == 3, 10000);
			// The list's header names the search and gives the count of 3.
			assertThat(AppHost.screen(list.getWindow().getDecorView()), containsString(name + "\n에 대한 검색 결과 3 건"));
			list.finish();
		}
	}
}
