package com.eltalin.yvliao.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Jackson 解析 json
 */
public class JacksonUtil {

    /**
     * Unknown fields are ignored, so beans may declare only the fields they read. Malformed json
     * still throws IOException.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T json2pojo(String json, Class<T> clazz) throws IOException {
        return objectMapper.readValue(json, clazz);
    }
}
