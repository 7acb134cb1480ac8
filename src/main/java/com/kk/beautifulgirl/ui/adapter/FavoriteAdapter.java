/*
 * Feeds a grid of favourite pictures, one cell per FavoriteInfo, loading each stored address
 * through FinalBitmap into the cell's ImageView. The list is kept by reference, not copied, so
 * after the caller changes it, notifyDataSetChanged shows the new contents.
 */
package com.kk.beautifulgirl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.domain.FavoriteInfo;
import com.kk.beautifulgirl.util.FileUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 收藏列表的adapter
 */
public class FavoriteAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<FavoriteInfo> favoriteInfos;
	private FinalBitmap finalBitmap;

	public FavoriteAdapter(Context context, List<FavoriteInfo> favoriteInfos)
	{
		this.favoriteInfos = favoriteInfos;
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		// Fetched images are cached on disk in the small_image folder under Conf.path();
		// getImageDirectory creates that folder if it is missing.
		finalBitmap.configDiskCachePath(FileUtils.getImageDirectory("small_image"));
		// Each cell shows image_no until its picture has been fetched.
		finalBitmap.configLoadingImage(R.drawable.image_no);
	}

	@Override
	public int getCount()
	{
		return favoriteInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return favoriteInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled cell keeps its inflated layout, and only its image is bound again below.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.gridview_item, null);
		}
		ImageView picture = (ImageView) convertView.findViewById(R.id.iv_gridview_item);
		// The image is bound on every call, recycled or not, so a reused cell is pointed at this
		// position's address.
		finalBitmap.display(picture, favoriteInfos.get(position).getPictAddress());
		return convertView;
	}

}
