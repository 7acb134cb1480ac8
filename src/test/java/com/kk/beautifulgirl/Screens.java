package com.kk.beautifulgirl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.kk.beautifulgirl.ui.activity.MainActivity;

import java.util.function.BooleanSupplier;

/** Helpers for driving the app's screens under Robolectric. */
public final class Screens {
	private Screens() {
	}

	/** Runs the main looper until the condition holds, while background tasks and fetches finish. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The view of the ContentFragment that MainActivity shows in fl_content. */
	public static View content(MainActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.fl_content).getView();
	}

	/** The left menu's list, in the LeftSlidingMenu fragment behind the content. */
	public static ListView menu(MainActivity activity) {
		View menu = activity.getSupportFragmentManager().findFragmentById(R.id.fl_left_sliding_content).getView();
		return (ListView) menu.findViewById(R.id.lv_left_sliding_content);
	}

	/** Waits until the content's first page has loaded. */
	public static View loaded(MainActivity activity) {
		waitFor(() -> content(activity).findViewById(R.id.ll_progress).getVisibility() == View.GONE);
		return content(activity);
	}
}
