/*
 * Shows the favorites stored through DBUtil in a grid and lets the user download or delete one
 * through a context menu. A long press records the pressed entry in the shared fields list and
 * info. The menu handler then uses them. A download runs in two steps: DownloadImage fetches and
 * decodes the bitmap, then SaveImageTask writes it through FileUtils under an MD5 name of the URL.
 * The name passes between the tasks through fileName, and the result message through mSaveMessage.
 */
package com.kk.beautifulgirl.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.db.DBUtil;
import com.kk.beautifulgirl.domain.FavoriteInfo;
import com.kk.beautifulgirl.ui.adapter.FavoriteAdapter;
import com.kk.beautifulgirl.util.FileUtils;
import com.kk.beautifulgirl.util.HttpUtil;
import com.kk.beautifulgirl.util.MD5Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import net.tsz.afinal.FinalBitmap;

/*
 * 收藏列表
 */
public class FavoriteActivity extends Activity {

	private GridView gv;
	private FavoriteAdapter adapter;
	private static final String TAG = "FavoriteActivity";
	private DBUtil dbUtil;
	private List<FavoriteInfo> list;
	private int mPosition;
	private FavoriteInfo info;
	private String mSaveMessage;
	private String fileName;
	private FinalBitmap finalBitmap;
	private FileUtils fileUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helpers and dbUtil must exist before initView and GetFavoriteTask run, because the
		// task's background query uses dbUtil.
		finalBitmap = FinalBitmap.create(this);
		fileUtils = new FileUtils(this);
		setContentView(R.layout.favorite);
		dbUtil = new DBUtil(this);
		gv = (GridView) findViewById(R.id.gv_favorite);
		initView();
		new GetFavoriteTask().execute();
	}

	public void initView() {
		if (gv != null) {
			// Registering the grid is what makes onCreateContextMenu run when an item is
			// long-pressed.
			registerForContextMenu(gv);
		} else {
			Toast.makeText(this, "亲！相册空空如也！", Toast.LENGTH_LONG).show();
		}
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPosition = position;
				try {
					// get() blocks the calling thread until the database query finishes. The
					// task's onPostExecute then runs later and installs a new adapter over this
					// same list, so later edits to list show in the grid.
					list = new GetFavoriteTask().execute().get();
					info = list.get(position);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				// Returning false lets the long press go on to open the context menu registered
				// above.
				return false;
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("图片操作");
		// The item ids 1 and 2 are the cases handled in onContextItemSelected.
		menu.add(Menu.NONE, 1, Menu.NONE, "下载");
		menu.add(Menu.NONE, 2, Menu.NONE, "删除");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info must already be set by a long press; both cases read it.
		switch (item.getItemId()) {
		case 1://保存
			String url = info.getPictAddress();
			// The same URL always yields the same fileName; each download takes this field when
			// it is created and hands it on to its SaveImageTask.
			fileName = MD5Util.getMD5(url);
			new DownloadImage().execute(url);
			break;
		case 2:// 删除
			// 删除数据
			dbUtil.delete(info.getPicId());
			// info was taken from list itself, so remove finds it by identity even though
			// FavoriteInfo has no equals.
			list.remove(info);
			adapter.notifyDataSetChanged();
			break;
		}
		return true;
	}

	class GetFavoriteTask extends AsyncTask<Void, Void, List<FavoriteInfo>> {
		/**
		 * Each run starts from a fresh list, so repeated runs never pile up entries.
		 */
		List<FavoriteInfo> urlList = new ArrayList<FavoriteInfo>();

		@Override
		protected List<FavoriteInfo> doInBackground(Void... params) {
			ArrayList<FavoriteInfo> list = dbUtil.selectAll();
			urlList.addAll(list);
			return urlList;
		}

		@Override
		protected void onPostExecute(List<FavoriteInfo> result) {
			adapter = new FavoriteAdapter(FavoriteActivity.this, result);
			// A new adapter is built even for an empty result, but it is attached only when there
			// are entries. Otherwise only a toast is shown.
			if (!result.isEmpty()) {
				gv.setAdapter(adapter);
			} else {
				Toast.makeText(FavoriteActivity.this, "亲！你还没有收藏图片", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void back(View v) {
		try {
			// 模拟按下back键
			Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_BACK);
		} catch (IOException e) {
			// If the shell command cannot be started, the failure is only printed and nothing else
			// happens.
			e.printStackTrace();
		}
	}

	class DownloadImage extends AsyncTask<String, Integer, Bitmap> {
		Bitmap bitmap = null;
		/**
		 * The name is captured when the task is created, so a later menu choice that changes
		 * fileName does not affect this download.
		 */
		String name = fileName;
		ProgressBar pb = new ProgressBar(FavoriteActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb.setVisibility(View.VISIBLE);
			Log.i(TAG, "下载进度条");
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			Log.i(TAG, "下载进度条更新");
			for (Integer value : values) {
				pb.setProgress(value);
			}
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			InputStream inputStream = null;
			String url = params[0];
			try {
				inputStream = HttpUtil.getStream(url);
				// If the stream or the decoding fails, bitmap stays null and null is passed on to
				// SaveImageTask.
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			pb.setVisibility(View.GONE);
			// SaveImageTask reads fileName in its field initializer, so the field must be restored
			// to this download's name before that task is constructed.
			fileName = name;
			new SaveImageTask().execute(result);
		}
	}
	

	
	class SaveImageTask extends AsyncTask<Bitmap, Integer, String> {
		private ProgressDialog dialog = null;
		private String name = fileName;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The final true makes the dialog indeterminate, since no real progress is reported
			// while saving.
			dialog = ProgressDialog.show(FavoriteActivity.this, "保存图片", "图片正在保存中，请稍等...", true);
		}
		
		@Override
		protected String doInBackground(Bitmap... params) {
			Bitmap bitmap = params[0];
			Log.i(TAG, "bitmap    " + bitmap);
			try {
				fileUtils.savaBitmap(FavoriteActivity.this, name, bitmap);
				// mSaveMessage is a field shared with onPostExecute. Whichever outcome happens, it
				// holds the text shown to the user.
				mSaveMessage = "图片保存成功";
			} catch (IOException e) {
				mSaveMessage = "图片保存失败";
				Log.i(TAG, "图片保存失败                  " + e.toString());
				e.printStackTrace();
			}
			return mSaveMessage;
		}
		
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			Log.i(TAG, mSaveMessage);
			Toast.makeText(FavoriteActivity.this, mSaveMessage, Toast.LENGTH_LONG).show();
		}
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is only looked up in FinalBitmap's disk cache and logged; nothing else is
		// done with it.
		Bitmap bitmap = finalBitmap.getBitmapFromDiskCache(FileUtils.getImageDirectory("big_image"));
		Log.i(TAG, "destroy    " + bitmap);
	}
}
