package com.calldorado.ui;

/** The screen that hosts the after-call pages. */
public interface AftercallHost {
}
