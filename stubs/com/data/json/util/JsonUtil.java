package com.data.json.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Collection;

/**
 * Stand-in for the maker's JSON helper (not served): hands on to Jackson. Text that does not
 * parse, or an object that does not write, gives null.
 */
public class JsonUtil {
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** e.g. fromJsonCollection("[\"a\"]", ArrayList.class, String.class) */
    @SuppressWarnings("rawtypes")
    public static <C extends Collection> C fromJsonCollection(String json, Class<C> type, Class<?> item) {
        try {
            return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(type, item));
        } catch (Exception e) {
            return null;
        }
    }
}
