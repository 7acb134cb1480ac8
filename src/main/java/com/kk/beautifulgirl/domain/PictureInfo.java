/*
 * Holds a gallery's id, its cover URL and the URLs of every picture in it, and passes them between
 * screens as a Parcelable. It has no setters. writeToParcel and CREATOR must keep the same field
 * order (id, cover, then the array), because a parcel is read back by position, not by name.
 */
package com.kk.beautifulgirl.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图集对象
 */
public class PictureInfo implements Parcelable {
	/**
	 * 图集ID
	 */
	private String pictureId;
	/**
	 * 封面图片URL
	 */
	private String pictureUrl;
	/**
	 * 图集中各图片URL
	 */
	private String[] allUrl;

	public PictureInfo(String pictureId, String pictureUrl, String[] allUrl) {
		this.pictureId = pictureId;
		this.pictureUrl = pictureUrl;
		this.allUrl = allUrl;
	}

	public String getPictureId() {
		return pictureId;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String[] getAllUrl() {
		return allUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pictureId);
		dest.writeString(pictureUrl);
		dest.writeStringArray(allUrl);
	}

	public static final Parcelable.Creator<PictureInfo> CREATOR = new Parcelable.Creator<PictureInfo>() {
		@Override
		public PictureInfo createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString yields pictureId and
			// the second pictureUrl, matching the write order above.
			return new PictureInfo(source.readString(), source.readString(), source.createStringArray());
		}

		@Override
		public PictureInfo[] newArray(int size) {
			return new PictureInfo[size];
		}
	};

}
