/*
 * Opens the guide, inquiry, song request, notice list and notification settings pages from the
 * menu, and checks what they show and what they hand to other apps. Expandable lists are read by
 * building each group view from the adapter and passing it through AppHost.screen, so a group row
 * yields one line per text it shows. Taps go through performItemClick followed by a main-looper
 * idle. Mail actions are read as the intent wrapped in the next started chooser.
 */
package com.obtevex.page;

import static com.obtevex.page.MonthlyFreeJoinPageTest.menu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TimePicker;

import com.lgu070.R;
import com.obtevex.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Guide, inquiry, song request, notice list and notification settings. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {

	private static GuidePage guide(Activity page) {
		GuidePage guide = (GuidePage) page;
		// All four panels must have an adapter first; only then is the end of loading awaited.
		AppHost.runUntil(() -> shows(guide.musicBellRingPanel) && shows(guide.bellPanel) && shows(guide.ringPanel)
				&& shows(guide.mp3Panel), 20000);
		AppHost.runUntil(() -> !guide.isLoading(), 10000);
		return guide;
	}

	private static boolean shows(GuideListView panel) {
		// A panel counts as shown once its list has an adapter.
		return panel.getList().getExpandableListAdapter() != null;
	}

	/** The group titles a list shows, one per line. */
	private static String groups(ExpandableListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			// Each group view is built fresh with no view to reuse, and its screen lines are
			// appended in group order.
			out.append(AppHost.screen(list.getExpandableListAdapter().getGroupView(i, false, null, list)));
		}
		return out.toString();
	}

	/** A tap on a group's row. */
	private static void tap(ExpandableListView list, int group) {
		// The group number becomes a flat list position: group 1 is at position 1 while group 0 is
		// collapsed, but its position moves down when group 0 is expanded with children.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
		// Idling lets the expand and collapse work run before the asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static Intent mail() {
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send goes through a chooser, and the real intent is its EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void theGuideShowsFourTabsAndOpensOneGroupUntilBack() {
		GuidePage page = guide(menu(AppHost.startApp(true), "이용안내"));
		assertEquals("뮤직벨링 이용 안내\n고객센터 안내\n1:1문의\n신청곡접수\n", groups(page.musicBellRingPanel.getList()));
		assertEquals("벨소리 구매 안내\n벨소리 설정 방법\n", groups(page.bellPanel.getList()));
		assertEquals("MP3 구매 안내\nMP3 듣는 방법\n", groups(page.mp3Panel.getList()));
		// The second tab button moves the pager to page 1.
		page.findViewById(R.id.tabbtn_sec).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, page.pager.getCurrentItem());
		// Opening group 1 and then group 0 leaves only group 0 open, so opening one group closes
		// the other.
		tap(page.bellPanel.getList(), 1);
		tap(page.bellPanel.getList(), 0);
		assertTrue(page.bellPanel.getList().isGroupExpanded(0));
		assertFalse(page.bellPanel.getList().isGroupExpanded(1));
		View child = page.bellListAdapter.getChildView(0, 0, true, null, page.bellPanel.getList());
		assertTrue(child.findViewById(R.id.guide_join_img).getBackground() != null);
		// The first Back only closes the open group; the second finishes the page.
		AppHost.back(page);
		assertFalse(page.bellPanel.getList().isGroupExpanded(0));
		assertFalse(page.isFinishing());
		AppHost.back(page);
		assertTrue(page.isFinishing());
	}

	@Test
	public void aGuideLinkOpensItsTabWhereAPlanGroupOpensThePlanPage() {
		AppHost.startApp(true);
		AppHost.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("musicbellring://guide/feelring"))
				.setClassName(RuntimeEnvironment.getApplication(), ExternalPage.class.getName()));
		// Started activities that are not a GuidePage are passed over until a GuidePage starts.
		GuidePage page = guide(AppHost.runUntil(() -> {
			Activity next = AppHost.followNext();
			return next instanceof GuidePage ? next : null;
		}, 30000));
		// The feelring path opens the third tab, page 2.
		assertEquals(2, page.pager.getCurrentItem());
		// the terms guide (a "월정액" item) is left out; the plan's own item opens the plan page
		assertEquals("필링 구매 안내\n필링과 벨소리 함께 구매 안내\n필링 무료로 바꾸기\n", groups(page.ringPanel.getList()));
		// The third group in the list opens the plan page with its Ring tab chosen.
		tap(page.ringPanel.getList(), 2);
		Intent plan = shadowOf(page).getNextStartedActivity();
		assertEquals(MonthlyFreeJoinPage.class.getName(), plan.getComponent().getClassName());
		assertEquals("Ring", plan.getStringExtra("focussed_tab"));
	}

	@Test
	public void theGuidesInquiryRowShowsTheNoticeThenMails() {
		GuidePage guide = guide(menu(AppHost.startApp(true), "이용안내"));
		// Group 2 of the first panel is the inquiry row, which starts InquirePage.
		tap(guide.musicBellRingPanel.getList(), 2);
		InquirePage page = (InquirePage) AppHost.followNext();
		// The send button shows only once the guide text is in place.
		AppHost.runUntil(() -> page.sendButton.getVisibility() == View.VISIBLE, 10000);
		assertTrue(page.guideView.getText().toString().endsWith("\n문의하신 내용은 영업일 기준 3일 안에 답변해 드립니다."));
		page.sendButton.performClick();
		Intent mail = mail();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "inquiry@app.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void theSongRequestShowsItsGuideThenMails() {
		ReqMusicPage page = (ReqMusicPage) menu(AppHost.startApp(true), "신청곡 접수");
		AppHost.runUntil(() -> page.sendButton.getVisibility() == View.VISIBLE, 10000);
		assertEquals("듣고 싶은 곡을 신청해 주세요. 검토 후 등록해 드립니다.", page.guideText.getText().toString());
		page.sendButton.performClick();
		Intent mail = mail();
		assertArrayEquals(new String[] { "song-requests@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("뮤직벨링 신청곡 접수", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("신청을 원하시는 곡 정보를 입력 해주세요."));
	}

	@Test
	public void theNoticeListPutsFixedNoticesFirstAndOpensOneWithItsImage() {
		NoticeListPage page = (NoticeListPage) menu(AppHost.startApp(true), "공지사항");
		// Waits until the list has an adapter.
		AppHost.runUntil(() -> page.noticeList.getExpandableListAdapter(), 20000);
		String titles = groups(page.noticeList);
		// The fixed notices come first, and each group row gives more than one line, such as a
		// mark, a title and a date.
		assertTrue(titles, titles.startsWith("NEW\n필링 무료 월정액 출시\n2016.01.05\n3월 신곡 업데이트\n2016.03.10\n서비스 점검 안내"));
		tap(page.noticeList, 1);
		// Opening group 2 after group 1 closes group 1.
		tap(page.noticeList, 2);
		assertFalse(page.noticeList.isGroupExpanded(1));
		assertTrue(page.noticeList.isGroupExpanded(2));
		// The opened notice's child row must carry an image as its background.
		View child = page.noticeList.getExpandableListAdapter().getChildView(2, 0, true, null, page.noticeList);
		assertTrue(child.findViewById(R.id.notice_info_img).getBackground() != null);
		AppHost.back(page);
		assertFalse(page.noticeList.isGroupExpanded(2));
		assertFalse(page.isFinishing());
	}

	@Test
	public void notificationSettingsAreKeptWhereThePushServiceReadsThem() {
		NoticeServicePage page = (NoticeServicePage) menu(AppHost.startApp(true), "알림설정");
		// One tap on each switch turns both settings off, and the new values are stored where
		// AppPrefs reads them.
		page.findViewById(R.id.noti_setting_state).performClick();
		page.findViewById(R.id.noti_ignore_setting_state).performClick();
		assertFalse(AppPrefs.isServiceEnabled(page));
		assertFalse(AppPrefs.isIgnoreNotiState(page));
		page.findViewById(R.id.ignore_noti_time_lay).performClick();
		// The time dialog holds the start picker, which is set first.
		Dialog times = AppHost.dialog();
		set(page.startTimePicker, 22, 30);
		// Moving to the end-time part hides the start picker.
		AppHost.find(times.getWindow().getDecorView(), "종료 시간").performClick();
		assertEquals(View.GONE, page.startTimePicker.getVisibility());
		set(page.endTimePicker, 7, 5);
		AppHost.find(times.getWindow().getDecorView(), "확인").performClick();
		// Times are shown and stored as zero-padded HH:MM, so 7 and 5 become "07:05".
		assertEquals("22:30 07:05", page.startTimeText.getText() + " " + page.endTimeText.getText());
		assertArrayEquals(new String[] { "22:30", "07:05" }, AppPrefs.getIgnoreTimeRange(page));
	}

	private static void set(TimePicker picker, int hour, int minute) {
		// The hour is given in 24-hour form, 0 to 23, so 22 is 22:00.
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
	}
}
