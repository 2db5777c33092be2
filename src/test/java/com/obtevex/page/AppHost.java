/*
 * Drives the app under Robolectric the way the device, the launcher and the system would.
 * setUpDevice must run first in each test. It resets the content server, puts every mutable static
 * field of the app's classes back to its first-seen value, and sets up the phone, the installed
 * package, Wi-Fi, airplane mode and permission. launch, start and followNext turn intents into
 * running activities. runUntil is the single wait loop: it idles the main looper and polls a
 * condition, and dialog, press, answer, startApp and settle are all built on it. screen, onScreen,
 * find and rows read the view tree those steps leave behind.
 */
package com.obtevex.page;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import contentserver.ContentServer;

import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part of a run: the simulated device, the launcher's start of the app, the system's
 * start of each activity the app asks for, and a reading of what is on screen. It adds no
 * behaviour to the app and skips none of its checks.
 */
public final class AppHost {

	/**
	 * Holds only static helpers, so it has no instances.
	 */
	private AppHost() {
	}

	/**
	 * The static fields of the app's classes as a new process holds them (tests share one process):
	 * each test begins with setUpDevice, so the first call reads them before the app's code ran.
	 */
	private static final java.util.Map<java.lang.reflect.Field, Object> FRESH = new java.util.HashMap<>();

	/** The stand-in server, a new app process, and a device that its start checks accept as its own. */
	public static void setUpDevice() {
		// The server is started and reset before any app state is restored, so the app's first
		// requests meet a server with no state left from an earlier test.
		ContentServer.start();
		ContentServer.reset();
		try {
			newProcess();
		} catch (ReflectiveOperationException | java.io.IOException | java.net.URISyntaxException e) {
			// Reflection, file and URI failures are wrapped unchecked, so tests need no throws
			// clause.
			throw new IllegalStateException(e);
		}
		com.obtevex.common.network.helper.ClientHelper.clearResponseCache();
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The line number comes from the handset.PHONE_NUMBER system property and is null when
		// that property is not set.
		shadowOf(phone).setLine1Number(System.getProperty("handset.PHONE_NUMBER"));
		android.content.pm.PackageInfo downloader = new android.content.pm.PackageInfo(); // the carrier's downloader app
		downloader.packageName = "com.priralio.downloader";
		downloader.versionName = "1.2.10";
		// Registers a package with a name and version, so the app's lookups of that package find
		// it installed.
		shadowOf(app.getPackageManager()).installPackage(downloader);
		// Wi-Fi starts connected and airplane mode off; a test can call setWifi(false) after this.
		setWifi(true);
		Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Sets each static field of the app's classes (com.obtevex) back to its value in a new process. */
	private static void newProcess() throws ReflectiveOperationException, java.io.IOException, java.net.URISyntaxException {
		// An empty map means no snapshot has been taken yet; every later call only restores.
		if (FRESH.isEmpty()) {
			// The class-file root is four levels above Top100Page.class:
			// .../classes/com/obtevex/page/Top100Page.class resolved with ../../../.. and
			// normalized gives .../classes.
			java.nio.file.Path classes = java.nio.file.Paths
					.get(ClassLoader.getSystemResource("com/obtevex/page/Top100Page.class").toURI()).resolve("../../../..").normalize();
			try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(classes.resolve("com/obtevex"))) {
				// The stream is used as an Iterable through a method reference, so the checked
				// exceptions of Class.forName and Field.get can leave the loop, which a forEach
				// lambda would not allow.
				for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
					// Example: com/obtevex/page/AppHost$1.class becomes
					// com.obtevex.page.AppHost$1.class, and the substring drops the six characters
					// of ".class".
					String name = classes.relativize(file).toString().replace('/', '.');
					// Class.forName initialises the class, so the value stored is the one left by
					// its static initialiser.
					for (java.lang.reflect.Field field : Class.forName(name.substring(0, name.length() - 6)).getDeclaredFields()) {
						int modifiers = field.getModifiers();
						// Static final fields cannot be reassigned through Field.set, so only
						// non-final statics are recorded.
						if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)) {
							field.setAccessible(true);
							// An object value is kept by reference, so later changes inside that
							// object are not undone by a restore.
							FRESH.put(field, field.get(null));
						}
					}
				}
			}
		}
		// Every call, the first one included, writes all recorded fields back.
		for (java.util.Map.Entry<java.lang.reflect.Field, Object> fresh : FRESH.entrySet()) {
			fresh.getKey().set(null, fresh.getValue());
		}
	}

	public static void setWifi(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Type TYPE_WIFI, subtype 0, available true; the detailed state and the state both follow
		// the flag.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// When disconnected there is no active network at all, while the Wi-Fi entry remains with
		// a DISCONNECTED state.
		shadowOf(manager).setActiveNetworkInfo(connected ? wifi : null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** Starts the activity of the manifest's MAIN/LAUNCHER intent, as the launcher does. */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Takes the first matching activity; if the manifest declares none, get(0) throws.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
		// Makes the intent explicit, so start can load the class by its name.
		intent.setClassName(app, launcher.activityInfo.name);
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			// The cast is unchecked, so a component that is not an Activity fails only when
			// Robolectric builds it.
			Class<? extends Activity> page = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			org.robolectric.android.controller.ActivityController<? extends Activity> started = Robolectric
					.buildActivity(page, intent).create();
			// an activity that finishes in onCreate is not started or resumed, as on a device
			return started.get().isFinishing() ? started.get() : started.start().postCreate(null).resume().visible().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next activity the app asked for, started as the system would; null when none. */
	public static Activity followNext() {
		// Each call removes one recorded intent from the queue, so no intent is started twice.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An intent with no component, such as a chooser or a view of a URL, is still used up here
		// but is not started, and the method returns null.
		return next == null || next.getComponent() == null ? null : start(next);
	}

	/** Lets the app run (main looper, its own threads, the server) until the condition holds. */
	public static <T> T runUntil(Supplier<T> condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Idling before each check runs the work that the app's threads and the server posted
			// to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.get();
			// Only null and Boolean.FALSE count as not yet, so a caller can wait for an object and
			// get it back: runUntil(AppHost::dialog, ...) returns the dialog itself.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			// The deadline is checked only after a failed check, so the condition is always tried
			// at least once, even with millis 0.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out: the condition never held");
			}
			try {
				// The pause lets the app's own threads and the server make progress between
				// checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The app's task in front, as ActivityManager.getRunningTasks tells it (CommonUtil.showToast reads it). */
	public static void appInFront() {
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		// The top activity is always reported as Top100Page, whatever page is actually showing.
		task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), Top100Page.class);
		task.baseActivity = task.topActivity;
		shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
	}

	/** The dialog on top, if one is showing. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the most recently created dialog is looked at; if it was dismissed, an older dialog
		// still showing yields null.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Presses a dialog's button on the dialog's own thread, as a touch is delivered there: after the
	 * thread finished showing it (LoadingPage's dialogs live on its looper thread, and a press from
	 * here while it still shows one is lost). Waits until the click, with the callback the button
	 * runs after dismissing the dialog, has run and the dialog is gone; returns what it showed.
	 */
	public static String press(Dialog dialog, String button) {
		String shown = screen(dialog.getWindow().getDecorView());
		// With a null button, the text between the first '[' and the next ']' of the screen text
		// is used, which is the first button in tree order. For "Title\n[OK]\n[Cancel]\n" that is
		// OK. A dialog with no text button makes substring throw.
		return press(dialog, find(dialog.getWindow().getDecorView(),
				button != null ? button : shown.substring(shown.indexOf('[') + 1, shown.indexOf(']'))));
	}

	/** As press, for a button found by its view (a title may bear the button's text). */
	public static String press(Dialog dialog, View pressed) {
		String shown = screen(dialog.getWindow().getDecorView());
		java.util.concurrent.atomic.AtomicBoolean clicked = new java.util.concurrent.atomic.AtomicBoolean();
		// The dialog's private mHandler is read by reflection, so the click runs on the thread
		// that created the dialog.
		org.robolectric.util.ReflectionHelpers.<android.os.Handler>getField(dialog, "mHandler").post(() -> {
			pressed.performClick();
			clicked.set(true);
		});
		// Both conditions are needed: the click flag alone could be set before the button's
		// dismiss and callback have run.
		runUntil(() -> clicked.get() && !dialog.isShowing(), 10000);
		// The text is read before the press, because dismissing the dialog can change or remove
		// it.
		return shown;
	}

	/** Presses a button of the dialog that shows (null: its first); returns what the dialog said. */
	public static String answer(String button) {
		// Waits up to 20 s for a dialog to show, then presses the button.
		return press(runUntil(AppHost::dialog, 20000), button);
	}

	/**
	 * The app from its launcher (in a new process, or again in this one) to the main page's chart,
	 * each dialog on the way answered with its first button, and the page's own requests (popup,
	 * banner) done, as before a user's first tap.
	 */
	public static Top100Page startApp(boolean newProcess) {
		if (newProcess) {
			setUpDevice();
		}
		appInFront();
		Activity page = launch();
		// The loop ends only on a Top100Page whose first shown list has rows.
		while (!(page instanceof Top100Page) || rows(page) == 0) {
			Activity current = page;
			// A showing dialog always wins. followNext is called only when no dialog shows, so no
			// intent is used up while a dialog still waits. The current page comes back once its
			// chart has rows, and that ends the loop.
			Object next = runUntil(() -> {
				Dialog dialog = dialog();
				Activity started = dialog == null ? followNext() : null;
				return dialog != null ? dialog : started != null ? started
						: current instanceof Top100Page && rows(current) > 0 ? current : null;
			}, 30000);
			if (next instanceof Dialog) {
				// The cast to String chooses the press(Dialog, String) overload, so null means the
				// first button.
				press((Dialog) next, (String) null);
			} else {
				page = (Activity) next;
			}
		}
		settle();
		return (Top100Page) page;
	}

	/** Lets the app's request thread finish what it was given, then the main looper. */
	public static void settle() {
		java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
		// A marker task goes onto the request helper's queue; once it has run, the tasks queued
		// before it on that thread have run.
		com.obtevex.common.network.helper.ClientHelper.getInstance(RuntimeEnvironment.getApplication()).post(() -> done.set(true));
		runUntil(done::get, 20000);
		// With a timeout of 0 this is one more idle pass, for callbacks the finished requests
		// posted to the main looper; the condition true returns at once.
		runUntil(() -> true, 0);
	}

	/** The Back key pressed and released, as the device sends it. */
	public static void back(Activity page) {
		page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		// Idling after the key up runs the work the Back handling posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts and buttons ([text], image buttons as <id>) shown by a window, one per line. */
	public static String screen(View root) {
		StringBuilder out = new StringBuilder();
		read(root, out, false);
		return out.toString();
	}

	/** As screen, but only what lies inside the laid-out window (not a pager's other pages). */
	public static String onScreen(View root) {
		StringBuilder out = new StringBuilder();
		read(root, out, true);
		return out.toString();
	}

	private static void read(View view, StringBuilder out, boolean inside) {
		// Views that are not VISIBLE are skipped along with their children. With inside, any view
		// without a visible rectangle in the window is skipped too.
		if (view.getVisibility() != View.VISIBLE || inside && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Button is a TextView, so buttons take this branch and are marked with brackets. Text
			// views with empty text print nothing.
			boolean button = view instanceof android.widget.Button;
			out.append(button ? "[" : "").append(((TextView) view).getText()).append(button ? "]" : "")
					.append('\n');
		} else if (view instanceof ImageButton && view.getId() != View.NO_ID) {
			out.append("<").append(view.getResources().getResourceEntryName(view.getId())).append(">\n"); // no text: its id
		}
		// Depth-first in child order, so the lines follow the layout tree.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				read(((ViewGroup) view).getChildAt(i), out, inside);
			}
		}
	}

	/** How many rows the first shown list of an activity holds. */
	public static int rows(Activity page) {
		android.widget.AbsListView list = firstList(page.getWindow().getDecorView());
		// 0 when no visible list has any item.
		return list == null ? 0 : list.getCount();
	}

	private static android.widget.AbsListView firstList(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// An empty list is passed over, so the search goes on to later lists.
		if (view instanceof android.widget.AbsListView && ((android.widget.AbsListView) view).getCount() > 0) {
			return (android.widget.AbsListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				android.widget.AbsListView list = firstList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/** Finds a shown button or text by its text, to press it as a user would. */
	public static View find(View root, String text) {
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView
				&& text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
