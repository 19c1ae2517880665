package com.eltalin.yvliao.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Turns response bodies into the response beans with Gson. A body that is not valid JSON for the
 * bean throws Gson's JsonSyntaxException, which MyObserverInHttpResult reports as a format error.
 */
public class CuConvertFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static CuConvertFactory create() {
        return new CuConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Gson maps fields by name, so a bean field must match its JSON key to be filled.
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return gson.fromJson(body.string(), type);
            } finally {
                body.close();
            }
        };
    }
}
