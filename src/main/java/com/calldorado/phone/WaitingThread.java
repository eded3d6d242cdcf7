/*
 * Base thread that, when run, waits on the monitor of ReceiverState.lock while
 * ReceiverState.searchRequestActive is true, stopping early if interrupted; the label names it in
 * ThreadList.
 */
package com.calldorado.phone;

import ads.Logger;

import com.calldorado.receivers.chain.ReceiverState;

public abstract class WaitingThread extends Thread {

    private static final String TAG = WaitingThread.class.getSimpleName();

    private String logTag;
    private String label;

    protected WaitingThread(String logTag, String label) {
        this.logTag = logTag;
        this.label = label;
    }

    @Override
    public synchronized void start() {
        Logger.info(logTag, "Starting thread");
        super.start();
    }

    @Override
    public void run() {
        super.run();

        Logger.info(logTag, "Lock - locked=" + ReceiverState.lock.isLocked() + ", holdCount=" + ReceiverState.lock.getHoldCount() + ", isFair=" + ReceiverState.lock.isFair() + ", tryLock=" + ReceiverState.lock.tryLock() + ", queueLength=" + ReceiverState.lock.getQueueLength());
        // tryLock in the log line above can take the lock for this thread, so it is released here
        // before waiting on the monitor.
        if (ReceiverState.lock.isHeldByCurrentThread()) ReceiverState.lock.unlock();
        Logger.info(logTag, "searchRequestActive=" + ReceiverState.searchRequestActive + ", isInterrupted=" + isInterrupted());
        synchronized (ReceiverState.lock) {
            Logger.info(logTag, "Synchronized with lock");
            while (ReceiverState.searchRequestActive && !isInterrupted()) {
                try {
                    Logger.info(logTag, "Waiting...");
                    // Returns on notify or notifyAll on the lock object, or spuriously; the loop
                    // rechecks the flag each time.
                    ReceiverState.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Catching the exception clears the interrupt flag, so it is set again to let
                    // the loop condition end the wait.
                    interrupt();
                }
            }
            Logger.info(logTag, " runner() called");
        }

    }

    @Override
    public void interrupt() {
        super.interrupt();
        Logger.warn(logTag, "Interrupting");
    }

    public final String getLabel() { return label; }

}
