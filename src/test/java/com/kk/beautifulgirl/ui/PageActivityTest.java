/*
 * Tests PageActivity as opened by a main-screen tap. It covers the pager of one gallery's pictures
 * with its counter, favouriting the current picture's small address, sharing through a chooser,
 * and the download button. It also covers the popup of following galleries that appears on a
 * gallery's last picture: a chosen gallery's pictures, or with ib_next the next one in turn, are
 * appended to the pager.
 */
package com.kk.beautifulgirl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.Screens;
import com.kk.beautifulgirl.db.DBUtil;
import com.kk.beautifulgirl.domain.PictureInfo;
import com.kk.beautifulgirl.ui.activity.FavoriteActivity;
import com.kk.beautifulgirl.ui.activity.MainActivity;
import com.kk.beautifulgirl.ui.activity.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

	private static ViewPager pager(PageActivity activity) {
		return (ViewPager) activity.findViewById(R.id.viewpage);
	}

	private static String counter(PageActivity activity) {
		return ((TextView) activity.findViewById(R.id.tv_gallery)).getText().toString();
	}

	@Test
	public void gridTapShowsGalleryPicturesWithCounter() {
		// gallery 202 holds 6 pictures
		PageActivity activity = Screens.page(1);
		ViewPager pager = pager(activity);
		assertEquals(6, pager.getAdapter().getCount());
		// The counter is 1-based: item 0 shows 1/6 and item 2 shows 3/6.
		assertEquals("1/6", counter(activity));
		// The pager's first laid-out child is the first picture's ImageView.
		ImageView first = (ImageView) pager.getChildAt(0);
		assertEquals(300, Screens.picture(first).getWidth());
		pager.setCurrentItem(2);
		assertEquals("3/6", counter(activity));
	}

	@Test
	public void favoriteStoresCurrentPictureSmallAddress() {
		PageActivity activity = Screens.page(0);
		// Item 1 is the second picture of gallery 201.
		pager(activity).setCurrentItem(1);
		activity.findViewById(R.id.ib_favorite).performClick();
		// The favourite stores the 225-by-300 small form of the address, not the full URL the
		// pager shows.
		assertEquals("http://127.0.0.1:8089/pic/201/2.jpg_225_300.jpg",
				new DBUtil(activity).selectAll().get(0).getPictAddress());
		assertEquals("图片收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsCurrentPictureAddress() {
		PageActivity activity = Screens.page(0);
		// ib_share1 wraps an ACTION_SEND in a chooser, and both the text and the stream carry the
		// current picture's URL.
		activity.findViewById(R.id.ib_share1).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://127.0.0.1:8089/pic/201/1.jpg", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("http://127.0.0.1:8089/pic/201/1.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void downloadOpensFavorites() {
		PageActivity activity = Screens.page(0);
		// ib_download's click starts FavoriteActivity.
		activity.findViewById(R.id.ib_download).performClick();
		assertEquals(FavoriteActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lastPageOpensFollowingGalleriesAndAppendsThem() {
		// gallery 204 holds 3 pictures; the six after it are 205 to 210
		PageActivity activity = Screens.page(3);
		ViewPager pager = pager(activity);
		// Item 2 is the last of gallery 204's three pictures, which opens the popup.
		pager.setCurrentItem(2);
		// The popup is found through the application's shadow, which records the latest
		// PopupWindow shown.
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView galleries = (GridView) popup.getContentView().findViewById(R.id.gv_popwindow);
		// the main thread does not wait for the download: the grid keeps the main page's galleries until it arrives
		assertEquals(27, galleries.getAdapter().getCount());
		Screens.waitFor(() -> galleries.getAdapter().getCount() == 6);
		assertEquals("205", ((PictureInfo) galleries.getAdapter().getItem(0)).getPictureId());

		galleries.performItemClick(null, 0, 0);
		assertFalse(popup.isShowing());
		// Choosing 205 closes the popup and appends its seven pictures to the three already there,
		// giving 3 + 7 = 10.
		assertEquals(3 + 7, pager.getAdapter().getCount());

		// ib_next appends 206, 207, 208, 209, 210 and then 205 again, staying within the six loaded
		View next = popup.getContentView().findViewById(R.id.ib_next);
		// Each click appends one gallery's pictures: 10 becomes 14, 19, 25, 28, 32 and finally 39,
		// the last step being 205's seven again.
		int[] sizes = { 4, 5, 6, 3, 4, 7 };
		int expected = 10;
		for (int size : sizes) {
			next.performClick();
			expected += size;
			assertEquals(expected, pager.getAdapter().getCount());
		}
	}

	@Test
	public void nextCyclesWithinFewerThanSixFollowingGalleries() {
		// category 34 holds five galleries: 3402 to 3405 follow 3401, which holds 4 pictures
		MainActivity main = Screens.main();
		// Entry 14, the last of the 15 menu entries, switches to category 34.
		Screens.menu(main).performItemClick(null, 14, 14);
		Screens.loaded(main);
		PageActivity activity = Screens.page(main, 0);
		// Item 3 is the last of 3401's four pictures.
		pager(activity).setCurrentItem(3);
		View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		GridView galleries = (GridView) popup.findViewById(R.id.gv_popwindow);
		// Only four galleries follow, fewer than the six a full popup holds.
		Screens.waitFor(() -> galleries.getAdapter().getCount() == 4);
		// ib_next appends 3403, 3404, 3405 and then 3402
		int[] sizes = { 6, 3, 4, 5 };
		// The running totals are 10, 13, 17, then 22 as the cycle wraps back to 3402.
		int expected = 4;
		for (int size : sizes) {
			popup.findViewById(R.id.ib_next).performClick();
			expected += size;
			assertEquals(expected, pager(activity).getAdapter().getCount());
		}
	}

	@Test
	public void backControlsReachTheirHandlers() {
		PageActivity activity = Screens.page(0);
		ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_singlepage)).getChildAt(0);
		// The first child of the page's top bar is its back control. performClick returns true
		// only when a click listener is attached.
		assertTrue(bar.getChildAt(0).performClick());
		FavoriteActivity favorites = org.robolectric.Robolectric.setupActivity(FavoriteActivity.class);
		ViewGroup root = (ViewGroup) favorites.findViewById(R.id.gv_favorite).getParent();
		// Makes the same check on FavoriteActivity, whose back control is the first child of the
		// grid's parent.
		assertTrue(root.getChildAt(0).performClick());
	}
}
