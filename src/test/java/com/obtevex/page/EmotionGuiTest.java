/*
 * Starts the app with first run marked done, the result-code log switched on and the startup event
 * popup closed, so Top100Page goes on to ask for the splash plug-in. Each test launches the app,
 * follows started activities until Top100Page starts, then checks the outcome. Without the remote
 * app, it checks that the result code is logged and nothing is bound. With EmotionGuiHost
 * installed, it checks the first statistic the host receives, plus the error output the class
 * loader writes.
 */
package com.obtevex.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obtevex.util.AppPrefs;
import com.priralio.emotiongui.service.aidl.IntegratedStatisticsLogInfo;

import emotiongui.EmotionGuiHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The splash plug-in Top100Page asks the EmotionGUI app for when no startup popup shows. Loading
 * the plug-in's classes needs Android's runtime (dex), so under Robolectric the load fails and
 * reports 30000105; every step before it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionGuiTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppHost.setUpDevice();
		// Marks the first run as done before launch.
		AppPrefs.markFirstRunDone(app);
		AppPrefs.saveHiddenLog(app, "systemLog"); // the hidden menu's log switch: the app logs its result codes
		AppPrefs.saveNotiLevel(app, "EVENT", "1"); // the startup event popup was closed for good
	}

	private void startApp() {
		AppHost.launch();
		// Each pass starts the next requested activity, so activities started on the way are run
		// and passed over until one is a Top100Page.
		AppHost.runUntil(() -> AppHost.followNext() instanceof Top100Page, 30000);
	}

	private IntegratedStatisticsLogInfo statistic(EmotionGuiHost host) {
		startApp();
		// Returns the first statistic the host received, waiting up to 20 s.
		return AppHost.runUntil(() -> host.statistics.isEmpty() ? null : host.statistics.get(0), 20000);
	}

	@Test
	public void withoutTheRemoteAppOnlyItsResultCodeIsReported() {
		startApp();
		AppHost.runUntil(() -> ShadowLog.getLogsForTag("NEW_FEATURE").stream()
				.anyMatch(log -> log.msg.equals("[Top100Page] - OnLoadEventResult :30000201")), 10000);
		// No bound service connection means the app never bound to a remote service.
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void theEventIsCheckedUnpackedAndItsStatisticsReachTheService() throws Exception {
		EmotionGuiHost host = EmotionGuiHost.install(app);
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// Error output is captured during the start because the class loader's failure is written
		// there. The finally block restores it and replays the text, so the output still shows.
		System.setErr(new PrintStream(err, true));
		IntegratedStatisticsLogInfo sent;
		try {
			sent = statistic(host);
		} finally {
			System.setErr(stderr);
			stderr.print(err);
		}
		// The event id and result code are joined into one string, so a failure shows both.
		assertEquals("SP01 30000105", sent.getmEventId() + " " + sent.getmResultCode());
		// the class loader was given the jar unpacked from the zip (then the load failed: no dex runtime)
		assertTrue(err.toString().contains("zip file \"" + new File(app.getFilesDir(), "SP01/SP01.jar") + "\""));
	}

	@Test
	public void aDamagedDownloadIsRefused() throws Exception {
		EmotionGuiHost host = EmotionGuiHost.install(app);
		// Opening in append mode and writing one zero byte damages the end of the zip that
		// download returns; the app must refuse it with a result code different from the one for a
		// failed load.
		try (FileOutputStream zip = new FileOutputStream(host.download("SP01"), true)) {
			zip.write(0);
		}
		assertEquals("30000104", statistic(host).getmResultCode());
	}
}
