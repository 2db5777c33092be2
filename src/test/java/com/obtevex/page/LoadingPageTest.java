/*
 * Runs the launcher page under Robolectric through each way a start can end: the shortcut prompt
 * and the chart, each failed start check closing the app, the Wi-Fi and connectivity dialogs, the
 * phone-state permission, the app store's live-update answer and the hidden-menu choices. setUp
 * readies the device and brings the app to the front. Each test then launches through AppHost and
 * polls with runUntil for the dialog or page it expects. Tests change static state that outlives a
 * test (system properties, ClientHelper's fields, Logger.networkDebug), so restore puts it back
 * after each one.
 */
package com.obtevex.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.Logger;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher activity's checks, prompts and live-update step on the way to the main page. */
@RunWith(RobolectricTestRunner.class)
public class LoadingPageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test, so this snapshot is taken before that test
	 * changes anything. It is a clone because System.getProperties returns the live object that
	 * the tests edit.
	 */
	private final Properties saved = (Properties) System.getProperties().clone();
	/**
	 * Captured at construction, before a test or the hidden-menu start can overwrite these static
	 * fields.
	 */
	private final String[] server = { ClientHelper.appVersion, ClientHelper.serviceCode };

	@Before
	public void setUp() {
		AppHost.setUpDevice();
		AppHost.appInFront();
	}

	@After
	public void restore() {
		System.setProperties(saved);
		ClientHelper.appVersion = server[0];
		ClientHelper.serviceCode = server[1];
		// Port and SSL mode are set to the fixed values 11200 and 2, not to captured ones;
		// theHiddenMenuChoicesApplyAtStart changes both.
		ClientHelper.serverPort = 11200;
		ClientHelper.setSslMode((byte) 2);
		Logger.networkDebug = false;
	}

	/** A showing dialog with the text (a start without Wi-Fi may show two dialogs at once). */
	private static Dialog dialogShowing(String text) {
		return AppHost.runUntil(() -> {
			java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
			// Scans newest first and skips dismissed dialogs, because the shown list keeps every
			// dialog shown so far and only a still-showing one with the text counts.
			for (int i = shown.size() - 1; i >= 0; i--) {
				if (shown.get(i).isShowing() && AppHost.screen(shown.get(i).getWindow().getDecorView()).contains(text)) {
					return shown.get(i);
				}
			}
			// Null means not found yet, so runUntil keeps polling up to the 30000 limit.
			return null;
		}, 30000);
	}

	private static Top100Page mainPage() {
		return (Top100Page) AppHost.runUntil(AppHost::followNext, 30000);
	}

	private void lineNumber(String number) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
	}

	@Test
	public void startAddsTheShortcutAndReachesTheChart() {
		AppHost.launch();
		AppHost.press(dialogShowing("아이콘을 추가하시겠습니까?"), "추가");
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
				shadowOf(app).getBroadcastIntents().get(0).getAction());
		Top100Page page = mainPage();
		AppHost.runUntil(() -> AppHost.rows(page) > 0, 30000);
		assertNotNull(AppHost.find(page.getWindow().getDecorView(), "봄날의 노래"));
	}

	@Test
	public void aFailedCheckShowsItsDialogAndItsButtonClosesTheApp() {
		// The checks are tripped one at a time, so each launch stops at exactly one dialog: each
		// step undoes the previous failure and breaks the next check. Airplane mode fails the
		// data-network check.
		Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		closesWith("데이터 네트워크 연결상태를 확인해주세요");
		Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		lineNumber("01012345678");
		closesWith("070 번호 상태에서만 이용할 수 있습니다");
		// The shadow line number is set back to the handset's number before that property is
		// blanked, so the 070 check passes and only the carrier check fails.
		lineNumber(System.getProperty("handset.PHONE_NUMBER"));
		System.setProperty("handset.PHONE_NUMBER", "");
		closesWith("LG U+고객만이 이용할 수 있습니다");
		System.setProperty("handset.PHONE_NUMBER", saved.getProperty("handset.PHONE_NUMBER"));
		System.setProperty("handset.ROAMING_AREA", "1");
		closesWith("해외에서 이용할 수 없습니다");
		System.setProperty("handset.ROAMING_AREA", "-1");
		// With AUTH and REG both "0" the registration dialog shows, not the authentication one, so
		// registration is checked first; REG "1" then leaves only authentication failing.
		System.setProperty("handset.AUTH", "0");
		System.setProperty("handset.REG", "0");
		closesWith("단말등록이 필요합니다");
		System.setProperty("handset.REG", "1");
		closesWith("인증이 필요합니다");
	}

	private static void closesWith(String message) {
		Activity page = AppHost.launch();
		AppHost.press(dialogShowing(message), "확인");
		assertTrue(message, page.isFinishing());
	}

	@Test
	public void noWifiShowsTheWifiDialogAndTheStartGoesOnOnceItIsBack() {
		AppHost.setWifi(false);
		Activity loading = AppHost.launch();
		AppHost.press(dialogShowing("아이콘을 추가하시겠습니까?"), "취소");
		AppHost.press(dialogShowing("Wi-Fi 네트워크 연결 상태를 확인"), "Wi-Fi");
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
		AppHost.setWifi(true);
		// The result code is RESULT_CANCELED, as when the user leaves settings with back. The
		// start goes on because Wi-Fi is on again.
		shadowOf(loading).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertNotNull(mainPage());
	}

	@Test
	public void losingWifiOnAnOpenPageShowsTheNetworkDialog() {
		AppHost.launch();
		AppHost.press(dialogShowing("아이콘을 추가하시겠습니까?"), "취소");
		mainPage();
		AppHost.setWifi(false);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(AppHost.screen(dialogShowing("네트워크 연결 없음").getWindow().getDecorView()).contains("[확인]"));
	}

	@Test
	public void thePhoneStatePermissionIsAskedWhenNotGranted() {
		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		LoadingPage loading = (LoadingPage) AppHost.launch();
		AppHost.press(dialogShowing("아이콘을 추가하시겠습니까?"), "취소");
		ShadowActivity.PermissionsRequest asked = AppHost.runUntil(() -> shadowOf(loading).getLastRequestedPermission(), 10000);
		assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Robolectric does not answer a permission request by itself, so the test grants the
		// permission on the shadow and then calls the page's callback with the grant.
		loading.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertNotNull(mainPage());

		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		LoadingPage again = (LoadingPage) AppHost.launch();
		asked = AppHost.runUntil(() -> shadowOf(again).getLastRequestedPermission(), 10000);
		again.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("필요한 권한이 허가되지 않았습니다"));
	}

	@Test
	public void theStoresLiveUpdateAnswerDecidesTheNextStep() {
		PackageInfo store = new PackageInfo();
		store.packageName = "android.lgt.appstore";
		store.versionCode = 12;
		store.versionName = "01.12.00";
		// With the store package installed, the launcher opens the store's ozstore.external.linked
		// activity and waits for its LIVE_UPDATE_AUTO broadcast. IS_UPDATE true with a version
		// name brings the download offer, and choosing later must still reach the main page.
		shadowOf(app.getPackageManager()).installPackage(store);
		AppHost.launch();
		AppHost.press(dialogShowing("아이콘을 추가하시겠습니까?"), "취소");
		Intent opened = AppHost.runUntil(() -> shadowOf(app).getNextStartedActivity(), 10000);
		assertEquals("ozstore.external.linked", opened.getAction());
		app.sendBroadcast(new Intent("android.lgt.appstore.LIVE_UPDATE_AUTO").putExtra("IS_UPDATE", true)
				.putExtra("UPDATE_VERSION_NAME", "1.0.1"));
		AppHost.press(dialogShowing("다운로드 하시겠습니까?"), "나중에 다운로드");
		assertNotNull(mainPage());
	}

	@Test
	public void theHiddenMenuChoicesApplyAtStart() {
		// Hidden server "3" gives SSL mode 3. The entered server sets serviceCode to its host and
		// the port to 18999, and "networkLog" turns on Logger.networkDebug.
		AppPrefs.saveHiddenServer(app, "3");
		AppPrefs.saveUserInputServer(app, "http://127.0.0.1/", "127.0.0.1", "18999");
		AppPrefs.saveHiddenLog(app, "networkLog");
		AppHost.launch();
		// These values are applied during the start, so the test waits for the port before it
		// checks the rest.
		AppHost.runUntil(() -> ClientHelper.serverPort == 18999, 10000);
		assertEquals(3, ClientHelper.sslMode);
		assertEquals("127.0.0.1", ClientHelper.serviceCode);
		assertTrue(Logger.networkDebug);
	}
}
