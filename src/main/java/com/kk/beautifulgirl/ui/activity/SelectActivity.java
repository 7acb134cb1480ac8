/*
 * Shows a grid of feature tiles built from two parallel resource arrays, select_text for labels
 * and select_image for icons, and opens the matching screen when a tile is tapped. Position is the
 * shared key: the adapter counts the labels, reads the icon at the same index, and the click
 * handler indexes SCREENS with it. All three must therefore stay in the same order, with at least
 * as many icons and screens as labels. ib_back simply finishes the activity.
 */
package com.kk.beautifulgirl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.kk.beautifulgirl.R;

/*
 * 功能选择页面，进入主页面没有入口的页面
 */
public class SelectActivity extends Activity {

	/**
	 * 与select_text、select_image一一对应
	 */
	private static final Class<?>[] SCREENS = { FavoriteActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select);
		final String[] texts = getResources().getStringArray(R.array.select_text);
		// The TypedArray stays open because getView reads drawables from it lazily, as each tile
		// is built.
		final TypedArray images = getResources().obtainTypedArray(R.array.select_image);
		GridView gv = (GridView) findViewById(R.id.gv_select);
		gv.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// The count comes from the labels alone, so images and SCREENS are read only at
				// positions that exist in texts.
				return texts.length;
			}

			@Override
			public Object getItem(int position) {
				return texts[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh tile is inflated on every call and convertView is not reused. The
				// select_item layout's root must be an ImageView for this cast to hold.
				ImageView image = (ImageView) getLayoutInflater().inflate(R.layout.select_item, parent, false);
				image.setImageDrawable(images.getDrawable(position));
				// The label is used only as the content description; the tile draws no text.
				image.setContentDescription(texts[position]);
				return image;
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position maps straight into SCREENS; with its single entry, the first
				// tile opens FavoriteActivity.
				startActivity(new Intent(SelectActivity.this, SCREENS[position]));
			}
		});
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
