/*
 * Stand-in for the Firebase Realtime Database client (not served here): a small working
 * replacement of its server that reads the whole database as a JSON tree from a local file.
 * The file is named by the system property "firebase.database.file" (default:
 * stubs/database.json). Only the members this app calls are present.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.file";
    public static final String DEFAULT_FILE = "stubs/database.json";

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    String file() {
        return System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
    }
}
