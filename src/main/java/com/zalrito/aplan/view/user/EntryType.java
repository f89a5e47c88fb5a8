/*
 * Three entry kinds, each carrying the lowercase string that getValue returns.
 */
package com.zalrito.aplan.view.user;

public enum EntryType
{
	NORMAL("normal"),
	WEBVIEW("webview"),
	COLLECT("collect");
	
	EntryType(String name)
	{
		this.value = name;
	}
	
	String value;

	public final String getValue() {
		return value;
	}
}
