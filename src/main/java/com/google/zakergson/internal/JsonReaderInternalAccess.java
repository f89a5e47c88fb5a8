package com.google.zakergson.internal;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Static accesses to JsonReader internals for use by other
 * internal packages.
 */
public abstract class JsonReaderInternalAccess {

	/**
	 * Null until assigned; any call through it before then fails with NullPointerException.
	 */
	public static JsonReaderInternalAccess INSTANCE;

	public abstract void promoteNameToValue(JsonReader reader)
			throws IOException;
}
