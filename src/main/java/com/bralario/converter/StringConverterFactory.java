/*
 * Acts as a Retrofit Converter.Factory that claims only String return types and passes every other
 * type on to later factories.
 */
package com.bralario.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Returns String response bodies as they are; declines every other type.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            // string() reads the whole body into memory as one String and closes the body.
            return ResponseBody::string;
        }
        // Returning null tells Retrofit to ask the next registered factory.
        return null;
    }
}
