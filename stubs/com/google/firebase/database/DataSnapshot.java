/*
 * Stand-in for the Firebase Realtime Database client: one node of the JSON tree. A missing node
 * has a null value and no children; children are walked in Firebase's key order (integer keys
 * first, numerically, then the others as strings).
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String name) {
        Object child = null;
        if (value instanceof JSONObject) {
            child = ((JSONObject) value).opt(name);
        } else if (value instanceof JSONArray && name.matches("\\d+")) {
            child = ((JSONArray) value).opt(Integer.parseInt(name));
        }
        return new DataSnapshot(child);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                keys.add(String.valueOf(i));
            }
        }
        Collections.sort(keys, (a, b) -> {
            boolean ia = a.matches("-?\\d{1,9}"), ib = b.matches("-?\\d{1,9}");
            if (ia && ib) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            if (ia != ib) return ia ? -1 : 1;
            return a.compareTo(b);
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String k : keys) {
            DataSnapshot c = child(k);
            if (c.value != null) {
                children.add(c);
            }
        }
        return children;
    }

    /** The node's value as the file holds it (a JSON object or array for a node with children). */
    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return (T) value.toString();
        }
        if (type == Integer.class) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        return type.cast(value);
    }
}
