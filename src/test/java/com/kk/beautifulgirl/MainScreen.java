/*
 * Runs as a JUnit test that prints rather than asserts. It resolves the launcher activity from the
 * package manager instead of naming MainActivity, waits for the first page, then prints the title,
 * the menu entries, and each gallery's id, cover and picture count.
 */
package com.kk.beautifulgirl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.beautifulgirl.domain.PictureInfo;
import com.kk.beautifulgirl.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches the manifest's launcher activity under Robolectric, lets the first page
 * load from the picture server and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {
	@Test
	public void show() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass fails at once if the launcher is not an Activity, and the cast on the next
		// line further requires it to be MainActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		// Blocks until the progress view hides, so the grid read below holds the fetched page.
		android.view.View content = Screens.loaded(activity);

		System.out.println("title: " + ((TextView) content.findViewById(R.id.iv_content_text)).getText());
		ListView menu = Screens.menu(activity);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			System.out.println("menu " + (i + 1) + ": " + menu.getAdapter().getItem(i));
		}
		GridView grid = (GridView) content.findViewById(R.id.gv_content);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// The content grid's adapter returns one PictureInfo per gallery.
			PictureInfo info = (PictureInfo) grid.getAdapter().getItem(i);
			System.out.println("gallery " + info.getPictureId() + ": " + info.getPictureUrl() + " ("
					+ info.getAllUrl().length + " pictures)");
		}
	}
}
