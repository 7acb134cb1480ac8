/*
 * Feeds an adapter view from an array of image URLs, one image per item: getView reuses recycled
 * rows through a ViewHolder kept in the row's tag and hands each row's ImageView and URL to one
 * FinalBitmap instance, which downloads the picture and caches it on disk.
 */
package com.kk.beautifulgirl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.util.FileUtils;

import net.tsz.afinal.FinalBitmap;

public class GalleryAdapter extends BaseAdapter
{
	private String[] list=new String[this.i];

	private FinalBitmap finalBitmap;
	private LayoutInflater inflater;
	private Context context;
	private int i;
	public GalleryAdapter(Context context, String[] list, int i)
	{
		this.context = context;
		this.i=i;
		this.list = list;
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount()
	{
		return list.length;
	}

	@Override
	public Object getItem(int position)
	{
		return list[position];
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
			convertView = inflater.inflate(R.layout.gallery_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_gallery_item);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The bitmap settings are applied again before every display call: three loader threads, a
		// disk cache in the big_image directory capped at 1024*1024*10 = 10,485,760 bytes, and
		// default_i shown until the download finishes.
		String url = list[position];
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configDiskCachePath(FileUtils.getImageDirectory("big_image"));
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
		finalBitmap.configLoadingImage(R.drawable.default_i);
		finalBitmap.display(holder.image, url);
		return convertView; 
	}

	class ViewHolder
	{
		ImageView image;
	}
}
