/*
 * Builds the picture server's list and next request URLs by string concatenation. host is a
 * mutable static, so reassigning it redirects every later request.
 */
package com.kk.beautifulgirl.util;

/**
 * 拼接请求图片服务器的地址
 */
public class ParamUtil {
	/**
	 * 图片服务器地址：本机上的图片服务器
	 */
	public static String host = "http://127.0.0.1:8089";

	/**
	 * 某分类从offset起的一页图集
	 */
	public static String urlPath(int cId, int offset, boolean newest, int page, String deviceId, long time) {
		// Asks for one page of a category starting at offset. deviceId is appended as is, without
		// URL encoding.
		return host + "/list?cid=" + cId + "&offset=" + offset + "&newest=" + newest + "&page=" + page
				+ "&device=" + deviceId + "&time=" + time;
	}

	/**
	 * 图集pictureId之后的count个图集
	 */
	public static String urlPath(int cId, int pictureId, boolean newest, int page, String deviceId, int count,
			long time) {
		// This overload takes an extra int count before time and asks the next endpoint for the
		// galleries that follow pictureId.
		return host + "/next?cid=" + cId + "&id=" + pictureId + "&newest=" + newest + "&page=" + page
				+ "&device=" + deviceId + "&count=" + count + "&time=" + time;
	}
}
