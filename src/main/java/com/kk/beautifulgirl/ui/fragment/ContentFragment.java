/*
 * Shows one picture category as a grid that loads more pages as the user scrolls to the bottom.
 * initView builds the URL for page 1 of category cId, starts an HttpRequestTask and binds a
 * GridViewAdapter to the infos list; the task appends fetched PictureInfo objects to that same
 * list on the main thread and hides the progress views. A touch listener on the surrounding
 * ScrollView starts a new task for the next page when released at the bottom, and tapping a cell
 * opens PageActivity with the picture and the whole loaded list.
 */
package com.kk.beautifulgirl.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.domain.PictureInfo;
import com.kk.beautifulgirl.ui.activity.MainActivity;
import com.kk.beautifulgirl.ui.activity.PageActivity;
import com.kk.beautifulgirl.ui.activity.SelectActivity;
import com.kk.beautifulgirl.ui.adapter.GridViewAdapter;
import com.kk.beautifulgirl.util.HttpUtil;
import com.kk.beautifulgirl.util.ParamUtil;

import java.util.ArrayList;

/**
 * @see 右边菜单栏各项详细界面内容fragment
 * 
 */
@SuppressLint("ValidFragment")
public class ContentFragment extends Fragment implements View.OnClickListener
{
	private String title;
	private Context context;
	private View view;
	private FragmentManager fm;
	private ImageButton backBtn,btnSelect;
	private Intent intent;
	private MainActivity ma;
	private ScrollView sv;
	private LinearLayout ll;
	private TextView ivText;
	private FrameLayout flProgress;
	private LinearLayout llProgress;

	private String url;
	private int page = 1;
	private boolean flag = false;
	private GridViewAdapter adapter;
	private ArrayList<PictureInfo> infos;
	/**
	 * An AsyncTask instance can execute only once. This one serves the first page from initView,
	 * and every later page uses a new task, kept here so that no page loads while one is loading.
	 */
	private HttpRequestTask task = new HttpRequestTask();
	/**
	 * Category id sent in every request URL and passed on to PageActivity.
	 */
	private int cId;
	/**
	 * Read once, when the fragment instance is created, from the static MainActivity.deviceId.
	 */
	private String deviceId = MainActivity.deviceId;

	private GifView gif;
	private LinearLayout ll_gif;
	private static final String TAG = "ContentFragment";
	private GridView gv;

	@SuppressLint("ValidFragment")
	public ContentFragment(String title, int cId)
	{
		this.title = title;
		this.cId = cId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		fm = getFragmentManager();
		ma = (MainActivity) getActivity();
		// The view must exist before initView, which looks up every child in it.
		view = inflater.inflate(R.layout.content_fragment, container, false);
		initView();
		return view;
	}

	private void initView()
	{
		intent = new Intent();
		llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
		backBtn = (ImageButton) view.findViewById(R.id.btn_content);
		backBtn.setOnClickListener(this);

		btnSelect = (ImageButton) view.findViewById(R.id.btn_select);
		btnSelect.setOnClickListener(this);

		context = getActivity();
		sv = (ScrollView) view.findViewById(R.id.sv_content);
		ll = (LinearLayout) view.findViewById(R.id.ll_content);

		ivText = (TextView) view.findViewById(R.id.iv_content_text);
		gif = (GifView) view.findViewById(R.id.gifview);
		ll_gif = (LinearLayout) view.findViewById(R.id.ll_gif_content);

		// The loading gif is sized to 30 dp in pixels both for drawing and in its layout params.
		int gifDip = getConversionDip(30);
		gif.setGifImage(R.drawable.folder_list_footer);
		gif.setShowDimension(gifDip, gifDip);
		gif.setGifImageType(GifView.GifImageType.COVER);
		ViewGroup.LayoutParams lp = gif.getLayoutParams();

		lp.height = gifDip;
		lp.width = gifDip;
		gif.setLayoutParams(lp);
		ivText.setText(title);

		gv = (GridView) view.findViewById(R.id.gv_content);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent(getActivity(), PageActivity.class);
				// position indexes infos, the same list the grid adapter displays.
				PictureInfo pictureInfo = infos.get(position);
				String[] allUrl = pictureInfo.getAllUrl();
				Bundle bundle = new Bundle();

				bundle.putParcelable("pictureInfo", pictureInfo);
				bundle.putParcelableArrayList("infos", infos);
				bundle.putStringArray("allurl", allUrl);
				bundle.putInt("cid", cId);
				bundle.putString("title", title);
				bundle.putString("pictureId", pictureInfo.getPictureId());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});

		if (flag)
		{
			try
			{
				url = ParamUtil.urlPath(
						2,
						0,
						true,
						1,
						deviceId,
						System.currentTimeMillis() / 1000);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} else
		{
			// Each new view starts over at page 1 with offset 0.
			page = 1;
			url = ParamUtil.urlPath(cId, 0, true, page, deviceId,
					System.currentTimeMillis() / 1000);
			flag = false;
		}

		infos = new ArrayList<PictureInfo>();
		task.execute(url);
		// Creating the adapter after execute still works: onPostExecute is posted to the main
		// thread, which is busy running this method, so the result cannot arrive before gv has its
		// adapter.
		adapter = new GridViewAdapter(getActivity(), infos);
		gv.setAdapter(adapter);

		sv.setOnTouchListener(new View.OnTouchListener()
		{
			private int lastY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_UP:
					// Bottom test, for example an inner layout 3000 px tall in a 1200 px scroll
					// view counts as at the bottom once scrollY reaches 1800.
					lastY = sv.getScrollY();
					// reached the bottom with no page loading: load the next page
					if(task.getStatus()==AsyncTask.Status.FINISHED && lastY>=((ll.getHeight() - sv.getHeight()))){
						ll_gif.setVisibility(View.VISIBLE);
						// Offsets step by 27 per page: page 2 asks from offset 27, page 3 from 54.
						page++;
						url = ParamUtil.urlPath(cId, (page-1)*27, true, page, deviceId,
								System.currentTimeMillis() / 1000);
						task = new HttpRequestTask();
						task.execute(url);
						adapter.notifyDataSetChanged();
					}
					break;
				}
				// Returning false leaves the touch to the ScrollView, so scrolling behaves
				// normally.
				return false;
			}
		});

	}

	/**
	 * Converts dp to whole pixels, adding 0.5 before truncating so the value rounds to nearest: 30
	 * dp at density 1.33 gives 39.9 + 0.5 = 40.4, so 40 rather than 39.
	 */
	public int getConversionDip(float dipValue)
	{
		float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_content:
			MainActivity activity = (MainActivity) getActivity();
			// The cast requires the hosting activity to be a MainActivity.
			activity.toggle();
			break;
		case R.id.btn_select:
			// Reuses the Intent created in initView, only setting its target class.
			intent.setClass(getActivity(), SelectActivity.class);
			startActivity(intent);
			break;
		}
	}

	class HttpRequestTask extends
			AsyncTask<String, Integer, ArrayList<PictureInfo>>
	{
		private ArrayList<PictureInfo> pictureInfos;

		@Override
		protected ArrayList<PictureInfo> doInBackground(String... params)
		{
			try
			{
				// Reads the url this task was started with.
				pictureInfos = HttpUtil.getPictureInfos(HttpUtil.getStream(params[0]));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// A failed fetch returns null, since this fresh task's field was never set.
			// onPostExecute then adds nothing and steps the page back, so the next release asks again.
			return pictureInfos;
		}

		@Override
		protected void onPostExecute(ArrayList<PictureInfo> result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				infos.addAll(result);
			} else
			{
				page--;
			}
			// Both progress views are hidden whether or not the fetch succeeded, and the grid is
			// refreshed to show any appended items.
			llProgress.setVisibility(View.GONE);
			ll_gif.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			
			
		}
	}
}
