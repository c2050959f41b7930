// Stand-in for Firebase Storage's StorageReference (firebase-storage is not served here): a path
// in a bucket whose objects are files on this machine; putBytes writes the file, getDownloadUrl
// answers its file: URL.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {
    private final File root;
    private final String bucket;
    private final String path;

    StorageReference(File root, String bucket, String path) {
        this.root = root;
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        if (child.isEmpty()) {
            return this;
        }
        return new StorageReference(root, bucket, path.isEmpty() ? child : path + "/" + child);
    }

    public UploadTask putBytes(byte[] bytes) {
        return putBytes(bytes, null);
    }

    /** The metadata is not kept: nothing reads it back. */
    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        File file = file();
        try {
            File parent = file.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, Uri.fromFile(file))));
        } catch (IOException e) {
            // A write failure surfaces as the IOException itself, where the real SDK fails with a
            // StorageException.
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("No object at " + this));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file() {
        return path.isEmpty() ? root : new File(root, path);
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
