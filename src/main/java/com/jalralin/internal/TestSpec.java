/*
 * Pairs a test's TestType with a SignInfo that callers read and replace.
 */
package com.jalralin.internal;

/**
 * One network test's result: its type and the signature that vouches for it.
 */
public interface TestSpec {
    TestType getType();

    SignInfo getSign();

    void setSign(SignInfo sign);
}
