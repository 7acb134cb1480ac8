/*
 * Main screen built on a sliding-menu activity. onCreate stores the device id in a static field,
 * initializes Frontia, and then places the content fragment and the left menu fragment. The
 * content fragment is restored from saved state or newly created. Other classes call switchContent
 * to swap the content and close the menu. The back key opens an exit dialog whose confirm button
 * kills the process.
 */
package com.kk.beautifulgirl.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.baidu.frontia.Frontia;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.domain.PictureInfo;
import com.kk.beautifulgirl.ui.fragment.ContentFragment;
import com.kk.beautifulgirl.ui.fragment.LeftSlidingMenu;

import java.util.ArrayList;

/*
 * 主页面有左滑菜单
 */
public class MainActivity extends SlidingFragmentActivity {

	private ArrayList<PictureInfo> list = null;
	private Fragment mContent;
	private static final String TAG = "MainActivity";
	/**
	 * Public and static, so other classes can read the id captured in onCreate.
	 */
	public static String deviceId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 用户
		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		Log.i(TAG, "deviceId               " + deviceId);
		// 百度数据分析
		Frontia.init(this.getApplicationContext(), "YOUR_FRONTIA_API_KEY");
		initSlidingMenu(savedInstanceState);
	}

	private void initSlidingMenu(Bundle savedInstanceState) {
		// The key "mContent" must match the one used in onSaveInstanceState, or a recreated
		// activity builds a fresh fragment instead.
		if (savedInstanceState != null)
			mContent = (ContentFragment) getFragmentManager().getFragment(savedInstanceState, "mContent");
		if (mContent == null)
			mContent = new ContentFragment("美女写真", 2);
		setContentView(R.layout.content_fragment);
		// The content uses the platform fragment manager, while the left menu below uses the
		// support one, because the two fragments come from different fragment classes.
		getFragmentManager().beginTransaction().replace(R.id.fl_content, mContent).commit();

		// set the Behind View
		setBehindContentView(R.layout.left_slidingmenu_content);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_left_sliding_content, new LeftSlidingMenu())
				.commit();

		// customize the SlidingMenu
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
		getSlidingMenu().setShadowDrawable(R.drawable.shadow);
		getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Fade degree 0.35 sets how much the behind view fades while the menu slides.
		getSlidingMenu().setFadeDegree(0.35f);
	}

	/*
	 * 提供给其他类调用的方法，可以切换到不同的fragment
	 */
	public void switchContent(Fragment fragment) {
		// The cast means callers must pass a ContentFragment; any other Fragment type throws
		// ClassCastException.
		mContent = (ContentFragment) fragment;
		getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
		// Closes the side menu so the newly placed content is visible.
		getSlidingMenu().showContent();
	}

	/*
	 * 提供给其他类调用的方法，获取图片信息列表
	 */
	public ArrayList<PictureInfo> getPicture() {

		return list;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getFragmentManager().putFragment(outState, "mContent", mContent);
	}

	@Override
	public void toggle() {
		super.toggle();
	}

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	int APP_EXIT = 1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Checking for a repeat count of 0 means holding the back key opens the dialog once, not
		// repeatedly.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			showDialog(APP_EXIT);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == APP_EXIT) {
			AlertDialog.Builder b = new AlertDialog.Builder(this).setMessage("是否退出程序?").setTitle("用户退出");
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The process is killed outright, so the finish call after it is not reached
					// in normal operation.
					android.os.Process.killProcess(android.os.Process.myPid());
					finish();
				}

			});
			b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog = b.create();
		}
		return dialog;
	}

}
