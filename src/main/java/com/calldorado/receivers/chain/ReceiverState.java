/*
 * Static state shared by the call receiver's threads; the private constructor keeps it from being
 * instantiated.
 */
package com.calldorado.receivers.chain;

import com.calldorado.phone.ThreadList;

import java.util.concurrent.locks.ReentrantLock;

/** State shared by the call receiver and the threads that wait for a caller search. */
public final class ReceiverState {
    /** Threads waiting for a search wait on this lock's monitor; it is notified when the search ends. */
    public static final ReentrantLock lock = new ReentrantLock();
    /**
     * volatile, so a flag changed on the main thread is seen at once by the waiting threads.
     */
    public static volatile boolean searchRequestActive;
    public static volatile boolean searchActive;
    /**
     * Threads waiting to run after a search; SearchWaitingThread adds and removes itself here.
     */
    public static final ThreadList threadPool = new ThreadList();

    private ReceiverState() {
    }
}
