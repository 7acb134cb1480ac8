/*
 * Provides test helpers that step Robolectric's paused main looper while real background fetches
 * run, and reach into MainActivity's two fragments. waitFor is the core: every helper that needs a
 * loaded screen or a fetched picture polls through it. A stuck load therefore ends in an
 * AssertionError after 20 seconds instead of a hang.
 */
package com.kk.beautifulgirl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.kk.beautifulgirl.ui.activity.MainActivity;
import com.kk.beautifulgirl.ui.activity.PageActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Helpers for driving the app's screens under Robolectric. */
public final class Screens {
	private Screens() {
	}

	/** Runs the main looper until the condition holds, while background tasks and fetches finish. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time, 20000 ms from now, because the background work runs on
		// real threads, not on the paused looper.
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling first runs the callbacks that background threads have posted, so the
			// condition sees their results.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// A 20 ms pause gives worker threads time to progress between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the app's main screen and waits for its first page. */
	public static MainActivity main() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		loaded(activity);
		return activity;
	}

	/** Opens PageActivity as a tap on the main screen's grid item at the position does. */
	public static PageActivity page(int position) {
		// Starts a fresh main screen, waits for its first page, then taps.
		return page(main(), position);
	}

	/** Opens PageActivity as a tap on the grid item at the position in the main screen's current category does. */
	public static PageActivity page(MainActivity main, int position) {
		GridView grid = (GridView) content(main).findViewById(R.id.gv_content);
		// Fires the grid's click listener with a null view and the position used as both position
		// and id.
		grid.performItemClick(null, position, position);
		// The tap only records the Intent; the PageActivity is then built from that Intent by
		// hand.
		Intent started = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(PageActivity.class, started).setup().get();
	}

	/** Waits until the ImageView shows a fetched picture rather than a placeholder resource. */
	public static Bitmap picture(ImageView image) {
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/** The view of the ContentFragment that MainActivity shows in fl_content. */
	public static View content(MainActivity activity) {
		// The content fragment sits in the platform fragment manager and the menu in the support
		// one, which is why the two lookups differ.
		return activity.getFragmentManager().findFragmentById(R.id.fl_content).getView();
	}

	/** The left menu's list, in the LeftSlidingMenu fragment behind the content. */
	public static ListView menu(MainActivity activity) {
		View menu = activity.getSupportFragmentManager().findFragmentById(R.id.fl_left_sliding_content).getView();
		return (ListView) menu.findViewById(R.id.lv_left_sliding_content);
	}

	/** Waits until the content's first page has loaded. */
	public static View loaded(MainActivity activity) {
		// ll_progress turning GONE marks the first load as finished, whether the fetch succeeded
		// or failed.
		waitFor(() -> content(activity).findViewById(R.id.ll_progress).getVisibility() == View.GONE);
		return content(activity);
	}
}
