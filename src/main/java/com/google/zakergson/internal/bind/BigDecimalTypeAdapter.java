package com.google.zakergson.internal.bind;

import com.google.zakergson.JsonSyntaxException;
import com.google.zakergson.TypeAdapter;
import com.google.zakergson.stream.JsonReader;
import com.google.zakergson.stream.JsonToken;
import com.google.zakergson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Adapter for BigDecimal class. Converts BigDecimal to/from JSON
 */
public final class BigDecimalTypeAdapter extends TypeAdapter<BigDecimal> {

	public final BigDecimal read(JsonReader in) throws IOException {
		// A JSON null must be consumed with nextNull so the reader moves past it; it reads as a
		// null BigDecimal.
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		// Malformed numeric text reaches callers as JsonSyntaxException rather than
		// NumberFormatException.
		try {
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
