/*
 * Drives the app's push handling under Robolectric. Each message is built as a key/value bundle
 * and handed straight to the listener service's onMessageReceived. The test then reads what the
 * NotificationManager shadow holds under id 30041, or which activities the app started. The follow
 * helper drains the started-activity queue, resolving implicit intents through the package manager
 * and starting each one, so deep links pass through ExternalPage as on a device. setUp runs before
 * every test and turns quiet hours off; tests that need quiet hours switch them back on.
 */
package com.obtevex.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obtevex.service.PushListenerService;
import com.obtevex.service.RegistrationIntentService;
import com.obtevex.util.AppPrefs;

import contentserver.ContentServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Push registration, the push styles, quiet hours, and the deep links ExternalPage maps. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The Robolectric application every helper shares; its shadow records the activities and
	 * services the app starts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppHost.setUpDevice();
		AppPrefs.markFirstRunDone(app);
		AppPrefs.saveIgnoreNotiState(app, false); // the default quiet hours (22:00~08:00) would drop pushes at night
	}

	/** Follows the activities the app starts (links resolved through the manifest) until one of the class. */
	private <T extends Activity> T follow(Class<T> page) {
		// Polls for up to 30000 ms and takes one started intent per round. Activities opened on
		// the way, such as ExternalPage before its target, are also started, so chains of pages
		// run through.
		return page.cast(AppHost.runUntil(() -> {
			Intent next = shadowOf(app).getNextStartedActivity();
			// An implicit intent such as a musicbellring link has no component. Naming the
			// activity the manifest resolves it to lets AppHost.start build it.
			if (next != null && next.getComponent() == null) {
				next.setClassName(app, app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
			}
			Activity started = next == null ? null : AppHost.start(next);
			// Only an instance of the wanted class is returned; for any other activity the round
			// yields null.
			return page.isInstance(started) ? started : null;
		}, 30000));
	}

	/** A push message delivered as the push stand-in does, to the app's listener service. */
	private void push(String... fields) {
		Bundle data = new Bundle();
		// Fields come in key, value pairs, so the count must be even: push("PSTYLE", "T",
		// "ITITLE", "off") puts PSTYLE=T and ITITLE=off.
		for (int i = 0; i < fields.length; i += 2) {
			data.putString(fields[i], fields[i + 1]);
		}
		// A fresh service is built and created for each message, and "gateway" is passed as the
		// sender.
		Robolectric.buildService(PushListenerService.class).create().get().onMessageReceived("gateway", data);
	}

	private Notification notification() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Null while nothing is posted under id 30041. This lets runUntil(this::notification, ...)
		// wait for the post and lets tests assert that a message was dropped.
		return shadowOf(manager).getNotification(30041);
	}

	private static String image() {
		// The port comes from the contentserver.port system property. The big-picture test expects
		// a width of 120 from this image.
		return "http://127.0.0.1:" + System.getProperty("contentserver.port") + "/img/120x60/push.png";
	}

	@Test
	public void registersTheTokenAtStart() {
		AppHost.launch();
		follow(Top100Page.class);
		// The first service started after launch must be the registration service. Robolectric
		// does not run started services by itself, so the test builds and runs it by hand.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);
		String token = System.getProperty("gms.token");
		// First waits until the content server holds the gms.token token for the handset's number,
		// then until the app's prefs record the registration with that same token.
		AppHost.runUntil(() -> token.equals(ContentServer.pushToken(System.getProperty("handset.PHONE_NUMBER"))), 10000);
		AppHost.runUntil(() -> AppPrefs.isPushGwRegistered(app) && token.equals(AppPrefs.getGcmDeviceToken(app)), 10000);
	}

	@Test
	public void textNotificationOpensItsLinkThroughExternalPage() throws Exception {
		// The title is sent URL-encoded, with + for spaces, and the assertion below expects the
		// decoded text.
		push("PSTYLE", "T", "ITITLE", "%EC%83%88+%EC%9D%B4%EB%B2%A4%ED%8A%B8", "ITXT", "open", "ILNK", "musicbellring://event/E001");
		Notification shown = AppHost.runUntil(this::notification, 10000);
		assertEquals("새 이벤트", shadowOf(shown).getContentTitle().toString());
		// Sending the content intent plays the tap on the notification. follow then sees
		// ExternalPage first and the event page it opens after.
		shown.contentIntent.send();
		follow(ExternalPage.class);
		EventListPage page = follow(EventListPage.class);
		assertEquals("E001", page.getIntent().getStringExtra("eventCode"));
		// The link's address must also reach the content server's record of intent URLs.
		AppHost.runUntil(() -> ContentServer.intentUrls().contains("musicbellring://event/E001"), 10000);
	}

	@Test
	public void imageNotificationShowsTheBigPicture() {
		push("PSTYLE", "I", "ITITLE", "sale", "ITXT", "open", "ILNK", "musicbellring://top100", "PIMG", image());
		Notification shown = AppHost.runUntil(this::notification, 10000);
		assertEquals(120, shadowOf(shown).getBigPicture().getWidth());
	}

	@Test
	public void popupsShowTheMessageAndOpenTheButtonsLinks() {
		// TP pairs the notification with a popup page. Its dialog lists PTITLE, the PTXT lines and
		// up to two buttons, each with its own link.
		push("PSTYLE", "TP", "ITITLE", "t", "ILNK", "musicbellring://top100", "PTITLE", "title", "PTXT1", "line",
				"BTN1", "ok", "BTN1LNK", "musicbellring://guide", "BTN2", "more", "BTN2LNK", "musicbellring://noticelist");
		assertNotNull(AppHost.runUntil(this::notification, 10000));
		PopupPage popup = follow(PopupPage.class);
		Dialog dialog = AppHost.dialog();
		assertEquals("title\nline\n[ok]\n[more]\n", AppHost.screen(dialog.getWindow().getDecorView()));
		AppHost.find(dialog.getWindow().getDecorView(), "more").performClick();
		// peek leaves the intent queued, unlike get. Tapping a button starts its link, finishes
		// the popup and removes the notification.
		assertEquals("musicbellring://noticelist", shadowOf(app).peekNextStartedActivity().getDataString());
		assertTrue(popup.isFinishing());
		assertNull(notification());

		// IP is the image popup. It has no PTXT line, so its dialog shows only the title and the
		// button.
		push("PSTYLE", "IP", "ITITLE", "t", "ILNK", "musicbellring://top100", "PIMG", image(), "PTITLE", "image",
				"BTN1", "go", "BTN1LNK", "musicbellring://search");
		follow(PopupPage.class); // its image dialog shows only with the downloaded image
		dialog = AppHost.dialog();
		assertEquals("image\n[go]\n", AppHost.screen(dialog.getWindow().getDecorView()));
		AppHost.find(dialog.getWindow().getDecorView(), "go").performClick();
		assertEquals("musicbellring://search", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void dropsMessagesWhenPushIsOffOrInQuietHours() {
		// Runs AsyncTask work inline, so an empty notification() right after push() proves the
		// message was dropped rather than still pending.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the dispatch runs before push() returns
		AppPrefs.saveServiceEnabled(app, false);
		push("PSTYLE", "T", "ITITLE", "off");
		assertNull(notification());
		AppPrefs.saveServiceEnabled(app, true);
		AppPrefs.saveIgnoreNotiState(app, true);
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
		long now = System.currentTimeMillis(), hour = 3600000;
		// A range from an hour ago to an hour ahead always contains now. At 14:30 it is 13:30 to
		// 15:30, so the message is dropped.
		AppPrefs.saveIgnoreTimeRange(app, hhmm.format(new Date(now - hour)), hhmm.format(new Date(now + hour)));
		push("PSTYLE", "T", "ITITLE", "quiet");
		assertNull(notification());
		// Swapping the ends gives 15:30 to 13:30, a range that crosses midnight and excludes
		// 14:30, so this message is shown.
		AppPrefs.saveIgnoreTimeRange(app, hhmm.format(new Date(now + hour)), hhmm.format(new Date(now - hour)));
		push("PSTYLE", "T", "ITITLE", "outside");
		assertEquals("outside", shadowOf(notification()).getContentTitle().toString());
	}

	@Test
	public void deepLinksOpenTheirPagesWhileTheAppRuns() {
		AppHost.launch();
		follow(Top100Page.class);
		String[][] links = { { "genre/G01/Ballad", "Top100Page", "201", "ListCode", "G01" },
				{ "detail/mp3/10000001", "ViewDetailPage", "305", "MusicListInfo", null },
				{ "mymusic/bell/gift", "MyMusicPage", "422", "start_mode", "422" },
				{ "month/mp3", "MonthlyFreeJoinPage", "503", "start_mode", "503" },
				{ "noticelist", "NoticeListPage", "602", "start_mode", "602" },
				{ "settingpush", "NoticeServicePage", "701", "start_mode", "701" },
				{ "guide/bell", "GuidePage", "803", "focussed_tab", "Bell" },
				{ "search/album/L01/Name", "SearchPage", "903", "SearchID", "L01" } };
		for (String[] link : links) {
			AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("musicbellring://" + link[0]))
					.setClassName(app, ExternalPage.class.getName()));
			Activity page = follow(Activity.class);
			// The link is the assertion message, so a failure names its row.
			assertEquals(link[0], link[1], page.getClass().getSimpleName());
			Object extra = page.getIntent().getExtras().get(link[3]);
			// String.valueOf lets an extra of any type compare with the row's text.
			assertTrue(link[0], link[4] == null ? extra != null : link[4].equals(String.valueOf(extra)));
		}
		AppHost.appInFront(); // the toast of the failed song lookup reads the task in front
		AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("musicbellring://detail/song/99999999"))
				.setClassName(app, ExternalPage.class.getName()));
		assertTrue(follow(ViewDetailPage.class).isFinishing()); // an unknown song: the page closes at once
	}
}
