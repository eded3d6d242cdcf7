package com.jalralin.internal;

/**
 * The signature attached to a TestSpec.
 */
public class SignInfo {
}
