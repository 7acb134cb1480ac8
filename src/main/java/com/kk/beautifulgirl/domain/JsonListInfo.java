/*
 * Holds one gallery as the server's list JSON describes it. With no setters, the fields are filled
 * by reflection, and the cover and pics paths are relative: HttpUtil prefixes them with the
 * response's host.
 */
package com.kk.beautifulgirl.domain;

import java.util.ArrayList;

/**
 * 服务器返回的一个图集
 */
public class JsonListInfo {
	/**
	 * 图集ID
	 */
	private String id;
	/**
	 * 封面图片路径
	 */
	private String cover;
	/**
	 * 图集中各图片路径
	 */
	private ArrayList<String> pics;

	public String getId() {
		return id;
	}

	public String getCover() {
		return cover;
	}

	public ArrayList<String> getPics() {
		return pics;
	}

	@Override
	public String toString() {
		return "id:" + id + "  cover:" + cover + "  pics:" + pics;
	}

}
