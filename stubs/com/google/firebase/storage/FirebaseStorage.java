// Stand-in for Firebase Storage's FirebaseStorage (com.google.firebase:firebase-storage is not
// served here). Objects are files on this machine, under <java.io.tmpdir>/firebase-storage/<bucket>/.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Takes a gs://bucket/path address. */
    public StorageReference getReferenceFromUrl(String url) {
        if (url == null || !url.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// storage address: " + url);
        }
        String rest = url.substring("gs://".length());
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        File root = new File(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"), bucket);
        return new StorageReference(root, bucket, path);
    }
}
