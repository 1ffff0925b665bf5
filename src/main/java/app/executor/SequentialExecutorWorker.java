/*
 * Plays two roles chosen by mode: a thin wrapper around one submitted task, and the draining loop
 * that SequentialExecutor submits to its delegate. The drain claims the executor by setting state
 * 4, then runs queued tasks one by one outside the lock. When the queue is empty it sets state 1
 * and returns. If an Error escapes, run also resets state to 1 before rethrowing, so later
 * submissions can start a new drain.
 */
package app.executor;

import java.util.logging.Level;

public final class SequentialExecutorWorker implements Runnable {
    // 0: wraps a single submitted task, 1: drains the executor's queue
    public int mode;
    public final SequentialExecutor executor;
    public Runnable task;

    public SequentialExecutorWorker(SequentialExecutor sequentialExecutor) {
        this.mode = 1;
        this.executor = sequentialExecutor;
    }

    public SequentialExecutorWorker(SequentialExecutor sequentialExecutor, int unused) {
        this(sequentialExecutor);
    }

    public SequentialExecutorWorker(SequentialExecutor sequentialExecutor, Runnable runnable) {
        this.mode = 0;
        this.executor = sequentialExecutor;
        this.task = runnable;
    }

    public final void drain() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (this.executor.queue) {
                    if (!started) {
                        // Another drain already owns the queue, so this one exits without running
                        // anything.
                        if (this.executor.state == 4) {
                            return;
                        }
                        // The bump lets execute see that its submitted worker has started.
                        this.executor.runCount += 1L;
                        this.executor.state = 4;
                        started = true;
                    }
                    this.task = (Runnable) this.executor.queue.poll();
                    if (this.task == null) {
                        this.executor.state = 1;
                        return;
                    }
                }
                // Clears any interrupt before each task so that one task's interrupt does not
                // carry into the next. The flag is restored when the loop ends.
                interrupted |= Thread.interrupted();
                try {
                    this.task.run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop moves on to the next queued task.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + this.task, e);
                } finally {
                    // Clearing the task lets toString report the executor state instead of a
                    // finished task.
                    this.task = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.task.run();
                return;
            default:
                try {
                    drain();
                    return;
                } catch (Error e) {
                    synchronized (this.executor.queue) {
                        this.executor.state = 1;
                    }
                    throw e;
                }
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return this.task.toString();
            default:
                Runnable runnable = this.task;
                return runnable != null ? "SequentialExecutorWorker{running=" + runnable + "}" : "SequentialExecutorWorker{state=" + text.StateNames.describe(this.executor.state) + "}";
        }
    }
}
