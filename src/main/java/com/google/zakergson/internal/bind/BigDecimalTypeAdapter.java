/*
 * Converts between JSON and BigDecimal, turning a JSON null into a Java null on read and handing
 * values to the JsonWriter on write.
 */
package com.google.zakergson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Adapter for BigDecimal class. Converts BigDecimal to/from JSON
 */
public final class BigDecimalTypeAdapter extends TypeAdapter<BigDecimal> {

	public final BigDecimal read(JsonReader in) throws IOException {
		// A null token is consumed before returning, so the reader is positioned on the next
		// token.
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		try {
			// Reading the token as text keeps every digit without passing through a double; text
			// such as "abc" throws NumberFormatException, which is rethrown as
			// JsonSyntaxException.
			return new BigDecimal(in.nextString());
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		}
	}

	public final void write(JsonWriter out, BigDecimal value)
			throws IOException {
		out.value(value);
	}

}
