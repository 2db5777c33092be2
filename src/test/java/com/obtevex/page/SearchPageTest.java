/*
 * Exercises the search page from a full app launch. openSearch starts the app, taps the main
 * page's search button and waits for the first load to end before any test touches the page. The
 * helpers share one rhythm: act on a view, then settle, which waits for the page's isLoading to
 * turn false and runs the main looper 20 ms on so that posted UI work lands. Assertions read the
 * page's own fields and the search history in AppPrefs, where the newest keyword comes first. The
 * hidden-menu test checks the settings saved for the next start and resets the static SSL mode it
 * changed.
 */
package com.obtevex.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lgu070.R;
import com.obtevex.common.model.Item;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.util.AppPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search page's jobs, from the main page's top-bar search button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

	/** From the app's start to the search page, opened by the main page's top-bar search button. */
	static SearchPage openSearch() {
		Activity page = AppHost.startApp(true);
		page.findViewById(R.id.top_search_btn).performClick();
		SearchPage search = (SearchPage) AppHost.followNext();
		// Waits up to 20000 ms for the page's first load to end.
		AppHost.runUntil(() -> !search.isLoading(), 20000);
		AppHost.appInFront();
		return search;
	}

	/** Lets the main looper's clock run on by the time given. */
	static void wait(int millis) {
		// Only the main looper's clock moves, so delayed messages fire exactly when their time
		// comes. wait(299) followed by wait(1) crosses a 300 ms delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void settle(Activity page) {
		// The cast lets settle serve any AdapterPage, the search and detail pages alike. Any other
		// activity throws ClassCastException.
		AppHost.runUntil(() -> !((AdapterPage) page).isLoading(), 20000);
		// The extra 20 ms lets the messages the finished load posted run.
		wait(20);
	}

	static void click(Activity page, int id) {
		page.findViewById(id).performClick();
		settle(page);
	}

	static void search(SearchPage page, String word) {
		page.searchEdit.setText(word);
		click(page, R.id.searchButton);
	}

	static void tap(ListView list, int position) {
		// A ListView holds child views only for visible rows, so the position is shifted by the
		// first visible one before performItemClick calls the listener.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
	}

	/** The titles of the songs a list shows, in their order. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		// Footer rows, such as the next-page row, are left out.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			titles.add(((Item) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	static String heading(SearchPage page) {
		return page.keywordText.getText() + " " + page.resultText.getText();
	}

	@Test
	public void historyKeepsSearchedKeywordsSearchesOneAgainAndDeletesThem() {
		SearchPage page = openSearch();
		search(page, "봄");
		search(page, "밤");
		// Back on the results clears the search box and shows the history, newest first.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle(page);
		assertEquals("", page.searchEdit.getText().toString());
		assertArrayEquals(new Object[] { "밤", "봄" }, page.keywordAdapter.getItems().toArray());
		assertEquals(View.VISIBLE, page.deleteLayout.getVisibility());

		// Position 1 is the older keyword 봄. Searching it again moves it to the front of the
		// history.
		tap(page.resultList, 1);
		settle(page);
		assertEquals("봄 에 대한 검색 결과 3 건", heading(page));
		assertArrayEquals(new String[] { "봄", "밤" }, AppPrefs.getSearchHistory(page));

		// The remove button shows a delete button on each row; pressing one drops a single
		// keyword.
		click(page, R.id.btn_search_remove);
		page.resultList.getChildAt(0).findViewById(R.id.btn_delete).performClick();
		assertArrayEquals(new String[] { "밤" }, AppPrefs.getSearchHistory(page));
		assertEquals(1, page.keywordAdapter.getCount());

		// Deleting everything leaves no saved history, and AppPrefs then returns null, not an
		// empty array.
		page.findViewById(R.id.delete_keyword_text).performClick();
		assertNull(AppPrefs.getSearchHistory(page));
		assertEquals(0, page.resultList.getCount());
		assertEquals(View.GONE, page.deleteLayout.getVisibility());
	}

	@Test
	public void typingShowsTheServersSuggestionsAfterTheDelayAndATapSearchesOne() {
		SearchPage page = openSearch();
		page.searchEdit.setText("봄");
		// 299 ms is one short of the delay, so the request message is still queued and no
		// suggestion is listed yet.
		wait(299);
		assertTrue(page.searchDelayHandler.hasMessages(0)); // the request still waits for the delay
		assertEquals(0, page.autoCompleteList.getCount());
		wait(1);
		AppHost.runUntil(() -> page.autoCompleteList.getCount() > 0, 20000);
		assertEquals(View.VISIBLE, page.autoCompleteList.getVisibility());
		assertArrayEquals(new Object[] { "봄날의 노래", "봄날의 기억", "다시 봄" }, page.suggestAdapter.getItems().toArray());

		// Position 2 is the third suggestion, 다시 봄. Tapping it runs the search, hides the list and
		// records the keyword in the history.
		tap(page.autoCompleteList, 2);
		settle(page);
		assertEquals("다시 봄 에 대한 검색 결과 1 건", heading(page));
		assertEquals(View.GONE, page.autoCompleteList.getVisibility());
		assertEquals("다시 봄", AppPrefs.getSearchHistory(page)[0]);
	}

	@Test
	public void keywordSearchShowsCountSortsAndLoadsTheNextPage() {
		SearchPage page = openSearch();
		search(page, "밤");
		assertEquals("밤 에 대한 검색 결과 10 건", heading(page));
		assertEquals(View.VISIBLE, page.tabLayout.getVisibility());
		// This is the default order. Each sort button below reloads the list in its own order.
		assertEquals(List.of("반짝반짝", "춤추는 밤", "한여름 밤의 꿈"), titles(page.resultList).subList(0, 3));
		click(page, R.id.btn_section_latest);
		assertEquals(List.of("반짝반짝", "춤추는 밤", "별빛 상자"), titles(page.resultList).subList(0, 3));
		click(page, R.id.btn_section_correct);
		assertEquals(List.of("도시의 밤", "밤의 질주", "춤추는 밤"), titles(page.resultList).subList(0, 3));
		click(page, R.id.btn_section_popular);
		assertEquals("한여름 밤의 꿈", titles(page.resultList).get(2));

		search(page, "1000"); // every song code holds it: 36 songs, 25 a page
		assertEquals("1000 에 대한 검색 결과 36 건", heading(page));
		assertEquals(25, titles(page.resultList).size());
		ListView list = page.resultList;
		// With Wi-Fi off, the tap on the footer fails. The list keeps its 25 songs and the footer
		// stays, ready for the next tap.
		AppHost.setWifi(false); // a failed next page is asked for again by the next tap
		// getView on the last position builds the footer row, which is clicked directly without
		// being laid out.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		settle(page);
		assertEquals(25, titles(list).size());
		AppHost.setWifi(true);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		settle(page);
		// The second page brings the remaining 11 of the 36 songs. With none left, the footer is
		// removed.
		assertEquals(36, titles(list).size());
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void aSearchWithoutMatchShowsTheEmptyViewAndABlankOneIsRefused() {
		SearchPage page = openSearch();
		search(page, "zzz");
		assertEquals("zzz 에 대한 검색 결과 0 건", heading(page));
		assertEquals(View.VISIBLE, page.absenceLayout.getVisibility());
		assertEquals(View.GONE, page.tabLayout.getVisibility());

		// A keyword of spaces only is refused with a dialog and is not added, so the history still
		// starts with zzz.
		search(page, "  ");
		Dialog dialog = AppHost.runUntil(AppHost::dialog, 10000);
		assertEquals("입력된 검색어가 없습니다\n[확인]\n", AppHost.screen(dialog.getWindow().getDecorView()));
		assertEquals("zzz", AppPrefs.getSearchHistory(page)[0]);
	}

	@Test
	public void aRowOpensTheDetailPageWhoseButtonsListTheArtistsAndTheAlbumsSongs() {
		SearchPage page = openSearch();
		search(page, "봄날의 노래");
		tap(page.resultList, 0);
		ViewDetailPage detail = (ViewDetailPage) AppHost.followNext();
		settle(detail);
		// The detail page shows the tapped song, product 10000001.
		assertEquals("10000001", detail.productInfo.getId());

		click(detail, R.id.btn_artist_search_viewdetail);
		SearchPage artist = (SearchPage) AppHost.followNext();
		settle(artist);
		assertEquals("하늘소리 에 대한 검색 결과 3 건", heading(artist));
		assertEquals(List.of("봄날의 노래", "기억의 조각", "다시 봄"), titles(artist.resultList));
		// A search opened from the detail page hides the search bar and the sort tabs.
		assertEquals(View.GONE, artist.findViewById(R.id.searchLinear).getVisibility());
		assertEquals(View.GONE, artist.tabLayout.getVisibility());

		// The album button is pressed on the same detail page, still running beneath the artist
		// search.
		click(detail, R.id.btn_album_search_viewdetail);
		SearchPage album = (SearchPage) AppHost.followNext();
		settle(album);
		assertEquals("봄날의 기억 에 대한 검색 결과 3 건", heading(album));
	}

	/** Types the hidden keyword, then a password as the code compares it; returns the dialog it opens. */
	static Dialog hidden(SearchPage page, String password) {
		search(page, "##1031##");
		AlertDialog prompt = (AlertDialog) AppHost.runUntil(AppHost::dialog, 10000);
		((EditText) ((ViewGroup) prompt.findViewById(android.R.id.custom)).getChildAt(0)).setText(password);
		AppHost.press(prompt, "확인");
		// The dialog awaited here is the one the accepted password opens.
		return AppHost.runUntil(AppHost::dialog, 10000);
	}

	@Test
	public void theHiddenMenuSavesServerLogAndPushSettingsForTheNextStart() {
		SearchPage page = openSearch();
		// Each password opens a different menu: the server choice, the log, and the push server.
		Dialog server = hidden(page, "LGU123");
		AppHost.find(server.getWindow().getDecorView(), "검증 서버").performClick();
		AppHost.press(server, "확인");
		Dialog log = hidden(page, "LGULOG00");
		log.findViewById(R.id.hidden_log1).performClick();
		AppHost.press(log, "확인");
		Dialog push = hidden(page, "LGU123##");
		push.findViewById(R.id.hidden_server1).performClick();
		AppHost.press(push, "확인");
		// what SettingsLoaderThread and the push registration read at the next start (LoadingPageTest)
		assertArrayEquals(new Object[] { "1", "systemLog", 1, false }, new Object[] { AppPrefs.getHiddenServer(page),
				AppPrefs.getHiddenLog(page), AppPrefs.getPushGwKey(page), AppPrefs.isPushGwRegistered(page) });
		// Choosing the server also set the static ClientHelper.sslMode to 1. Static state outlives
		// the test, so it is set back to 2.
		assertEquals(1, ClientHelper.sslMode);
		ClientHelper.setSslMode((byte) 2);
	}
}
