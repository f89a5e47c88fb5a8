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

	private static final long serialVersionUID = -1111111111111L;

	/**
	 * 填充json对象
	 */
	public void fillWithJSONObject(JSONObject jsonObject) {

	}

	/**
	 * 转换为map
	 * 
	 * @return map
	 */
	public abstract Map<String, Object> toMap();

}
