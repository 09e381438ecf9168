/*
 * Acts as a Retrofit Converter.Factory. For every non-String response type it builds a converter
 * from a Gson TypeAdapter, which streams the body's characters into the bean. Retrofit asks the
 * registered factories in order, and the null returned here lets it move on.
 */
package com.bralario.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses JSON response bodies into beans with Gson. String responses are declined so the string
 * factory gets them; an error reply is parsed like any other, callers read getError()/getMsg().
 */
public class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return null;
        }
        // The adapter is looked up once per type, when Retrofit creates the converter, not once
        // per response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                return adapter.read(gson.newJsonReader(body.charStream()));
            } finally {
                // Closing the body in finally releases the connection even when parsing throws on
                // malformed JSON.
                body.close();
            }
        };
    }
}
