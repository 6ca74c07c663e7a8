/*
 * Stand-in for the Firebase Realtime Database client: a path into the JSON tree that
 * FirebaseDatabase reads from its file. A listener gets the node as the file holds it when the
 * listener is added, on the main thread, after the call returns; a value listener that has been
 * removed by then gets nothing.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    private static final Set<ValueEventListener> listening = new HashSet<>();

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] more = pathString.replaceAll("^/+|/+$", "").split("/+");
        String[] joined = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, joined, path.length, more.length);
        return new DatabaseReference(joined);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listening.add(listener);
        deliver(listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    private void deliver(final ValueEventListener listener, final boolean once) {
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        String file = FirebaseDatabase.getInstance().file();
        try {
            String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
            snapshot = new DataSnapshot(new JSONObject(text));
            for (String key : path) {
                snapshot = snapshot.child(key);
            }
        } catch (Exception e) {
            error = new DatabaseError("Cannot read database file " + file + ": " + e);
        }
        final DataSnapshot result = snapshot;
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!once && !listening.contains(listener)) {
                    return;
                }
                if (failure != null) {
                    listener.onCancelled(failure);
                } else {
                    listener.onDataChange(result);
                }
            }
        });
    }
}
