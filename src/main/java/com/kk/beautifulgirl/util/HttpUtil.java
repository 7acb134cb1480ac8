/*
 * Fetches over plain URL streams and turns the server's list JSON into PictureInfo objects.
 * getPictureInfos reads a JsonDataInfo whose host is put in front of every relative cover and
 * picture path, so the results carry whole URLs ready to display.
 */
package com.kk.beautifulgirl.util;

import com.google.gson.Gson;
import com.kk.beautifulgirl.domain.JsonDataInfo;
import com.kk.beautifulgirl.domain.JsonListInfo;
import com.kk.beautifulgirl.domain.PictureInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class HttpUtil {

	/**
	 * GET请求，返回响应体
	 */
	public static InputStream getStream(String url) throws IOException {
		return new URL(url).openStream();
	}

	/**
	 * 把服务器返回的json解析成图集列表
	 */
	public static ArrayList<PictureInfo> getPictureInfos(InputStream in) throws IOException {
		JsonDataInfo data = new Gson().fromJson(new InputStreamReader(in, "utf-8"), JsonDataInfo.class);
		// The stream is closed here once parsing returns, so callers that pass it in don't close
		// it themselves.
		in.close();
		ArrayList<PictureInfo> infos = new ArrayList<PictureInfo>();
		for (JsonListInfo item : data.getList()) {
			String[] allUrl = new String[item.getPics().size()];
			for (int i = 0; i < allUrl.length; i++) {
				// The parts are plainly joined: a host H and the path /pic/1.jpg give H/pic/1.jpg.
				// Exactly one side must therefore hold the separating slash.
				allUrl[i] = data.getHost() + item.getPics().get(i);
			}
			// The cover gets the same host prefix as the pictures, and the gallery id passes
			// through unchanged.
			infos.add(new PictureInfo(item.getId(), data.getHost() + item.getCover(), allUrl));
		}
		return infos;
	}
}
