/*
 * Checks the gift page that a song's detail page opens, reached through MyMusicFlow, which finds
 * the song and follows a gift button. Tests type the receiver's number, press send, and read
 * either the dialog text that AppHost.answer returns after pressing the named button or the latest
 * toast. ContentServer.setPaid switches whether charges succeed. MyMusicFlow.boxCount reads the
 * sender's storage box, or another number's box when run inside as.
 */
package com.obtevex.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.lgu070.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The gift page, opened by the gift buttons of a song's detail page. */
@RunWith(RobolectricTestRunner.class)
public class SendGiftPageTest {

	private static SendGiftPage giftPage(ViewDetailPage detail, int button) {
		return MyMusicFlow.giftPage(detail.findViewById(button));
	}

	private static SendGiftPage bellGift() {
		return giftPage(MyMusicFlow.songDetail("봄날의 노래"), R.id.btn_present_bell_viewdetail);
	}

	/** Types the receiver's number key by key; what the field shows then. */
	private static String type(SendGiftPage gift, String number) {
		EditText field = (EditText) gift.findViewById(R.id.et_search_sendgift);
		field.setText("");
		// Appending one key at a time fires the field's text watchers once per keystroke, as
		// typing would.
		for (char key : number.toCharArray()) {
			field.append(String.valueOf(key));
		}
		return field.getText().toString();
	}

	private static void send(SendGiftPage gift) {
		gift.findViewById(R.id.btn_sendgift_mymusic_sendgift).performClick();
	}

	private static String shown(Activity page) {
		return AppHost.screen(page.getWindow().getDecorView());
	}

	@Test
	public void giftButtonsOfASongShowTheProductAndCancelCloses() {
		ViewDetailPage detail = MyMusicFlow.songDetail("봄날의 노래");
		SendGiftPage bell = giftPage(detail, R.id.btn_present_bell_viewdetail);
		// The bell gift shows the first-half section and a size in KB; the MP3 gift below shows
		// the whole song and a size in MB.
		assertTrue(shown(bell).startsWith("벨소리 선물하기\n곡명\n봄날의 노래\n구간\n전반부\n용량\n234.4KB\n가격\n700 원/VAT별도\n"));
		bell.findViewById(R.id.btn_cancle_mymusic_sendgift).performClick();
		assertTrue(bell.isFinishing());
		SendGiftPage mp3 = giftPage(detail, R.id.btn_present_mp3_viewdetail);
		assertTrue(shown(mp3).startsWith("MP3 선물하기\n곡명\n봄날의 노래\n구간\n전체\n용량\n8.2MB\n가격\n700 원/VAT별도\n"));
		// The ring gift button is reached only after switching to the fourth tab.
		detail.findViewById(R.id.tabbtn_fourth).performClick();
		SendGiftPage ring = giftPage(detail, R.id.btn_present_ring_viewdetail);
		assertTrue(shown(ring).startsWith("필링 선물하기\n곡명\n봄날의 노래\n구간\n"));
	}

	@Test
	public void noNumberWrongLengthAndOwnNumberAreRefused() {
		SendGiftPage gift = bellGift();
		send(gift);
		assertEquals("입력된 전화번호가 없습니다\n[확인]\n", AppHost.answer("확인"));
		type(gift, "0101");
		send(gift);
		assertEquals("전화번호 형식이 잘못되었습니다\n[확인]\n", AppHost.answer("확인"));
		// A gift to the handset's own number is refused with a toast and no dialog.
		type(gift, "07012345678");
		send(gift);
		// Gives the refusal's work up to 500 ms to post its toast.
		AppHost.runUntil(() -> true, 500);
		assertEquals("자기자신에게는 선물을 하실 수 없습니다", ShadowToast.getTextOfLatestToast());
		assertNull(AppHost.dialog());
	}

	@Test
	public void contactsNameTheNumberAndAPaidGiftReachesBothBoxes() {
		// Registers the test's ContactsProvider, which answers both the number lookup and the
		// picked contact row.
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		SendGiftPage gift = giftPage(MyMusicFlow.songDetail("봄날의 노래"), R.id.btn_present_mp3_viewdetail);
		// A number found in the contacts is shown as the contact's name.
		assertEquals("박이웃", type(gift, "01099998888"));
		gift.findViewById(R.id.btn_search_address_mymusic_sendgift).performClick();
		Intent pick = shadowOf(gift).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns a contacts data row as the picker's result; the field then shows that contact's
		// name.
		shadowOf(gift).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		assertEquals("김친구", ((EditText) gift.findViewById(R.id.et_search_sendgift)).getText().toString());
		ContentServer.setPaid(true);
		send(gift);
		assertEquals("MP3 선물하기가 완료되었습니다\n[확인]\n", AppHost.answer("확인"));
		assertTrue(gift.isFinishing());
		assertEquals(1, MyMusicFlow.boxCount("MUSIC", "MMP3", "GIFTSEND"));
		// The receiver's box is read while acting as 01022223333.
		MyMusicFlow.as("01022223333", () -> assertEquals(1, MyMusicFlow.boxCount("MUSIC", "MMP3", "GIFTRECV")));
	}

	@Test
	public void receiverWithoutThePlanIsAskedAndTheChargeDecides() {
		SendGiftPage gift = bellGift();
		type(gift, "01044445555");
		send(gift);
		// The receiver has no bell plan, so a confirmation comes first. Pressing 선물 goes on to the
		// charge, which is refused while unpaid.
		assertTrue(AppHost.answer("선물").contains("받는 분이 벨소리 서비스에 가입되어 있지 않습니다"));
		assertTrue(AppHost.answer("확인").startsWith("선물하기 요금 700원의 과금이 거절되었습니다"));
		ContentServer.setPaid(true);
		send(gift);
		AppHost.answer("선물");
		assertEquals("벨소리 선물하기가 완료되었습니다\n[확인]\n", AppHost.answer("확인"));
		MyMusicFlow.as("01044445555", () -> assertEquals(1, MyMusicFlow.boxCount("BELL", "MPBL", "GIFTRECV")));
	}
}
