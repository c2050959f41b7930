// Stand-in for Firebase Storage's UploadTask (firebase-storage is not served here): a Task of an
// upload that the StorageReference stand-in has already written to disk. It hands every call on to
// a completed play-services Task.
package com.google.firebase.storage;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Forwards every listener and result call to the task it is given and returns itself from each
 * listener call; unlike Firebase's UploadTask, it runs no upload of its own and has no pause,
 * resume, cancel or progress listener, and its snapshot gives only the reference and a download
 * URL, not bytes transferred or metadata.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    public static class TaskSnapshot {
        private final StorageReference storage;
        private final Uri downloadUrl;

        TaskSnapshot(StorageReference storage, Uri downloadUrl) {
            this.storage = storage;
            this.downloadUrl = downloadUrl;
        }

        public StorageReference getStorage() {
            return storage;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }

    private final Task<TaskSnapshot> done;

    UploadTask(Task<TaskSnapshot> done) {
        this.done = done;
    }

    @Override public Task<TaskSnapshot> addOnFailureListener(OnFailureListener l) { done.addOnFailureListener(l); return this; }
    @Override public Task<TaskSnapshot> addOnFailureListener(Activity a, OnFailureListener l) { done.addOnFailureListener(a, l); return this; }
    @Override public Task<TaskSnapshot> addOnFailureListener(Executor e, OnFailureListener l) { done.addOnFailureListener(e, l); return this; }
    @Override public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> l) { done.addOnSuccessListener(l); return this; }
    @Override public Task<TaskSnapshot> addOnSuccessListener(Activity a, OnSuccessListener<? super TaskSnapshot> l) { done.addOnSuccessListener(a, l); return this; }
    @Override public Task<TaskSnapshot> addOnSuccessListener(Executor e, OnSuccessListener<? super TaskSnapshot> l) { done.addOnSuccessListener(e, l); return this; }
    @Override public Task<TaskSnapshot> addOnCompleteListener(OnCompleteListener<TaskSnapshot> l) { done.addOnCompleteListener(l); return this; }
    @Override public Task<TaskSnapshot> addOnCompleteListener(Activity a, OnCompleteListener<TaskSnapshot> l) { done.addOnCompleteListener(a, l); return this; }
    @Override public Task<TaskSnapshot> addOnCompleteListener(Executor e, OnCompleteListener<TaskSnapshot> l) { done.addOnCompleteListener(e, l); return this; }
    @Override public Exception getException() { return done.getException(); }
    @Override public TaskSnapshot getResult() { return done.getResult(); }
    @Override public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X { return done.getResult(type); }
    @Override public boolean isCanceled() { return done.isCanceled(); }
    @Override public boolean isComplete() { return done.isComplete(); }
    @Override public boolean isSuccessful() { return done.isSuccessful(); }
}
