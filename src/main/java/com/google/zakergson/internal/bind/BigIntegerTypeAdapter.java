/*
 * Converts between JSON and BigInteger, turning a JSON null into a Java null on read and handing
 * values to the JsonWriter on write.
 */
package com.google.zakergson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Adapter for BigInteger class. Converts BigInteger
 * to/from JSON
 */
public final class BigIntegerTypeAdapter extends TypeAdapter<BigInteger> {

	public final BigInteger read(JsonReader in) throws IOException {
		// A null token is consumed before returning, so the reader is positioned on the next
		// token.
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		try {
			// The token is read as text and parsed whole, so "12" gives 12 while "1.5" has a
			// fraction and throws NumberFormatException, rethrown as JsonSyntaxException.
			return new BigInteger(in.nextString());
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		}
	}

	public final void write(JsonWriter out, BigInteger value)
			throws IOException {
		out.value(value);
	}

}
