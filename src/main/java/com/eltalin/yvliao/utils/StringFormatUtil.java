package com.eltalin.yvliao.utils;

import java.util.Map;

/**
 * 模板填充: 把 {key} 换成 map 中对应的值
 */
public class StringFormatUtil {

    public static String format(String template, Map<String, String> params) {
        String result = template;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result = result.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return result;
    }
}
