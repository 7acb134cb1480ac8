/*
 * Shows the pictures of one set as swipeable pages: onCreateView takes the ViewPager out of the
 * PagerContainer layout and, when a URL array was given, fills it with a MyPagerAdpater that
 * builds one image page per URL and loads it through a shared FinalBitmap. backPictures replaces
 * the fl_content container with a ContentFragment for the stored title and category.
 */
package com.kk.beautifulgirl.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.domain.PictureInfo;
import com.kk.beautifulgirl.ui.activity.PagerContainer;
import com.kk.beautifulgirl.util.Conf;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("ValidFragment")
public class singleImageFragment extends Fragment
{
	private View view;
	private FinalBitmap finalBitmap;
	private String[] all;
	private PictureInfo pictureInfo;
	private PagerContainer mContainer;
	private String title;
	private int cId;
	private String stringExtra;

	@SuppressLint("ValidFragment")
	public singleImageFragment(String[] allUrls, String title, int cid,
			PictureInfo pictureInfo)
	{
		this.all = allUrls;
		this.title = title;
		this.cId = cid;
		this.pictureInfo = pictureInfo;
	}

	@SuppressLint("SdCardPath")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.gallery, null);
		finalBitmap = FinalBitmap.create(getActivity());
		intiView();

		// intiView must run first, since mContainer is only looked up there.
		ViewPager pager = mContainer.getViewPager();
		if (all != null)
		{
			final MyPagerAdpater adapter = new MyPagerAdpater(all, all.length);
			pager.setAdapter(adapter);
			// The offscreen limit equals the page count, so once built every page stays created;
			// with 8 URLs the pager keeps up to 8 pages on each side, which covers them all.
			pager.setOffscreenPageLimit(adapter.getCount());
		}
		// 15 px gaps between pages, and children may draw past the pager's bounds so neighbouring
		// pages can show.
		pager.setPageMargin(15);
		pager.setClipChildren(false);
		pager.setOnPageChangeListener(new GuidePageChangeListener());
		return view;
	}

	private void intiView()
	{
		mContainer = (PagerContainer) view.findViewById(R.id.pager_container);
	}

	public void backPictures(View v)
	{
		// The new ContentFragment reloads its category from page 1.
		Fragment fragment = new ContentFragment(title, cId);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.fl_content, fragment);
		transaction.commit();
	}

	/**
	 * @see 供viewpager调用instantiateItem()服务
	 * 
	 */
	class MyPagerAdpater extends PagerAdapter
	{

		private String[] url;
		private int length;

		public MyPagerAdpater(String[] url, int length)
		{
			this.url = url;
			this.length = length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.gallery_item, null);
			ImageView image = (ImageView) view
					.findViewById(R.id.iv_gallery_item);
			// Loader settings are applied before each page: three threads, a disk cache at
			// Conf.path() of 10,485,760 bytes, and default_i as placeholder.
			finalBitmap.configBitmapLoadThreadSize(3);
			finalBitmap.configDiskCachePath(Conf.path()
					.getAbsolutePath());
			finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
			finalBitmap.configLoadingImage(R.drawable.default_i);
			finalBitmap.display(image, url[position]);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		@Override
		public int getCount()
		{
			return url.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}
	}

	/**
	 * @see 监听viewpager的页面改变情况
	 * 
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// Only logs the selected page; the other callbacks do nothing.
			Log.i("singleImageFragment", "onPageSelected" + position);
		}
	}
}
