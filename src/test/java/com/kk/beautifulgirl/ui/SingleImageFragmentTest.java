/*
 * Checks under Robolectric that the single-image fragment pages through the picture addresses it
 * is given and goes back to the category content, and that the gallery adapter builds picture
 * views for its addresses. Both tests start from the activity that Screens.main() gives, and both
 * read picture sizes, so they need pictures served at the loopback addresses in URLS. The expected
 * 300 width and 400 height are the size that PictureServer draws a /pic/GALLERY/N.jpg picture at
 * when the address has no _225_300 suffix.
 */
package com.kk.beautifulgirl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.Screens;
import com.kk.beautifulgirl.ui.activity.MainActivity;
import com.kk.beautifulgirl.ui.adapter.GalleryAdapter;
import com.kk.beautifulgirl.ui.fragment.ContentFragment;
import com.kk.beautifulgirl.ui.fragment.singleImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleImageFragmentTest {
	/**
	 * Two addresses, so both the pager and the adapter must report a count of 2; both point at
	 * port 8089 on the loopback host.
	 */
	private static final String[] URLS = { "http://127.0.0.1:8089/pic/205/1.jpg", "http://127.0.0.1:8089/pic/205/2.jpg" };

	@Test
	public void fragmentPagesGivenPicturesAndGoesBackToCategory() {
		MainActivity activity = Screens.main();
		singleImageFragment fragment = new singleImageFragment(URLS, "美女写真", 2, null);
		activity.getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
		// The commit only queues the replace; running it now builds the fragment's view, so
		// getView() on the next line is not null.
		activity.getFragmentManager().executePendingTransactions();
		ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.viewpage);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager adds its page views after layout, so this waits until both pages exist before
		// it reads page 0's picture.
		Screens.waitFor(() -> pager.getChildCount() == 2);
		assertEquals(300, Screens.picture((ImageView) pager.getChildAt(0)).getWidth());

		fragment.backPictures(null);
		// Runs the transaction that backPictures commits, so findFragmentById below sees the
		// fragment that replaced this one.
		activity.getFragmentManager().executePendingTransactions();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_content) instanceof ContentFragment);
	}

	@Test
	public void galleryAdapterShowsItsAddresses() {
		MainActivity activity = Screens.main();
		GalleryAdapter adapter = new GalleryAdapter(activity, URLS, URLS.length);
		assertEquals(2, adapter.getCount());
		// With no view to reuse, the adapter must build a new ImageView for position 1, the second
		// address.
		ImageView image = (ImageView) adapter.getView(1, null, new FrameLayout(activity));
		assertEquals(R.drawable.default_i, org.robolectric.Shadows.shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(400, Screens.picture(image).getHeight());
	}
}
