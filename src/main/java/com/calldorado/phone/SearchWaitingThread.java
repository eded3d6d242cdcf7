/*
 * Runs a task after a caller search on a thread of its own, tracked in ReceiverState.threadPool.
 */
package com.calldorado.phone;

import com.calldorado.receivers.chain.ReceiverState;

/**
 * Waits in ReceiverState.threadPool while a caller search is out, then runs its task unless it was taken out of the pool
 * meanwhile; it leaves the pool once the task ran.
 */
public class SearchWaitingThread extends WaitingThread {
    private final Runnable task;

    public SearchWaitingThread(String logTag, String label, Runnable task) {
        super(logTag, label);
        this.task = task;
    }

    /** Adds a waiting thread for the task to the pool and starts it. */
    public static void runAfterSearch(String logTag, String label, Runnable task) {
        SearchWaitingThread thread = new SearchWaitingThread(logTag, label, task);
        // Added before start, so run finds it in the pool unless something removed it first.
        ReceiverState.threadPool.add(thread);
        thread.start();
    }

    @Override
    public void run() {
        // WaitingThread.run comes first; the task runs only after it returns.
        super.run();
        // Removal from the pool or an interrupt cancels the task; either way the thread leaves the
        // pool on the next line.
        if (ReceiverState.threadPool.contains(this) && !isInterrupted()) task.run();
        ReceiverState.threadPool.remove(this);
    }
}
