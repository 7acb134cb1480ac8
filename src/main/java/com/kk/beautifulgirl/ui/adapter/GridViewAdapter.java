/*
 * Backs a grid of pictures with a list of PictureInfo objects, where each cell's ImageView
 * receives the item's picture URL through a shared FinalBitmap loader. The adapter stores the
 * caller's list reference, so items the caller later adds to that list appear after
 * notifyDataSetChanged.
 */
package com.kk.beautifulgirl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.domain.PictureInfo;
import com.kk.beautifulgirl.util.FileUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class GridViewAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PictureInfo> pictureInfos;
	private FinalBitmap finalBitmap;
	private View pb;

	public GridViewAdapter(Context context,
			ArrayList<PictureInfo> pictureInfos)
	{
		this.context = context;
		this.pictureInfos = pictureInfos;
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount()
	{
		return pictureInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return pictureInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// Rows are inflated only when the grid offers no recycled view; otherwise the ViewHolder
		// stored in the tag saves the findViewById lookups.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gridview_item, null);
			viewHolder.picture = (ImageView) convertView
					.findViewById(R.id.iv_gridview_item);
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.tv_gridview_item);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PictureInfo info = pictureInfos.get(position);
		// Loader settings are set again for every cell: three threads, a small_image disk cache of
		// 10,485,760 bytes, image_no as placeholder, memory cache size 4, and immediate recycling.
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configDiskCachePath(FileUtils.getImageDirectory("small_image"));
		finalBitmap.configDiskCacheSize(1024*1024*10);
		finalBitmap.configLoadingImage(R.drawable.image_no);
		finalBitmap.configMemoryCacheSize(4);
		finalBitmap.configRecycleImmediately(true);
		finalBitmap.display(viewHolder.picture, info.getPictureUrl());
		
		return convertView;
	}

	class ViewHolder
	{
		ImageView picture;
		TextView text;
	}

}
