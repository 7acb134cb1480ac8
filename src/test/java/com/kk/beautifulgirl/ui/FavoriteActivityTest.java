/*
 * Exercises FavoriteActivity, and the select screen's way into it, against the local picture
 * server. open seeds the favourites table before the activity starts, then waits for the grid
 * adapter. longPressAndPick drives the context menu: it calls the long-click listener, idles the
 * looper, then invokes onContextItemSelected, where in these tests item 1 downloads and item 2
 * deletes. Results are read from toasts, the saved file and the database.
 */
package com.kk.beautifulgirl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.Screens;
import com.kk.beautifulgirl.db.DBUtil;
import com.kk.beautifulgirl.ui.activity.FavoriteActivity;
import com.kk.beautifulgirl.ui.activity.SelectActivity;
import com.kk.beautifulgirl.util.Conf;
import com.kk.beautifulgirl.util.MD5Util;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
	/**
	 * A small-size picture address; the tests below decode it as a bitmap 225 wide and 300 high.
	 */
	private static final String PICTURE = "http://127.0.0.1:8089/pic/203/2.jpg_225_300.jpg";

	private static FavoriteActivity open(String... addresses) {
		DBUtil db = new DBUtil(RuntimeEnvironment.getApplication());
		for (String address : addresses) {
			db.insert(address);
		}
		FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.gv_favorite);
		// With no addresses the wait passes at once, since that case is checked through a toast
		// instead.
		Screens.waitFor(() -> addresses.length == 0 || grid.getAdapter() != null);
		return activity;
	}

	/** Long-presses the favourite at the position, then picks the context menu item. */
	private static void longPressAndPick(FavoriteActivity activity, int position, int item) {
		GridView grid = (GridView) activity.findViewById(R.id.gv_favorite);
		// Passes a null view and uses the position as the id, the same way Screens taps the main
		// grid.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		// Idling lets anything the long press posted run before an item is picked.
		shadowOf(Looper.getMainLooper()).idle();
		activity.onContextItemSelected(new RoboMenuItem(item));
	}

	@Test
	public void withNoFavoritesSaysSo() {
		open();
		// The empty-list message arrives as a toast, which may come after background work, hence
		// the wait.
		Screens.waitFor(() -> "亲！你还没有收藏图片".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void listsFavoritePictures() {
		FavoriteActivity activity = open(PICTURE, "http://127.0.0.1:8089/pic/204/1.jpg_225_300.jpg");
		GridView grid = (GridView) activity.findViewById(R.id.gv_favorite);
		assertEquals(2, grid.getAdapter().getCount());
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_gridview_item);
		// Screens.picture waits past the loading placeholder, and a width of 225 shows the small
		// image was fetched.
		assertEquals(225, Screens.picture(cell).getWidth());
	}

	@Test
	public void downloadSavesPictureUnderItsMd5Name() {
		FavoriteActivity activity = open(PICTURE);
		longPressAndPick(activity, 0, 1);
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
		// Pins getMD5 to a known digest of abc, so the file name below is computed the same way
		// the app names the saved file.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5("abc"));
		// The download lands at Conf.path() as the MD5 of its address plus .jpg.
		File saved = new File(Conf.path(), MD5Util.getMD5(PICTURE) + ".jpg");
		Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
		// A height of 300 shows a decodable JPEG of the picture was written.
		assertEquals(300, bitmap.getHeight());
	}

	@Test
	public void downloadOfMissingPictureReportsFailure() {
		// The server has no picture 99 in gallery 203, so this download must fail.
		FavoriteActivity activity = open("http://127.0.0.1:8089/pic/203/99.jpg_225_300.jpg");
		longPressAndPick(activity, 0, 1);
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesFavorite() {
		FavoriteActivity activity = open(PICTURE, "http://127.0.0.1:8089/pic/204/1.jpg_225_300.jpg");
		// Item 2 deletes the favourite at position 0; the grid and the table should then each hold
		// one.
		longPressAndPick(activity, 0, 2);
		GridView grid = (GridView) activity.findViewById(R.id.gv_favorite);
		assertEquals(1, grid.getAdapter().getCount());
		DBUtil db = new DBUtil(activity);
		assertEquals(1, db.selectAll().size());
		// The test takes the first inserted favourite to have id 1 on this fresh database, and
		// that row must now be gone.
		assertNull(db.getSingle(1));
	}

	@Test
	public void selectScreenLeadsToFavorites() {
		com.kk.beautifulgirl.ui.activity.MainActivity main = Screens.main();
		// btn_select on the main content starts SelectActivity, which is then built from the
		// recorded Intent.
		Screens.content(main).findViewById(R.id.btn_select).performClick();
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) select.findViewById(R.id.gv_select);
		// One tile, since SCREENS and both resource arrays each hold a single entry.
		assertEquals(1, grid.getAdapter().getCount());
		ImageView entry = (ImageView) grid.getAdapter().getView(0, null, grid);
		assertEquals("我的收藏", entry.getContentDescription());
		// The tile's icon comes from the favorites drawable, and its label is only a content
		// description.
		assertEquals(R.drawable.favorites, shadowOf(entry.getDrawable()).getCreatedFromResId());
		// Tapping position 0 indexes SCREENS and so starts FavoriteActivity.
		grid.performItemClick(entry, 0, 0);
		assertEquals(FavoriteActivity.class.getName(),
				shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		select.findViewById(R.id.ib_back).performClick();
		// ib_back finishes the select screen.
		assertTrue(select.isFinishing());
	}
}
