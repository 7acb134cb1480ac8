/*
 * Holds the request parameters as the server read them, every value kept as a string. toString
 * prints all eight as space-separated name:value pairs.
 */
package com.kk.beautifulgirl.domain;

/**
 * 服务器读到的请求参数
 */
public class JsonParamsInfo {
	private String cid;
	private String offset;
	private String id;
	private String newest;
	private String page;
	private String device;
	private String count;
	private String time;

	@Override
	public String toString() {
		return "cid:" + cid + " offset:" + offset + " id:" + id + " newest:" + newest + " page:" + page
				+ " device:" + device + " count:" + count + " time:" + time;
	}

}
