/*
 * Walks the app from its launcher to the main page's chart with the same loop as AppHost.startApp,
 * printing along the way. Each newly started activity is printed with what lies inside its window.
 * Each dialog is printed along with the button pressed. The main page is printed once its chart
 * has rows, and an optional PNG is saved. NATIVE graphics mode makes root.draw produce real pixels
 * for that file.
 */
package com.obtevex.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher activity on the simulated device, as a
 * user starts it, and prints each screen and dialog until the main page shows its chart. A dialog
 * is answered with its first button, as a user going on would. A page prints what lies inside its
 * window (of a pager, the page in view). With -Dscreenshot=FILE.png it saves the main page as drawn
 * by Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws IOException {
		AppHost.setUpDevice();
		Activity page = AppHost.launch();
		print(page.getClass().getSimpleName(), AppHost.onScreen(page.getWindow().getDecorView()));
		// Same exit test as startApp: a Top100Page whose first shown list has rows.
		while (!(page instanceof Top100Page) || AppHost.rows(page) == 0) {
			final Activity current = page;
			// The dialog is checked before followNext, so an intent is not used up while a dialog
			// waits.
			Object next = AppHost.runUntil(() -> {
				Dialog dialog = AppHost.dialog();
				if (dialog != null) {
					return dialog;
				}
				Activity started = AppHost.followNext();
				// Returning current once its chart fills is what lets the loop end.
				return started != null ? started : (current instanceof Top100Page
						&& AppHost.rows(current) > 0 ? current : null);
			}, 30000);
			if (next instanceof Dialog) {
				Dialog dialog = (Dialog) next;
				String shown = AppHost.screen(dialog.getWindow().getDecorView());
				print("dialog", shown);
				// The first bracketed text is the dialog's first button in tree order; a dialog
				// without one makes substring throw.
				String button = shown.substring(shown.indexOf('[') + 1, shown.indexOf(']'));
				System.out.println("> " + button);
				AppHost.press(dialog, button);
			} else if (next != page) {
				page = (Activity) next;
				// The main page with its chart is printed after the loop, so here it is printed
				// only while still empty.
				if (!(page instanceof Top100Page) || AppHost.rows(page) == 0) {
					print(page.getClass().getSimpleName(), AppHost.onScreen(page.getWindow().getDecorView()));
				}
			}
		}
		print(page.getClass().getSimpleName() + " with its chart",
				AppHost.onScreen(page.getWindow().getDecorView()));
		String file = System.getProperty("screenshot");
		if (file != null && !file.isEmpty()) {
			View root = page.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size; a zero width or height makes
			// createBitmap throw.
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality value 100 has no effect on it.
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + file);
		}
	}

	private static void print(String title, String screen) {
		System.out.println("=== " + title + " ===");
		System.out.print(screen);
	}
}
