package com.obtevex.common.network.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obtevex.common.model.Detail;
import com.obtevex.common.model.Item;
import com.obtevex.common.model.ItemList;
import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.SearchOption;
import com.obtevex.common.model.element.CountedElement;
import com.obtevex.common.model.element.HeaderElement;
import com.obtevex.common.model.element.IndexedListElement;
import com.obtevex.component.dialog.DialogHelper;
import com.obtevex.util.TypedEntry;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app's requests and purchase rules against the stand-in content server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ContentServerClientTest {

	private Application app;
	private Activity activity;
	private ClientHelper client;
	private RequestInfoHelper helper;

	@Before
	public void setUp() {
		ContentServer.reset();
		ClientHelper.clearResponseCache();
		app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity = Robolectric.buildActivity(Activity.class).get();
		client = ClientHelper.getInstance(app);
		helper = RequestInfoHelper.getInstance(app);
	}

	@Test
	public void theTop100ChartListsEverySongMostPopularFirst() {
		HeaderElement chart = (HeaderElement) client.requestMusicList("N", "11022663", "620", "100", "1");

		assertEquals("36", chart.getHeader());
		assertEquals("고백", ((Item) chart.getLinks().get(0)).getTitle());
	}

	@Test
	public void aSearchFindsTheKeywordInTitlesArtistsAndAlbumsNewestFirst() {
		ArrayList options = new ArrayList(Arrays.asList(new SearchOption("CMID", "620")));
		CountedElement found = (CountedElement) client.requestSearchMusic(options, "밤", "25", "1", "11");

		assertEquals(10, found.getCount());
		assertEquals("반짝반짝", ((Item) ((ItemList) found.getItems().get(0)).getItems().get(0)).getTitle());
	}

	@Test
	public void anUnpaidPurchaseIsRefused() {
		TypedEntry result = helper.downloadBell(activity, "10000004", "10000004MPBLH");

		assertEquals(4, result.getCode());
		assertTrue(result.getName().contains("과금이 거절"));
		assertEquals(0, boxSize("BELL", "MPBL", "DOWNLOAD"));
	}

	@Test
	public void aPaidPurchaseIsHandedToTheDownloaderAndShowsInTheBox() {
		ContentServer.setPaid(true);

		assertEquals(2, helper.downloadBell(activity, "10000004", "10000004MPBLH").getCode());
		assertTrue(shadowOf(activity).getNextStartedService().getStringExtra("URL").endsWith("/dd/10000004MPBLH"));
		IndexedListElement box = (IndexedListElement) client.requestBoxProductList("BELL", list("MPBL"), "DOWNLOAD", "620", "25", "1");
		assertEquals("10000004MPBLH", ((Detail) box.getItems().get(0)).getAlbum());
	}

	@Test
	public void anMp3AtAnUnconfirmedPriceAnswers8303UntilThePriceShownIsSent() {
		ArrayList<MusicRequest> unconfirmed = new ArrayList<MusicRequest>(Arrays.asList(new MusicRequest("10000001", "10000001MP3HIG", 0, "")));
		assertEquals("8303", helper.downloadByRequest(activity, "MUSIC", "MMP3", unconfirmed).getValue());

		assertEquals(RequestInfoHelper.mp3ProductPriceOkTag, helper.downloadMp3Only(app, "10000001", "봄날의 노래", "하늘소리").getName());
		int shown = DialogHelper.getInstance().getSong().getRating();
		TypedEntry result = helper.downloadByRequest(activity, "MUSIC", "MMP3",
				new ArrayList<MusicRequest>(Arrays.asList(new MusicRequest("10000001", "10000001MP3HIG", shown, ""))));

		assertEquals(700, shown);
		assertEquals("DA-6001", result.getValue());
	}

	@Test
	public void aGiftToANumberWithoutThePlanNeedsConsentAndLandsInBothBoxes() {
		ContentServer.setPaid(true);
		String receiver = "010044445555";

		assertEquals("DA-4003", helper.sendBellGift(app, "10000004", "10000004MPBLH", receiver, "N").getValue());
		assertEquals(2, helper.sendBellGift(app, "10000004", "10000004MPBLH", receiver, "Y").getCode());
		assertEquals(1, boxSize("BELL", "MPBL", "GIFTSEND"));

		String me = System.getProperty("handset.PHONE_NUMBER");
		System.setProperty("handset.PHONE_NUMBER", "01044445555");
		client.refreshPhoneHeaders();
		try {
			assertEquals(1, boxSize("BELL", "MPBL", "GIFTRECV"));
		} finally {
			System.setProperty("handset.PHONE_NUMBER", me);
			client.refreshPhoneHeaders();
		}
	}

	private int boxSize(String prodType, String subtype, String boxType) {
		return ((IndexedListElement) client.requestBoxProductList(prodType, list(subtype), boxType, "620", "25", "1")).getValue();
	}

	private static ArrayList<String> list(String value) {
		return new ArrayList<String>(Arrays.asList(value));
	}
}
