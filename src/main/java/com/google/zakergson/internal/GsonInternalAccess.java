package com.google.zakergson.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Static accesses to Zakergson internals for use by other
 * internal packages.
 */
public abstract class GsonInternalAccess {

	/**
	 * Stays null until some class assigns it, so calling through it before then throws
	 * NullPointerException.
	 */
	public static GsonInternalAccess INSTANCE;

	public abstract <T> TypeAdapter<T> getNextAdapter(Gson gson,
			TypeAdapterFactory skipPast, TypeToken<T> type);
}
