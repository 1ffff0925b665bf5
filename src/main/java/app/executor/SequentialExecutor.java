/*
 * Runs submitted tasks one at a time, in submission order, on top of another Executor. It queues
 * the tasks and submits one shared draining worker to the delegate. Both execute and
 * SequentialExecutorWorker change state and runCount only while holding the queue's lock.
 */
package app.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor delegate;
    /**
     * Holds pending tasks and also serves as the lock for state and runCount.
     */
    public final ArrayDeque queue = new ArrayDeque();
    public int state = 1;
    /**
     * Incremented each time a drain starts, which lets execute tell whether its submitted worker
     * has begun.
     */
    public long runCount = 0;
    public final SequentialExecutorWorker worker = new SequentialExecutorWorker(this, 0);

    public SequentialExecutor(Executor executor) {
        java.util.Objects.requireNonNull(executor);
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        java.util.Objects.requireNonNull(runnable);
        long oldRunCount;
        SequentialExecutorWorker sequentialExecutorWorker;
        synchronized (this.queue) {
            int current = this.state;
            // State 3 or 4 means a drain is already scheduled or running and will pick this task
            // up, so the task is only queued.
            if (current == 4 || current == 3) {
                this.queue.add(runnable);
                return;
            }
            oldRunCount = this.runCount;
            // The task is wrapped in its own object so that, if submission fails, this exact entry
            // can be removed again.
            sequentialExecutorWorker = new SequentialExecutorWorker(this, runnable);
            this.queue.add(sequentialExecutorWorker);
            this.state = 2;
        }
        try {
            this.delegate.execute(this.worker);
        } catch (Error | RuntimeException e) {
            synchronized (this.queue) {
                int current = this.state;
                // The task is withdrawn only if no drain has started. A RejectedExecutionException
                // is swallowed only when the task was already taken; every other failure reaches
                // the caller.
                boolean removed = (current == 1 || current == 2) && this.queue.removeLastOccurrence(sequentialExecutorWorker);
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
                return;
            }
        }
        // The worker already picked up the queue.
        if (this.state != 2) {
            return;
        }
        synchronized (this.queue) {
            // For example, with oldRunCount 5 and runCount still 5, the worker has not started, so
            // state becomes 3; a started drain would have made runCount 6.
            if (this.runCount == oldRunCount && this.state == 2) {
                this.state = 3;
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.delegate + "}";
    }
}
