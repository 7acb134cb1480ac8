/*
 * Value object for one saved favorite picture, pairing its integer id with its address string. It
 * can be built empty and filled through setters, or given both values at once.
 */
package com.kk.beautifulgirl.domain;

/**
 * 收藏中的图片对象
 */
public class FavoriteInfo {
	/**
	 * 图片ID
	 */
	private int picId;
	/**
	 * 图片URL
	 */
	private String pictAddress;

	public int getPicId() {
		return picId;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	public String getPictAddress() {
		return pictAddress;
	}

	public void setPictAddress(String pictAddress) {
		this.pictAddress = pictAddress;
	}

	public FavoriteInfo(int picId, String pictAddress) {
		super();
		this.picId = picId;
		this.pictAddress = pictAddress;
	}

	public FavoriteInfo() {
		super();
	}

}
