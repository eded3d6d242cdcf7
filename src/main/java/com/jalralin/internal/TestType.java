/*
 * PROGRESS_TCP is the only constant, so a TestSpec's type is either it or null.
 */
package com.jalralin.internal;

/**
 * The kinds of network test a TestSpec can hold.
 */
public enum TestType {
    PROGRESS_TCP
}
