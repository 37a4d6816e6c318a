/*
 * Builds Gson instances whose String fields read a JSON null as the empty string; each call
 * creates a new Gson that shares the one adapter.
 */
package com.obvitix.advert.sdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonUtil {

    /**
     * String fields read a JSON null as "", since callers call length() and equals() on them.
     */
    private static final TypeAdapter<String> STRING_ADAPTER = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Example: {"name":null} reads name as "", while writing a null String still emits
            // JSON null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            // nextString also accepts a number token and returns it as text.
            return in.nextString();
        }
    };

    public static Gson getStringGson() {
        return new GsonBuilder().registerTypeAdapter(String.class, STRING_ADAPTER).create();
    }
}
