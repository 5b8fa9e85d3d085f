package com.gardavik.sql.base;

import org.json.JSONObject;

/**
 * 记录与json之间的转换
 */
public interface JsonHelper {
	/**
	 * 从json解析数据
	 */
	public void readWithJson(JSONObject js);

	/**
	 * 转为json
	 */
	public JSONObject writeWithJson();
}
