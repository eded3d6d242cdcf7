/*
 * Thread-safe list of WaitingThread objects; getThreadNames joins their labels with trailing
 * spaces, or returns "Empty!" when none are held, and iterates a snapshot, so concurrent changes
 * during the walk do not throw.
 */
package com.calldorado.phone;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThreadList extends CopyOnWriteArrayList<WaitingThread> {

    private static final String TAG = ThreadList.class.getSimpleName();

    final public String getThreadNames() {
        StringBuilder sb = new StringBuilder();

        if (isEmpty()) {
            sb.append("Empty!");
        } else {
            Iterator<WaitingThread> itr = iterator();
            while(itr.hasNext()) {
                WaitingThread thread = itr.next();
                sb.append(thread.getLabel());
                sb.append(" ");
            }
        }

        return sb.toString();
    }

}
