package com.zalrito.aplan.model.apimodel;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 基本实体，规范数据json解析方式
 *
 */
public abstract class BasicModel implements Serializable {

	/**
	 * Fixed value; a serialized object only reads back if the value it was written with matches
	 * this one.
	 */
	private static final long serialVersionUID = -1111111111111L;

	/**
	 * 填充json对象
	 */
	public void fillWithJSONObject(JSONObject jsonObject) {

	}

	/**
	 * true, a non-zero number, "Y", "1" and "true" (any case) count as set; anything else does not.
	 */
	protected static boolean optFlag(JSONObject jsonObject, String key) {
		// A missing key gives null here, which fails every check below and so counts as not set.
		Object value = jsonObject.opt(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			// intValue truncates toward zero, so 0.5 counts as not set and 2 counts as set.
			return ((Number) value).intValue() != 0;
		}
		if (value instanceof String) {
			String s = ((String) value).trim();
			return "Y".equalsIgnoreCase(s) || "1".equals(s) || "true".equalsIgnoreCase(s);
		}
		return false;
	}

	/**
	 * 转换为map
	 * 
	 * @return map
	 */
	public abstract Map<String, Object> toMap();

}
