/*
 * Chooses, per field type, between Cupboard's own handling and JSON text through the injected
 * Gson. create returns null for primitives, enums, String, byte arrays, boxed numbers, Boolean,
 * dates and registered entities, so Cupboard's other converters take those. Any other type gets a
 * GsonFieldConverter bound to that exact Type, so writing and reading use the same generic type.
 */
package io.moj.mobile.android.motion.data.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Date;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.FieldConverterFactory;

/**
 * Stores the fields Cupboard has no column type for (nested objects, lists, maps, arrays) as JSON
 * text. Plain values, strings, dates, enums and byte arrays are left to Cupboard.
 */
public class GsonFieldConverterFactory implements FieldConverterFactory {

    private final Gson gson;

    public GsonFieldConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public FieldConverter<?> create(Cupboard cupboard, Type type) {
        // A Type that is not a Class, such as the ParameterizedType of List<String>, skips these
        // checks and always goes to Gson.
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.isPrimitive() || clazz.isEnum() || clazz == String.class || clazz == byte[].class
                    || Number.class.isAssignableFrom(clazz) || clazz == Boolean.class
                    || Date.class.isAssignableFrom(clazz) || cupboard.isRegisteredEntity(clazz)) {
                return null;
            }
        }
        return new GsonFieldConverter(type);
    }

    private class GsonFieldConverter implements FieldConverter<Object> {
        private final Type type;

        GsonFieldConverter(Type type) {
            this.type = type;
        }

        @Override
        public Object fromCursorValue(Cursor cursor, int columnIndex) {
            // A NULL column comes back as null without reaching Gson, matching the putNull written
            // for a null value.
            return cursor.isNull(columnIndex) ? null : gson.fromJson(cursor.getString(columnIndex), type);
        }

        @Override
        public void toContentValue(Object value, String key, ContentValues values) {
            if (value == null) {
                values.putNull(key);
            } else {
                // Serialising with the declared type rather than the value's runtime class keeps
                // the JSON readable by fromJson with that same type.
                values.put(key, gson.toJson(value, type));
            }
        }

        @Override
        public EntityConverter.ColumnType getColumnType() {
            return EntityConverter.ColumnType.TEXT;
        }
    }
}
