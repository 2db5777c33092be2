/*
 * Drives My music through its boxes, the bells stored on the device, the ring settings and an
 * item's detail page. Each test first prepares server state through MyMusicFlow: buying with
 * ContentServer paid, joining the ring plan, or receiving gifts as another subscriber. It then
 * opens a box by deep link or the top bar and reads what the list and detail page show. Downloads,
 * searches and the settings detail are read from the recorded started intents and services rather
 * than run.
 */
package com.obtevex.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lgu070.R;
import com.obtevex.common.model.Profile;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.dialog.MediaPlayerWrapper;
import com.obtevex.component.dialog.PlayerState;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** My music: the boxes, the bells on the device, the ring settings and an item's detail page. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicPageTest {

	private static RequestInfoHelper helper() {
		return RequestInfoHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/** The hours of a time ring that holds the current hour, from an hour before to two after. */
	private static final int HOUR = java.time.LocalTime.now().getHour();
	/**
	 * HOUR is read once, when the class loads. The window wraps at midnight: at hour 0 NOW is
	 * "2302", and at hour 14 it is "1316".
	 */
	private static final String NOW = String.format("%02d%02d", (HOUR + 23) % 24, (HOUR + 2) % 24);

	/** The ring plan joined (paid) and two rings set (basic; a time ring now) as the app's setting call does. */
	private static void ringPlanWithTwoSettings() {
		// The server is paid only for the join, which must answer type 2; the two settings are
		// made unpaid.
		ContentServer.setPaid(true);
		assertEquals(2, MyMusicFlow.client().requestSvcJoin("RING", "RNG", "RNGM0001", "", "N").getType());
		ContentServer.setPaid(false);
		// Each row holds cmid, kind, setting type and hours. The first becomes product
		// "10000001NMRGH" with content "RC10000001NH", set as the basic ring with no hours; the
		// second becomes a time ring over NOW.
		for (String[] r : new String[][] { { "10000001", "H", "B", "" }, { "10000002", "B", "T", NOW } }) {
			assertEquals("success", helper().setFilter(RuntimeEnvironment.getApplication(), r[0], r[0] + "NMRG" + r[1],
					"RC" + r[0] + "N" + r[1], "NMRG", r[2], r[3], "", "").getName());
		}
	}

	/** Waits for the box's rows; the first row's shown title. */
	private static String firstTitle(MyMusicPage my) {
		ListView list = MyMusicFlow.list(my);
		// Rows fill in after the box loads, so the first child is polled for.
		View row = AppHost.runUntil(() -> list.getChildAt(0), 20000);
		return ((TextView) row.findViewById(R.id.info_text_title_song)).getText().toString();
	}

	private static MyMusicViewDetailPage openFirst(MyMusicPage my) {
		firstTitle(my);
		ListView list = MyMusicFlow.list(my);
		list.performItemClick(list.getChildAt(0), 0, 0);
		MyMusicViewDetailPage detail = (MyMusicViewDetailPage) MyMusicFlow.next();
		// The title view can exist before it is filled, so the wait needs loading done and a
		// non-empty title.
		AppHost.runUntil(() -> !detail.isLoading() && detail.findViewById(R.id.text_title_viewdetail) != null
				&& ((TextView) detail.findViewById(R.id.text_title_viewdetail)).length() > 0, 20000);
		return detail;
	}

	/** The download the app hands to the phone's downloader. */
	private static String downloaded() {
		return AppHost.runUntil(() -> {
			// Drains every started service; only one aimed at the downloader's package counts, and
			// its URL extra is returned.
			for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				if ("com.priralio.downloader".equals(s.getPackage())) {
					return s.getStringExtra("URL");
				}
			}
			return null;
		}, 20000);
	}

	@Test
	public void myButtonOpensBoxesWithMoreFooter() {
		Top100Page top = MyMusicFlow.mainPage();
		ContentServer.setPaid(true);
		// 26 bells, "10000001MPBLH" to "10000026MPBLH": one more than the first page holds.
		String[] bells = new String[26];
		for (int i = 0; i < bells.length; i++) {
			bells[i] = String.format("100000%02dMPBLH", i + 1);
		}
		MyMusicFlow.buy("BELL", "MPBL", bells);
		top.findViewById(R.id.top_my_btn).performClick();
		MyMusicPage my = (MyMusicPage) MyMusicFlow.next();
		my.findViewById(R.id.mymusic_1Depth_bellButton1).performClick();
		ListView list = MyMusicFlow.list(my);
		AppHost.runUntil(() -> list.getFooterViewsCount() == 1, 20000);
		// The first page shows 25 rows plus the more footer. Clicking the footer loads the 26th
		// row and removes the footer.
		assertEquals(25 + 1, list.getCount());
		my.footerView.performClick();
		AppHost.runUntil(() -> list.getFooterViewsCount() == 0, 20000);
		assertEquals(26, list.getCount());
		assertEquals("봄날의 노래", ((com.obtevex.common.model.Detail) list.getItemAtPosition(25)).getItem().getTitle());
	}

	@Test
	public void deepLinksOpenRingAndMp3Boxes() {
		AppHost.setUpDevice();
		ContentServer.setPaid(true);
		// Sent from 01022223333 to ME, so both items land in this subscriber's boxes with that
		// sender, shown with dashes as 010-2222-3333.
		MyMusicFlow.as("01022223333", () -> {
			helper().sendGiftPresent(RuntimeEnvironment.getApplication(), "10000001", "10000001NMRGH", "RC10000001NH", "NMRG", MyMusicFlow.ME, "Y");
			helper().buyMp3ByType(RuntimeEnvironment.getApplication(), "10000004", MyMusicFlow.ME, "N", 700);
		});
		assertEquals("봄날의 노래", firstTitle(MyMusicFlow.deepLink(444)));
		String shown = AppHost.screen(openFirst(MyMusicFlow.deepLink(462)).getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("여름 바다\n") && shown.contains("MP3\n보낸이\n010-2222-3333\n"));
		MyMusicFlow.deepLink(463);
		assertEquals("보낸 선물 내역이 없습니다\n[확인]\n", AppHost.answer("확인"));
	}

	private static File bell(String title) throws Exception {
		File file = File.createTempFile("bell", ".mp3");
		// 4000 zero bytes are shown as 3.9KB (4000 / 1024 = 3.9), and the 40000 ms duration is
		// shown as 0:40.
		Files.write(file.toPath(), new byte[4000]);
		MediaStoreProvider.addBell(file, title, 40000);
		return file;
	}

	@Test
	public void bellsOnTheDevice() throws Exception {
		AppHost.setUpDevice();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// The shadow player takes any source as a 3000 ms clip, so playback can start without real
		// audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		File spring = bell("봄날의 노래");
		File sea = bell("여름 바다");
		MyMusicPage my = MyMusicFlow.deepLink(424);
		ListView list = MyMusicFlow.list(my);
		View first = AppHost.runUntil(() -> list.getChildAt(0), 20000);
		first.findViewById(R.id.info_play_mymusic).performClick();
		AppHost.runUntil(() -> MediaPlayerWrapper.getState() == 2, 10000);
		first.findViewById(R.id.info_play_mymusic).performClick();
		assertEquals(3, MediaPlayerWrapper.getState());
		list.performItemClick(first, 0, 0);
		AppHost.find(first, "정보").performClick();
		assertTrue(AppHost.answer("확인").contains("파일크기 : 3.9KB\n파일형식 : audio/mpeg\n재생시간 : 0:40\n"));
		AppHost.find(first, "벨설정").performClick();
		assertEquals("봄날의 노래", ((TextView) my.bellView.findViewById(R.id.mymusic_rington_title)).getText().toString());
		AppHost.find(first, "삭제").performClick();
		AppHost.answer("예");
		// The first bell is now the ringtone, so its delete is refused and its file stays. The
		// second bell's delete removes both the file and its row.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("수신벨로 설정된 벨소리는 삭제할 수 없습니다"));
		assertTrue(spring.exists());
		View second = list.getChildAt(1);
		list.performItemClick(second, 1, 1);
		AppHost.find(second, "삭제").performClick();
		AppHost.answer("예");
		assertFalse(sea.exists());
		assertEquals(1, list.getCount());
	}

	@Test
	public void ringSettingInfoAndASettingsDetail() {
		AppHost.setUpDevice();
		MyMusicFlow.deepLink(441);
		// Without the plan, the ring-settings link asks for the join page instead.
		assertEquals(MonthlyFreeJoinPage.class.getName(), MyMusicFlow.asked().getComponent().getClassName());
		ringPlanWithTwoSettings();
		MyMusicPage my = MyMusicFlow.deepLink(441);
		ExpandableListView groups = my.ringGroupList;
		// The groups count as ready once more than three rows are laid out. The test expects group
		// 1 to hold the basic ring, group 3 the time ring's hours, and group 2 to open the
		// settings detail.
		AppHost.runUntil(() -> groups.isShown() && groups.getChildCount() > 3, 20000);
		assertEquals("봄날의 노래", AppHost.runUntil(() -> {
			String title = my.feelingTitle.getText().toString(); // the current ring panel loads apart
			return title.isEmpty() ? null : title;
		}, 20000));
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		AppHost.runUntil(() -> AppHost.find(groups, "봄날의 노래"), 20000);
		groups.performItemClick(groups.getChildAt(3), 3, 3);
		// The hours are shown as "HH 시 ~ HH 시 ", built from the two halves of NOW.
		assertNotNull(AppHost.runUntil(() -> AppHost.find(groups, NOW.substring(0, 2) + " 시 ~ " + NOW.substring(2) + " 시 "), 20000));
		groups.performItemClick(groups.getChildAt(2), 2, 2);
		Activity detail = MyMusicFlow.next();
		String shown = AppHost.runUntil(() -> {
			String screen = AppHost.screen(detail.getWindow().getDecorView());
			return screen.contains("설정종류") ? screen : null;
		}, 20000);
		assertTrue(shown, shown.startsWith("봄날의 노래\n하늘소리\n"));
		assertTrue(shown, shown.contains("설정종류\n기본링\n종류\n일반필링\n구간\n하이라이트\n"));
		groups.performItemClick(groups.getChildAt(0), 0, 0); // 지금 재생 중: the time ring, not the basic one too
		AppHost.runUntil(() -> my.groupAdapter.getChildrenCount(0) > 0 && !my.isLoading(), 20000);
		assertEquals(1, my.groupAdapter.getChildrenCount(0));
		assertEquals("기억의 조각", ((Profile) my.groupAdapter.getChild(0, 0)).getTitle());
	}

	@Test
	public void bellItemDetail() {
		AppHost.setUpDevice();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ContentServer.setPaid(true);
		// Bought at price 0, since only MP3HIG kinds cost 700; the server goes back to unpaid
		// afterwards.
		MyMusicFlow.buy("BELL", "MPBL", "10000004MPBLH");
		ContentServer.setPaid(false);
		MyMusicViewDetailPage detail = openFirst(MyMusicFlow.deepLink(421));
		String shown = AppHost.screen(detail.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("여름 바다\n김다온\n여름 바다\n2016.02.15\n"));
		assertTrue(shown, shown.contains("구간\n하이라이트\n"));
		detail.findViewById(R.id.btn_music_play_musicplayer).performClick();
		AppHost.runUntil(() -> PlayerState.getState() == 2, 10000);
		detail.findViewById(R.id.btn_btn1_mmvdetail).performClick();
		assertTrue(AppHost.answer("다운로드").startsWith("벨소리 설정\n- 곡명 : 여름 바다\n- 구간 : 하이라이트\n"));
		// The bell download goes to the downloader with a URL ending in /dd/ plus the product id.
		assertTrue(downloaded().endsWith("/dd/10000004MPBLH"));
		SendGiftPage gift = MyMusicFlow.giftPage(detail.findViewById(R.id.btn_btn2_mmvdetail));
		assertTrue(AppHost.screen(gift.getWindow().getDecorView())
				.startsWith("벨소리 선물하기\n곡명\n여름 바다\n구간\n하이라이트\n용량\n234.4KB\n가격\n700 원/VAT별도\n"));
		detail.findViewById(R.id.btn_artist_search_viewdetail).performClick();
		// The artist search is only recorded as a started activity, with the artist's name in
		// SearchName.
		assertEquals("김다온", MyMusicFlow.asked().getStringExtra("SearchName"));
	}

	@Test
	public void ringResetAndMp3AgainFromTheirBoxes() {
		AppHost.setUpDevice();
		ringPlanWithTwoSettings();
		ContentServer.setPaid(true);
		// The MP3 costs 700 because its pid ends in MP3HIG.
		MyMusicFlow.buy("MUSIC", "MMP3", "10000004MP3HIG");
		ContentServer.setPaid(false);
		MyMusicPage my = MyMusicFlow.deepLink(443);
		MyMusicViewDetailPage ring = openFirst(my);
		ring.findViewById(R.id.btn_btn1_mmvdetail).performClick();
		assertTrue(AppHost.answer("기본링 설정").startsWith("필링 설정\n- 곡명 : 기억의 조각\n"));
		assertEquals("기본링 설정이 완료되었습니다\n[확인]\n", AppHost.answer("확인"));
		AppHost.back(ring); // My music is handed the page's result and shows the new basic ring
		// Robolectric does not pass a finished page's result back by itself, so the ring page's
		// result code and intent are fed to My music by hand.
		shadowOf(my).receiveResult(ring.getIntent(), shadowOf(ring).getResultCode(), shadowOf(ring).getResultIntent());
		ExpandableListView groups = my.ringGroupList; // the ring settings, reloaded
		AppHost.runUntil(() -> groups.isShown() && groups.getChildCount() > 3, 20000);
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		// The basic ring group now shows 기억의 조각, the song just set.
		AppHost.runUntil(() -> AppHost.find(groups, "기억의 조각"), 20000);
		MyMusicViewDetailPage mp3 = openFirst(MyMusicFlow.deepLink(461));
		mp3.findViewById(R.id.btn_btn1_mmvdetail).performClick();
		AppHost.answer("다운로드");
		assertTrue(downloaded().endsWith("/dd/10000004MP3HIG"));
		mp3.findViewById(R.id.btn_album_search_viewdetail).performClick();
		// The album search carries the album title in SearchName.
		assertEquals("여름 바다", MyMusicFlow.asked().getStringExtra("SearchName"));
	}
}
