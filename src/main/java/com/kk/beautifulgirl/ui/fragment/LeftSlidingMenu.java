/*
 * Lists the left-menu entries from the slidingmenu_content string array and swaps the main content
 * when one is tapped. onCreateView inflates the layout and wires the ListView, onActivityCreated
 * attaches a LeftMenuAdapter, and onItemClick maps the tapped position to a category id, builds a
 * ContentFragment and hands it to MainActivity.switchContent. The static cur_position records the
 * last tapped row, and the adapter colours that row red and the rest gray on every redraw.
 */
package com.kk.beautifulgirl.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.domain.LeftMenuInfo;
import com.kk.beautifulgirl.ui.activity.MainActivity;

/**
 * @see 左边FragmentActivity的fragment，用来装载左边菜单栏的内容
 * 
 */
public class LeftSlidingMenu extends Fragment implements AdapterView.OnItemClickListener
{
	private static final String TAG = "LeftSlidingMenu";

	private ListView lv_sliding;// 左边菜单栏的ListView对象
	private LeftMenuAdapter adapter;// 左边菜单栏内容的Adapter
	private LayoutInflater inflater;
	private Context context;
	private String tag = "test";
	private LeftMenuInfo leftMenuInfo;
	private View view;
	/**
	 * Static, so the highlighted row is shared by every instance and outlives any one fragment; it
	 * starts at 0, which highlights the first entry before any tap.
	 */
	public static int cur_position;
	private int time = 0;

	private void initView()
	{
		lv_sliding = (ListView) view.findViewById(R.id.lv_left_sliding_content);
		lv_sliding.setOnItemClickListener(this);
		leftMenuInfo = new LeftMenuInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		
		context = getActivity();
		view = LayoutInflater.from(context).inflate(
				R.layout.left_slidingmenu_content, null);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// lv_sliding is already set here because onCreateView ran initView first.
		String[] content = this.getResources().getStringArray(R.array.slidingmenu_content);
		adapter = new LeftMenuAdapter(context, content);
		lv_sliding.setAdapter(adapter);
		lv_sliding.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	}

	/**
	 * 每当点击左边的菜单栏内容就切换右边的的fragment
	 * 
	 * @param fragment
	 */
	private void switchFragment(android.app.Fragment fragment)
	{
		// A detached fragment has no activity, so the tap is ignored; a host other than
		// MainActivity also leaves the content unchanged.
		if (getActivity() == null)
		{
			return;
		}
		else if (getActivity() instanceof MainActivity)
		{
			MainActivity fca = (MainActivity) getActivity();
			fca.switchContent(fragment);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		ContentFragment fragment = null;
		String[] content = this.getResources().getStringArray(
				R.array.slidingmenu_content);
		// Positions 0 to 14 map to category ids 2 to 7, 23, 24 and 28 to 34, with the menu string
		// at that position as title; for example position 6 opens category 23.
		switch (position)
		{
		case 0:
			fragment = new ContentFragment(content[0], 2);
			break;
		case 1:
			fragment = new ContentFragment(content[1], 3);
			break;
		case 2:
			fragment = new ContentFragment(content[2], 4);
			break;
			
		case 3:
			fragment = new ContentFragment(content[3], 5);
			break;
		case 4:
			fragment = new ContentFragment(content[4], 6);
			break;
		case 5:
			fragment = new ContentFragment(content[5], 7);
			break;
			
		case 6:
			fragment = new ContentFragment(content[6], 23);
			break;
		case 7:
			fragment = new ContentFragment(content[7], 24);
			break;
		case 8:
			fragment = new ContentFragment(content[8], 28);
			break;
			
		case 9:
			fragment = new ContentFragment(content[9], 29);
			break;
		case 10:
			fragment = new ContentFragment(content[10], 30);
			break;
		case 11:
			fragment = new ContentFragment(content[11], 31);
			break;
		case 12:
			fragment = new ContentFragment(content[12], 32);
			break;
			
		case 13:
			fragment = new ContentFragment(content[13], 33);
			break;
			
		case 14:
			fragment = new ContentFragment(content[14], 34);
			break;
		}
		// Any position past 14 leaves fragment null, so the content stays as it is.
		if (fragment != null)
		{
			switchFragment(fragment);
		}
		// The highlight moves even when no fragment was built; invalidating the data set makes the
		// list rebind every row so the colours follow cur_position.
		cur_position = position;
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * @see 左边菜单栏内容的adapter
	 * 
	 */
	class LeftMenuAdapter extends BaseAdapter
	{
		private Context context;
		private String[] content;

		public LeftMenuAdapter(Context context, String[] content)
		{
			this.context = context;
			this.content = content;
		}

		@Override
		public int getCount()
		{
			return content.length;
		}

		@Override
		public Object getItem(int position)
		{
			return content[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.left_slidingmenu_content_item, null);
				holder.text = (TextView) convertView
						.findViewById(R.id.tv_slidingmenu_item);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(content[position]);
			// Both branches set selected, pressed and colour, so a recycled row never keeps the
			// highlight of the item it showed before.
			if (position == cur_position)
			{
				holder.text.setSelected(true);
				holder.text.setPressed(true);
				holder.text.setTextColor(Color.RED);
			} else
			{
				holder.text.setSelected(false);
				holder.text.setPressed(false);
				holder.text.setTextColor(Color.GRAY);
			}
			return convertView;
		}

		class ViewHolder
		{
			TextView text;
		}
	}
}
