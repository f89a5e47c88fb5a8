/*
 * Lists activity display kinds, each paired with a string value that code in this package can read
 * through getValue.
 */
package com.zalrito.aplan.view.main;

public enum ActivityType {

	AD("ad"), NORMAL("normal"), SQUARE("square_pic"), PROMOTE("promote");

	private final String value;

	final String getValue() {
		return this.value;
	}

	ActivityType(String value) {
		this.value = value;
	}
}
