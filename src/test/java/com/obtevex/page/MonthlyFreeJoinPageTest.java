/*
 * Covers the monthly plan page, reached through the top bar's drop-down or through My music's 필링
 * settings button. The tests check the plan card, joining through the terms form, the refusal of a
 * minor, form validation, and cancel and back. Pages are opened by clicking as a user would and
 * are followed with AppHost.followNext. runUntil polls because content loads in the background.
 * ContentServer's paid state decides whether the join charge goes through.
 */
package com.obtevex.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.lgu070.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The monthly plan page, opened from the top bar's drop-down as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyFreeJoinPageTest {

	/** The page a drop-down item opens: the top bar's menu button, then the item. */
	static Activity menu(Activity page, String item) {
		page.findViewById(R.id.top_menu_btn).performClick();
		// The drop-down is the app's latest popup window, and the item is found by its visible
		// text.
		AppHost.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item)
				.performClick();
		return AppHost.followNext();
	}

	static String shown(Dialog dialog) {
		return AppHost.screen(dialog.getWindow().getDecorView());
	}

	private static MonthlyFreeJoinPage card(Activity top) {
		MonthlyFreeJoinPage page = (MonthlyFreeJoinPage) menu(top, "월정액 가입");
		AppHost.runUntil(() -> AppHost.find(page.getWindow().getDecorView(), "가입하기"), 20000);
		// The join button can appear before loading ends, so the test also waits for isLoading to
		// clear.
		AppHost.runUntil(() -> !page.isLoading(), 10000);
		return page;
	}

	/** 가입하기 on the card; returns the dialog it shows, or null once the form is open. */
	private static Dialog join(MonthlyFreeJoinPage page) {
		AppHost.find(page.getWindow().getDecorView(), "가입하기").performClick();
		// A click ends either with the terms form visible or with a dialog, so the wait accepts
		// both; when the form is open, AppHost.dialog() is expected to be null.
		AppHost.runUntil(() -> page.joinInfoLayout.getVisibility() == View.VISIBLE || AppHost.dialog() != null, 20000);
		return AppHost.dialog();
	}

	@Test
	public void theCardShowsThePlanImageAtItsAspect() {
		MonthlyFreeJoinPage page = card(AppHost.startApp(true));
		ImageView image = page.loadingController.getJoinImage();
		assertEquals(480, image.getDrawable().getIntrinsicWidth());
		int width = com.obtevex.app.MusicBellRingApp.screenWidth;
		// The image keeps a 480 by 240 aspect at screen width: a 720-pixel screen gives 720 * 240
		// / 480 = 360.
		assertEquals(width * 240 / 480, image.getLayoutParams().height);
	}

	/** My-music's 필링 settings button: the join page while the plan is missing, else the settings. */
	private static void ringSettings(MyMusicPage my) {
		AppHost.find(my.getWindow().getDecorView(), "필링").performClick();
		my.findViewById(R.id.mymusic_1Depth_ringButton1).performClick();
	}

	@Test
	public void anAdultJoinsThroughTheTermsAndThenHasThePlanEverywhere() {
		Activity top = AppHost.startApp(true);
		top.findViewById(R.id.top_my_btn).performClick();
		MyMusicPage my = (MyMusicPage) AppHost.followNext();
		AppHost.runUntil(() -> !my.isLoading(), 20000);
		ringSettings(my);
		// Without the plan, the settings button starts the join page.
		MonthlyFreeJoinPage page = (MonthlyFreeJoinPage) AppHost.runUntil(AppHost::followNext, 20000);
		AppHost.runUntil(() -> AppHost.find(page.getWindow().getDecorView(), "가입하기"), 20000);
		assertEquals(null, join(page));
		String form = AppHost.screen(page.joinInfoLayout);
		assertTrue(form, form.contains("필링 무료 월정액\n") && form.contains("제1조 이 약관은"));
		// Six digits pass the number check; seven digits are refused in
		// theFormRefusesAWrongNumberOrMissingConsent.
		page.numberInput.setText("900101");
		page.findViewById(R.id.check_allow).performClick();
		page.findViewById(R.id.join_ok).performClick();
		// ContentServer is unpaid here, so the charge is refused and the page stays open for
		// another try.
		AppHost.runUntil(() -> ShadowToast.showedToast("필링 무료 월정액 가입 요금 2000원의 과금이 거절되었습니다"), 20000); // unpaid
		assertFalse(page.isFinishing());
		// Once paid, the same OK tap completes the join, and the confirmation's 확인 closes the
		// page.
		contentserver.ContentServer.setPaid(true);
		page.findViewById(R.id.join_ok).performClick();
		Dialog answer = AppHost.runUntil(AppHost::dialog, 20000);
		assertEquals("필링 무료 월정액 가입이 완료되었습니다\n[확인]\n", shown(answer));
		AppHost.press(answer, "확인");
		assertTrue(page.isFinishing());

		// After joining, the settings button shows the ring list inside My music and starts no
		// page.
		ringSettings(my);
		AppHost.runUntil(() -> my.ringGroupList.getVisibility() == View.VISIBLE, 20000);
		assertEquals(null, AppHost.followNext());
		// On a reopened card, 가입하기 now brings the already-joined dialog, and its customer-centre
		// button places a call to 101.
		Dialog joined = join(card(top));
		assertTrue(shown(joined), shown(joined).startsWith("고객님은 필링 무료 월정액 서비스에\n가입되어 있습니다"));
		AppHost.press(joined, "고객센터연결");
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:101", call.getAction() + " " + call.getData());
	}

	@Test
	public void aMinorIsRefusedAndOfferedTheCustomerCentre() {
		String adult = System.getProperty("handset.PHONE_NUMBER");
		// The number is restored in finally, so later tests keep the adult subscriber even if an
		// assertion fails.
		System.setProperty("handset.PHONE_NUMBER", "07055556666"); // the catalog's minor (adult-yn N)
		try {
			MonthlyFreeJoinPage page = card(AppHost.startApp(true));
			Dialog refusal = join(page);
			assertTrue(shown(refusal), shown(refusal).startsWith("미성년자는 법정대리인의 동의하에 가입이 가능합니다"));
			AppHost.press(refusal, "예");
			assertEquals("tel:101", shadowOf(page).getNextStartedActivity().getDataString());
			// The form never opens for a minor.
			assertEquals(View.GONE, page.joinInfoLayout.getVisibility());
		} finally {
			System.setProperty("handset.PHONE_NUMBER", adult);
		}
	}

	@Test
	public void theFormRefusesAWrongNumberOrMissingConsent() {
		MonthlyFreeJoinPage page = card(AppHost.startApp(true));
		join(page);
		page.findViewById(R.id.join_ok).performClick();
		assertEquals("입력된 내용이 없습니다", ShadowToast.getTextOfLatestToast());
		// Seven digits are refused with a check message; thirteen digits pass the length check.
		page.numberInput.setText("9001011");
		page.findViewById(R.id.join_ok).performClick();
		assertEquals("입력 내용을 확인해주세요", ShadowToast.getTextOfLatestToast());
		page.numberInput.setText("9001011234567");
		page.findViewById(R.id.check_allow).performClick();
		page.findViewById(R.id.check_allow).performClick(); // ticked, then unticked again
		// The editor's next action submits the form like join_ok. The submit is refused for
		// missing consent, and the form stays open.
		page.numberInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		Dialog refusal = AppHost.runUntil(AppHost::dialog, 5000);
		assertEquals("개인정보 수집, 이용 동의가 필요합니다\n[확인]\n", shown(refusal));
		AppHost.press(refusal, "확인");
		assertEquals(View.VISIBLE, page.joinInfoLayout.getVisibility());
		assertFalse(page.isFinishing());
	}

	@Test
	public void cancelAndBackCloseTheFormThenBackThePage() {
		MonthlyFreeJoinPage page = card(AppHost.startApp(true));
		join(page);
		page.findViewById(R.id.join_cancel).performClick();
		assertEquals(View.GONE, page.joinInfoLayout.getVisibility());
		assertEquals(View.VISIBLE, page.joinFormLayout.getVisibility());
		join(page);
		// The first back closes only the form; the second back finishes the page.
		AppHost.back(page);
		assertEquals(View.GONE, page.joinInfoLayout.getVisibility());
		assertFalse(page.isFinishing());
		AppHost.back(page);
		assertTrue(page.isFinishing());
	}
}
