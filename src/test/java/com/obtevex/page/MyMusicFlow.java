/*
 * Shared steps for the My music tests. They reach the main page, a song's detail page or a My
 * music box by deep link, and follow the next started page. They also make server calls directly
 * through ClientHelper: buying products, counting a box, or acting as another subscriber. runUntil
 * polls because pages and content arrive asynchronously.
 */
package com.obtevex.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lgu070.R;
import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.element.IndexedListElement;
import com.obtevex.common.network.helper.ClientHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

/** The ways into My music and the gift page that their tests share. */
final class MyMusicFlow {

	private MyMusicFlow() {
	}

	/**
	 * The test subscriber's number, used as the receiver of gifts sent from another number.
	 */
	static final String ME = "070012345678";

	/** The main page with its chart, from the launcher (dialogs answered with their first button). */
	static Top100Page mainPage() {
		return AppHost.startApp(true);
	}

	/** The detail page of a chart song, opened by its row's detail button. */
	static ViewDetailPage songDetail(String title) {
		View row = AppHost.find(mainPage().getWindow().getDecorView(), title);
		// Climbs from the title's text view up to its list row, so the detail button is looked up
		// inside that row and the right song's button is pressed.
		while (row.getId() != R.id.list_lay_bg) {
			row = (View) row.getParent();
		}
		// The button gets a bare ACTION_UP touch event rather than a click.
		row.findViewById(R.id.btn_detailsetting).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ViewDetailPage detail = (ViewDetailPage) next();
		AppHost.runUntil(() -> !detail.isLoading(), 20000);
		return detail;
	}

	/** The page a link of My music opens: ExternalPage sets startMode from the link, then builds the intent. */
	static MyMusicPage deepLink(int mode) {
		AppHost.appInFront();
		ExternalPage.startMode = mode;
		Intent link = ExternalPage.createIntent(RuntimeEnvironment.getApplication());
		ExternalPage.startMode = 101; // consumed, as ProtocolResultRunnable resets it
		return (MyMusicPage) AppHost.start(link);
	}

	/** The next page the app starts. */
	static Activity next() {
		return AppHost.runUntil(AppHost::followNext, 20000);
	}

	/** The gift page a gift button opens, once it shows its product. */
	static SendGiftPage giftPage(View button) {
		button.performClick();
		SendGiftPage gift = (SendGiftPage) next();
		AppHost.runUntil(() -> ((android.widget.TextView) gift.findViewById(R.id.text_price_mymusic_sendgift)).length() > 0, 20000);
		return gift;
	}

	/** The next page the app asks for, not started. */
	static Intent asked() {
		return AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 20000);
	}


	static ListView list(Activity my) {
		return (ListView) my.findViewById(R.id.list_mymusic_page);
	}

	static ClientHelper client() {
		return ClientHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Downloads (buys) products as the app's download does; pids are cmid + kind. */
	static void buy(String prodType, String subtype, String... pids) {
		ArrayList<MusicRequest> items = new ArrayList<>();
		for (String pid : pids) {
			// The first eight characters are the cmid: "10000004MP3HIG" becomes cmid "10000004" at
			// price 700, and any other kind is priced 0.
			items.add(new MusicRequest(pid.substring(0, 8), pid, pid.endsWith("MP3HIG") ? 700 : 0, ""));
		}
		// A type of 2 is the success answer, as the join call in MyMusicPageTest also expects;
		// anything else fails the test.
		if (client().requestDownloadUrl(prodType, subtype, items).getType() != 2) {
			throw new AssertionError("purchase refused");
		}
	}

	/** How many items a box holds, as the app asks the server. */
	static int boxCount(String prodType, String subtype, String boxType) {
		// The count comes back as the value of an IndexedListElement.
		return ((IndexedListElement) client().requestBoxProductList(prodType, new ArrayList<>(Arrays.asList(subtype)),
				boxType, "620", "25", "1")).getValue();
	}

	/** Runs the calls as another subscriber (the server tells callers apart by the number in the headers). */
	static void as(String number, Runnable calls) {
		String me = System.getProperty("handset.PHONE_NUMBER");
		System.setProperty("handset.PHONE_NUMBER", number);
		// The headers are rebuilt from the property on the way in and again in finally. Later
		// calls therefore go out as the saved subscriber even if a call throws.
		client().refreshPhoneHeaders();
		try {
			calls.run();
		} finally {
			System.setProperty("handset.PHONE_NUMBER", me);
			client().refreshPhoneHeaders();
		}
	}
}
