package com.obtevex.page;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app from its launcher activity on the simulated device, as a
 * user starts it, and prints each screen and dialog until the main page shows its chart. A dialog
 * is answered with its first button, as a user going on would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		AppHost.setUpDevice();
		Activity page = AppHost.launch();
		print(page.getClass().getSimpleName(), AppHost.screen(page.getWindow().getDecorView()));
		while (!(page instanceof Top100Page) || AppHost.rows(page) == 0) {
			final Activity current = page;
			Object next = AppHost.runUntil(() -> {
				Dialog dialog = AppHost.dialog();
				if (dialog != null) {
					return dialog;
				}
				Activity started = AppHost.followNext();
				return started != null ? started : (current instanceof Top100Page
						&& AppHost.rows(current) > 0 ? current : null);
			}, 30000);
			if (next instanceof Dialog) {
				Dialog dialog = (Dialog) next;
				String shown = AppHost.screen(dialog.getWindow().getDecorView());
				print("dialog", shown);
				String button = shown.substring(shown.indexOf('[') + 1, shown.indexOf(']'));
				System.out.println("> " + button);
				AppHost.find(dialog.getWindow().getDecorView(), button).performClick();
				AppHost.runUntil(() -> !dialog.isShowing(), 10000);
			} else {
				page = (Activity) next;
				print(page.getClass().getSimpleName(), AppHost.screen(page.getWindow().getDecorView()));
			}
		}
		print(page.getClass().getSimpleName(), AppHost.screen(page.getWindow().getDecorView()));
	}

	private static void print(String title, String screen) {
		System.out.println("=== " + title + " ===");
		System.out.print(screen);
	}
}
