/*
 * Task that unregisters a listener from a client connection by its key and then completes its task
 * source with false.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerRemovalTask extends ListenerTask {

    public final ListenerRegistration.Key apiKey;

    public ListenerRemovalTask(ListenerRegistration.Key apiKey, TaskCompletionSource taskCompletionSource) {
        super(4, taskCompletionSource);
        this.apiKey = apiKey;
    }

    @Override
    public final void track(ResultTracker tracker, boolean flag) {
    }

    @Override
    public final Feature[] getRequiredFeatures(ClientConnection connection) {
        // Returns null for any key, so this removal requires no features.
        RunnableHolder runnableHolder = (RunnableHolder) connection.getRegisteredListeners().get(this.apiKey);
        return null;
    }

    @Override
    public final boolean isAutoResolvable(ClientConnection connection) {
        // Returns false for any key, so this task is never treated as auto-resolvable.
        RunnableHolder runnableHolder = (RunnableHolder) connection.getRegisteredListeners().get(this.apiKey);
        return false;
    }

    @Override
    public final void execute(ClientConnection connection) {
        // Removes the entry stored under apiKey. trySetResult does not throw if the task was
        // already completed, and the result set here is always false.
        RunnableHolder runnableHolder = (RunnableHolder) connection.getRegisteredListeners().remove(this.apiKey);
        this.taskSource.trySetResult(Boolean.FALSE);
    }
}
