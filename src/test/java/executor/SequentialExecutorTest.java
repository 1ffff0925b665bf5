/*
 * Checks SequentialExecutor, which hands a single worker to its delegate and runs queued tasks
 * from it one at a time. Collecting the worker in a deque lets the test decide when it runs.
 */
package executor;

import static org.junit.Assert.*;

import app.executor.SequentialExecutor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import org.junit.Test;

public class SequentialExecutorTest {
    @Test
    public void runsTasksOneAtATimeInOrder() {
        ArrayDeque<Runnable> delegate = new ArrayDeque<>();
        SequentialExecutor executor = new SequentialExecutor(delegate::add);
        List<String> ran = new ArrayList<>();
        executor.execute(() -> {
            ran.add("a");
            executor.execute(() -> ran.add("d"));
        });
        executor.execute(() -> {
            throw new RuntimeException("b");
        });
        executor.execute(() -> ran.add("c"));
        // Three tasks were queued, but only one worker reached the delegate.
        assertEquals(1, delegate.size());
        // One run drains the queue. "b" throws but "c" still runs, and "d", queued from inside
        // "a", runs last in the same pass.
        delegate.poll().run();
        assertEquals(List.of("a", "c", "d"), ran);
        assertTrue(delegate.isEmpty());
        assertEquals("SequentialExecutorWorker{state=IDLE}", executor.worker.toString());
        assertThrows(NullPointerException.class, () -> executor.execute(null));
    }

    @Test
    public void rejectedTaskIsRethrownAndDropped() {
        SequentialExecutor executor = new SequentialExecutor(r -> {
            throw new RejectedExecutionException();
        });
        assertThrows(RejectedExecutionException.class, () -> executor.execute(() -> { }));
        // When the delegate rejects the worker, the exception reaches the caller and the task is
        // taken back out of the queue.
        assertTrue(executor.queue.isEmpty());
    }
}
