/*
 * Collects form parameters in a LinkedHashMap, so they are sent in the order first put. It turns
 * them into a URL-encoded POST entity or a query string in contentEncoding. Strings go in as
 * given, ints and longs as decimal text, and other objects as toString when simple or as Gson JSON
 * otherwise. A bean under a null or empty key is spread by reflection into one parameter per
 * instance field.
 */
package com.loopj.android.http;

import com.google.gson.Gson;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's form parameters for AsyncHttpClient (GET query or POST form). Besides key/value
 * pairs, a bean put under a null or empty key is sent as its fields: one parameter for each
 * field, named as the field; objects and lists inside it go as JSON.
 */
public class RequestParams implements Serializable {

    /**
     * A key put twice keeps its first position but takes the latest value.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private String contentEncoding = "UTF-8";

    public void put(String key, String value) {
        // Null values are dropped rather than sent empty, and a null key becomes the empty key.
        if (value != null) {
            urlParams.put(key == null ? "" : key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, Object value) {
        if (value == null) {
            return;
        }
        // With a real key, a List or nested bean is sent whole as one JSON string.
        if (key != null && !key.isEmpty()) {
            put(key, toText(value));
        } else if (isSimple(value)) {
            // A simple value without a key takes the empty key and replaces any earlier keyless
            // value.
            urlParams.put("", value.toString());
        } else {
            putFields(value);
        }
    }

    private void putFields(Object bean) {
        // Walks from the runtime class up to Object, so a subclass field is put before an
        // inherited field of the same name, and the inherited one then overwrites its value.
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Skips static constants and synthetic fields, such as an inner class's reference
                // to its outer instance.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // Recursing into put with the field name means null fields are left out and
                    // object-valued fields become JSON.
                    put(field.getName(), field.get(bean));
                } catch (IllegalAccessException e) {
                    // The exception is rethrown unchecked, so callers of put need no catch.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static boolean isSimple(Object value) {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum;
    }

    private static String toText(Object value) {
        return isSimple(value) ? value.toString() : new Gson().toJson(value);
    }

    public void setContentEncoding(String encoding) {
        this.contentEncoding = encoding;
    }

    public HttpEntity getEntity(ResponseHandlerInterface progressHandler) throws IOException {
        // Same pairs and encoding as getParamString, sent as a form body.
        return new UrlEncodedFormEntity(getParamsList(), contentEncoding);
    }

    protected List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    protected String getParamString() {
        // For example, a=1 and b="x y" give a=1&b=x+y.
        return URLEncodedUtils.format(getParamsList(), contentEncoding);
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
