/*
 * Lets Retrofit send JSONObject and Collection bodies as JSON text and read answers as JSONObject.
 * It returns a converter for those types and null for any other, which tells Retrofit to try its
 * next factory.
 */
package com.calldorado.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Writes JSONObject bodies, and collections as JSON arrays; reads answers as JSONObject. */
public final class JsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        Class<?> raw = getRawType(type);
        // The test uses the raw type, so a List<String> and a Set<JSONObject> both qualify.
        if (!JSONObject.class.isAssignableFrom(raw) && !Collection.class.isAssignableFrom(raw)) return null;
        // A collection is wrapped in a JSONArray first, so a list of "a" and "b" is sent as the
        // text ["a","b"] with a JSON content type.
        return value -> RequestBody.create(JSON,
                (value instanceof Collection ? new JSONArray((Collection<?>) value) : value).toString());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != JSONObject.class) return null;
        return body -> {
            try {
                // The whole body is read into one string before it is parsed.
                return new JSONObject(body.string());
            } catch (JSONException e) {
                // Rethrown as IOException so that ApiClient.execute catches it like a network
                // failure and returns null.
                throw new IOException("not a JSON object", e);
            }
        };
    }
}
