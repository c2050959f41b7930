/*
 * Adapts a plain Executor into a coroutine dispatcher that also supports delays. Tasks run through
 * execute; a rejected task cancels the job in its context and is then sent to the IO dispatcher.
 * Delayed work is scheduled on the executor only when it is a ScheduledExecutorService. Otherwise,
 * or when scheduling is rejected, the delay goes to DefaultExecutor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends ExecutorCoroutineDispatcher implements Delay {
    private final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // With remove-on-cancel enabled, a cancelled delayed task leaves the executor's queue at
        // once instead of staying queued until its time comes.
        if (getExecutor() instanceof ScheduledThreadPoolExecutor) {
            ((ScheduledThreadPoolExecutor) getExecutor()).setRemoveOnCancelPolicy(true);
        }
    }

    private final void reportRejection(CoroutineContext context, RejectedExecutionException cause) {
        JobKt.cancel(context, ExceptionsKt.CancellationException("The task was rejected", cause));
    }

    /**
     * Returns null instead of throwing when the executor refuses the task, after cancelling the
     * job in context; callers treat null as the cue to fall back to DefaultExecutor.
     */
    private final ScheduledFuture scheduleOnExecutor(ScheduledExecutorService scheduledExecutorService, Runnable runnable, CoroutineContext context, long timeMillis) {
        ScheduledFuture scheduledFuture;
        try {
            scheduledFuture = scheduledExecutorService.schedule(runnable, timeMillis, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            reportRejection(context, e);
            scheduledFuture = null;
        }
        return scheduledFuture;
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        ScheduledExecutorService scheduledExecutorService;
        ScheduledFuture scheduledFuture;
        Executor executor = getExecutor();
        if (executor instanceof ScheduledExecutorService) {
            scheduledExecutorService = (ScheduledExecutorService) executor;
        } else {
            scheduledExecutorService = null;
        }
        if (scheduledExecutorService != null) {
            scheduledFuture = scheduleOnExecutor(scheduledExecutorService, block, context, timeMillis);
        } else {
            scheduledFuture = null;
        }
        // Example: a ThreadPoolExecutor is not a ScheduledExecutorService, so a 500 ms timeout
        // gets no future here and is run by DefaultExecutor instead.
        return scheduledFuture != null ? new DisposableFutureHandle(scheduledFuture) : DefaultExecutor.INSTANCE.invokeOnTimeout(timeMillis, block, context);
    }

    @Override
    public void close() {
        ExecutorService executorService;
        Executor executor = getExecutor();
        if (executor instanceof ExecutorService) {
            executorService = (ExecutorService) executor;
        } else {
            executorService = null;
        }
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation) {
        ScheduledExecutorService scheduledExecutorService;
        ScheduledFuture scheduledFuture;
        Executor executor = getExecutor();
        if (executor instanceof ScheduledExecutorService) {
            scheduledExecutorService = (ScheduledExecutorService) executor;
        } else {
            scheduledExecutorService = null;
        }
        if (scheduledExecutorService != null) {
            scheduledFuture = scheduleOnExecutor(scheduledExecutorService, new ResumeUndispatchedRunnable(this, continuation), continuation.getContext(), timeMillis);
        } else {
            scheduledFuture = null;
        }
        if (scheduledFuture != null) {
            // A handler built from the future is registered on the continuation, so cancelling the
            // continuation can cancel the pending future.
            CancellableContinuationKt.invokeOnCancellation(continuation, new CancelFutureOnCancel(scheduledFuture));
        } else {
            DefaultExecutor.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses reference identity of the executor, and hashCode uses identityHashCode to
        // match, so dispatchers over equal but distinct executors are different.
        return (other instanceof ExecutorDispatcher) && ((ExecutorDispatcher) other).getExecutor() == getExecutor();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getExecutor());
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        try {
            Executor executor = getExecutor();
            AbstractTimeSourceKt.getTimeSource();
            executor.execute(block);
        } catch (RejectedExecutionException e) {
            AbstractTimeSourceKt.getTimeSource();
            reportRejection(context, e);
            // a rejected task is handed over to the IO dispatcher
            Dispatchers.getIO().dispatch(context, block);
        }
    }

    @Override
    public Executor getExecutor() {
        return this.executor;
    }

    @Override
    public String toString() {
        return getExecutor().toString();
    }
}
