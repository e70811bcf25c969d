/*
 * Wraps one shared Jackson ObjectMapper to convert objects to and from JSON bytes, strings and
 * maps. Each conversion method prints a caught exception and returns null, so callers must handle
 * null. toCamelCaseKeys separately renames map keys.
 */
package com.im.protocol;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    private static ObjectMapper mapper = new ObjectMapper();
    
    /**
     * Lower-cases each key, then turns every "_x" into "X": "USER_NAME" becomes "user_name" and
     * then "userName". Keys that collide afterwards keep whichever value is put last, and a
     * trailing underscore makes charAt throw.
     */
    public static Map<String, Object> toCamelCaseKeys(Map<String, Object> source) {
        
        Map<String, Object> target = new HashMap<>();
        
        for(Map.Entry<String, Object> pair : source.entrySet()) {
            
            String key = pair.getKey().toLowerCase();
            
            while(key.contains("_")) {
                int i = key.indexOf("_");
                // Subtracting 32 maps an ASCII lowercase letter to its uppercase form.
                char c = (char) (key.charAt(i + 1) - 32);
                key = key.substring(0, i) + c + key.substring(i+2);
            }
            
            target.put(key, pair.getValue());
        }
        
        return target;
    }

    public static byte[] toBytes(Object obj) {
        try {
            return mapper.writeValueAsBytes(obj);
        } catch (JsonProcessingException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static String toJson(Object obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static <T> T fromJson(String json, Class<T> valueType) {
        try {
            return mapper.readValue(json, valueType);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static <T> T convertValue(Map<?, ?> fromValue, Class<T> toValueType) {
        try {
            return mapper.convertValue(fromValue, toValueType);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static <T> T fromBytes(byte[] content, Class<T> valueType) {
        try {
            return mapper.readValue(content, valueType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
