/*
 * Checks MainActivity against a running local picture server whose data fixes the counts below.
 * The first category's first page holds 27 galleries numbered from 201, the next page adds three
 * from 228, and menu entry 7 leads to eight galleries starting at 2401. The tests cover switching
 * categories through the sliding menu, the two menu toggles, loading more on a release at the
 * bottom of the scroll view, the back-key exit dialog, and retrying after the server could not be
 * reached.
 */
package com.kk.beautifulgirl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.Screens;
import com.kk.beautifulgirl.domain.PictureInfo;
import com.kk.beautifulgirl.ui.activity.MainActivity;
import com.kk.beautifulgirl.util.ParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static GridView grid(MainActivity activity) {
		return (GridView) Screens.content(activity).findViewById(R.id.gv_content);
	}

	private static PictureInfo item(MainActivity activity, int position) {
		return (PictureInfo) grid(activity).getAdapter().getItem(position);
	}

	@Test
	public void startsOnFirstCategoryWithItsFirstPageFromTheServer() {
		MainActivity activity = Screens.main();
		View content = Screens.content(activity);
		assertEquals("美女写真", ((TextView) content.findViewById(R.id.iv_content_text)).getText().toString());
		// Ids run consecutively: position 0 is 201 and position 26 is 227.
		assertEquals(27, grid(activity).getAdapter().getCount());
		assertEquals("201", item(activity, 0).getPictureId());
		// Covers are the host plus a relative path, as HttpUtil joins them, and gallery 227 holds
		// five pictures.
		assertEquals("http://127.0.0.1:8089/pic/227/1.jpg", item(activity, 26).getPictureUrl());
		assertEquals(5, item(activity, 26).getAllUrl().length);
		GifView gif = (GifView) content.findViewById(R.id.gifview);
		// The footer GifView is drawn from the folder_list_footer resource.
		assertEquals(R.drawable.folder_list_footer, shadowOf(gif.getDrawable()).getCreatedFromResId());

		// a cell shows the loading image, then the fetched cover
		ImageView cell = (ImageView) grid(activity).getAdapter().getView(0, null, grid(activity))
				.findViewById(R.id.iv_gridview_item);
		// Before its fetch completes, the cell shows the image_no placeholder; the fetched cover
		// is 300 wide.
		assertEquals(R.drawable.image_no, shadowOf(cell.getDrawable()).getCreatedFromResId());
		assertEquals(300, Screens.picture(cell).getWidth());
	}

	@Test
	public void menuEntrySwitchesCategoryAndClosesMenu() {
		MainActivity activity = Screens.main();
		ListView menu = Screens.menu(activity);
		// The left menu lists 15 entries.
		assertEquals(15, menu.getAdapter().getCount());
		// The menu is opened first so the test can check that choosing an entry closes it.
		activity.toggle();
		// Entry 7 switches the title and grid to its own category and starts a new load.
		menu.performItemClick(null, 7, 7);
		View content = Screens.loaded(activity);
		assertEquals("韩系写真", ((TextView) content.findViewById(R.id.iv_content_text)).getText().toString());
		assertEquals("2401", item(activity, 0).getPictureId());
		assertEquals(8, grid(activity).getAdapter().getCount());
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		TextView row = (TextView) menu.getAdapter().getView(7, null, menu);
		// The chosen row is drawn red to mark the current entry.
		assertEquals(Color.RED, row.getCurrentTextColor());
	}

	@Test
	public void contentButtonAndHomeToggleMenu() {
		MainActivity activity = Screens.main();
		// btn_content opens the menu; the home item then toggles it shut and open again.
		Screens.content(activity).findViewById(R.id.btn_content).performClick();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void touchUpAtBottomAppendsNextPage() {
		MainActivity activity = Screens.main();
		View content = Screens.content(activity);
		ScrollView sv = (ScrollView) content.findViewById(R.id.sv_content);
		View gif = content.findViewById(R.id.ll_gif_content);
		// the grid lays out all rows of the page, so the scroll view has them to scroll through
		assertEquals(27, grid(activity).getChildCount());
		// ScrollGridView's unbounded measuring lays out all 27 cells, making the grid taller than
		// its scroll view.
		assertTrue(grid(activity).getHeight() > sv.getHeight());
		// lifted at the top: nothing loads
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP with the scroll view at the top must not start a load.
		sv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.GONE, gif.getVisibility());
		// Scrolling by the grid's full height reaches the bottom, because ScrollView clamps the
		// offset.
		sv.scrollTo(0, grid(activity).getHeight());
		sv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		// The footer shows while the next page loads. It hides once 228 to 230 are appended, which
		// brings the count from 27 to 30.
		assertEquals(View.VISIBLE, gif.getVisibility());
		Screens.waitFor(() -> grid(activity).getAdapter().getCount() == 30);
		assertEquals("228", item(activity, 27).getPictureId());
		assertEquals(View.GONE, gif.getVisibility());
	}

	@Test
	public void backKeyOpensExitDialog() {
		MainActivity activity = Screens.main();
		// onKeyDown consumes back and shows a dialog instead of finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button only dismisses the dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.waitFor(() -> !dialog.isShowing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the activity and kills the process, which ShadowProcess
		// records.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void withServerDownGridStaysEmptyAndProgressHidesUntilAReleaseRetries() {
		String host = ParamUtil.host;
		// Points every fetch at a host where the test expects it to fail.
		ParamUtil.host = "http://127.0.0.1:9";
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			// loaded still returns, because a failed fetch hides the progress view too.
			Screens.loaded(activity);
			assertEquals(0, grid(activity).getAdapter().getCount());
			// with the server back, a release asks again for the page that failed
			ParamUtil.host = host;
			// With the host restored, a release on the empty grid asks again for the first page.
			long now = SystemClock.uptimeMillis();
			Screens.content(activity).findViewById(R.id.sv_content)
					.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
			Screens.waitFor(() -> grid(activity).getAdapter().getCount() > 0);
			// Data arriving from 201 shows the retry fetched the first page, not a later one.
			assertEquals("201", item(activity, 0).getPictureId());
		} finally {
			// The static host is restored even on failure, so later tests reach the real server.
			ParamUtil.host = host;
		}
	}
}
