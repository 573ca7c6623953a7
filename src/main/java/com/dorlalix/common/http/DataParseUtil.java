package com.dorlalix.common.http;

import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson-based parsing for the HttpClient stack. Every parse returns null for empty or malformed
 * input instead of throwing.
 */
public final class DataParseUtil {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private DataParseUtil() {
    }

    /** The shared Gson used for the paged list entities. */
    public static Gson getDataGson() {
        return GSON;
    }

    /** Parses one JSON object into {@code cls}; null when json is empty or not valid. */
    public static <T> T parseObject(String json, Class<T> cls) {
        if (json == null || json.isEmpty() || cls == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            HttpLog.INSTANCE.e("DataParseUtil", "parseObject: " + e);
            return null;
        }
    }

    /** Parses JSON into a generic type, e.g. a ParameterizedType for {@code List<T>}. */
    public static <T> T parseObject(String json, Type type) {
        return fromJson(json, type);
    }

    /** Same as {@link #parseObject(String, Type)}. */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty() || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            HttpLog.INSTANCE.e("DataParseUtil", "fromJson: " + e);
            return null;
        }
    }

    /** Parses a JSON array whose elements are {@code cls}; null when json is not an array. */
    public static <T> ArrayList<T> parseToArrayList(String json, Class<T> cls) {
        if (json == null || json.isEmpty() || cls == null) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            if (!element.isJsonArray()) {
                return null;
            }
            JsonArray array = element.getAsJsonArray();
            ArrayList<T> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                list.add(GSON.fromJson(item, cls));
            }
            return list;
        } catch (RuntimeException e) {
            HttpLog.INSTANCE.e("DataParseUtil", "parseToArrayList: " + e);
            return null;
        }
    }

    /**
     * Flat XML mapping: for each element under the root, a declared field of {@code cls} with the
     * element's name is set from its text (String, int, long, double, float or boolean).
     */
    public static <T> T parseXml(String xml, Class<T> cls) {
        if (xml == null || xml.isEmpty() || cls == null) {
            return null;
        }
        try {
            T result = cls.newInstance();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int depth = 0;
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    depth++;
                    name = depth == 2 ? parser.getName() : null;
                } else if (event == XmlPullParser.TEXT && name != null) {
                    setField(result, name, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    depth--;
                    name = null;
                }
            }
            return result;
        } catch (Exception e) {
            HttpLog.INSTANCE.e("DataParseUtil", "parseXml: " + e);
            return null;
        }
    }

    private static void setField(Object target, String name, String text) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (Modifier.isStatic(field.getModifiers())) {
                    return;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                String value = text.trim();
                if (type == String.class) {
                    field.set(target, text);
                } else if (type == int.class || type == Integer.class) {
                    field.set(target, Integer.valueOf(value));
                } else if (type == long.class || type == Long.class) {
                    field.set(target, Long.valueOf(value));
                } else if (type == double.class || type == Double.class) {
                    field.set(target, Double.valueOf(value));
                } else if (type == float.class || type == Float.class) {
                    field.set(target, Float.valueOf(value));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(target, Boolean.valueOf(value));
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return;
            }
        }
    }
}
