/*
 * Mutable holder for one server response: the source host, a total kept as a string, a params
 * object, and the list of picture entries. Each field has a getter and setter, and toString joins
 * all four into one line for logging.
 */
package com.kk.beautifulgirl.domain;

import java.util.ArrayList;

/**
 * 服务器返回的json对象
 */
public class JsonDataInfo {
	/**
	 * 图片来源网址
	 */
	private String host;
	/**
	 * 图片总数量
	 */
	private String total;
	private JsonParamsInfo params;
	/**
	 * 包含图片信息的对象
	 */
	private ArrayList<JsonListInfo> list;

	public JsonDataInfo(String host, String total, JsonParamsInfo params, ArrayList<JsonListInfo> list) {
		super();
		this.host = host;
		this.total = total;
		this.params = params;
		this.list = list;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public JsonParamsInfo getParams() {
		return params;
	}

	public void setParams(JsonParamsInfo params) {
		this.params = params;
	}

	public ArrayList<JsonListInfo> getList() {
		return list;
	}

	public void setList(ArrayList<JsonListInfo> list) {
		this.list = list;
	}

	public JsonDataInfo() {
		super();
	}

	@Override
	public String toString() {
		// params and list must be non-null here, because their toString methods are called
		// directly; the no-argument constructor leaves both null.
		StringBuffer sb = new StringBuffer();
		sb.append("host:" + host);
		sb.append("  total:" + total);
		sb.append("  params:" + params.toString());
		sb.append("  JsonListInfo:" + list.toString());
		return sb.toString();
	}

}
