/*
 * Declares a single no-argument factory method that returns a new instance of T.
 */
package com.google.zakergson.internal;

public interface ObjectConstructor<T> {
	public T construct();
}
