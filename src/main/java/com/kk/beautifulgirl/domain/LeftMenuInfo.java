/*
 * Value object for one entry of the sliding side menu. It holds two int values, image and
 * tv_image, with getters, setters and a toString that prints both.
 */
package com.kk.beautifulgirl.domain;

/**
 * 左滑菜单item对象
 */
public class LeftMenuInfo {
	private int image;
	private int tv_image;

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public int getTv_image() {
		return tv_image;
	}

	public void setTv_image(int tv_image) {
		this.tv_image = tv_image;
	}

	public LeftMenuInfo(int image, int tv_image) {
		super();
		this.image = image;
		this.tv_image = tv_image;
	}

	public LeftMenuInfo() {
		super();
	}

	@Override
	public String toString() {
		return "image" + image + "        " + "tv_image" + tv_image;
	}

}
