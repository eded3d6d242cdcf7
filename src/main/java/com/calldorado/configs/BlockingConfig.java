/*
 * Stores the block list as one comma-joined string under blocking.numbers and splits it again on
 * every read.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Call blocking: the mode (0 off, 1 when activated, 2 always) and the app's block list. */
public class BlockingConfig extends ConfigSection {
    BlockingConfig(SharedPreferences prefs) {
        super(prefs, "blocking");
    }

    public int getBlockingMode() {
        return getInt("mode", 1);
    }

    /** Blocking is activated once the app's block list holds a number. */
    public boolean isBlockActivated() {
        return !getBlockedNumbers().isEmpty();
    }

    public List<String> getBlockedNumbers() {
        String numbers = getString("numbers", "");
        // An empty string gives an empty list rather than [""]. Each call returns a new ArrayList
        // that the caller may change.
        return numbers.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(numbers.split(",")));
    }

    public void addBlockedNumber(String number) {
        List<String> numbers = getBlockedNumbers();
        // Duplicates are not checked, so a number added twice is stored twice. A number containing
        // a comma would read back as two entries.
        numbers.add(number);
        put("numbers", TextUtils.join(",", numbers));
    }
}
