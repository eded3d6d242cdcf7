/*
 * Tracks the current call from phone-state broadcasts: its state and when that state began, the
 * number and whether a dialled number overrides it, direction, blocking and timing. setCallState
 * ignores repeats, so the state time marks the latest real change. setIncoming(false) sets the
 * override only while idle and with a number already known, and a return to idle clears it, so it
 * lasts for one outgoing call.
 */
package com.calldorado.phone;

import android.telephony.TelephonyManager;

/** The call in progress as the phone's broadcasts tell it. */
public class PhoneStateData {
    /**
     * Idle until a broadcast sets another state.
     */
    private int callState = TelephonyManager.CALL_STATE_IDLE;
    private long callStateTime;
    private String phoneNumber;
    private boolean numberOverridden;
    private String alternativeNumber;
    private boolean incoming;
    private boolean blocked;
    private boolean wicShowing;
    private boolean callCompleted;
    private boolean muted;
    private long timeWhenCallWasInitiated;
    private long callLength;
    private long callEndTime;

    public int getCallState() {
        return callState;
    }

    /** A change of state is timed; back to idle, the dialled number no longer overrides. */
    public void setCallState(int state) {
        // A repeated state keeps its first time, so callStateTime is when the current state began.
        if (state == callState) return;
        // Cleared when the call ends, so the next call does not inherit the last outgoing number's
        // override.
        if (state == TelephonyManager.CALL_STATE_IDLE) numberOverridden = false;
        callState = state;
        callStateTime = System.currentTimeMillis();
    }

    public long getCallStateTime() {
        return callStateTime;
    }

    /**
     * The number as last set, whether or not it is overridden; nothing in this class chooses
     * between it and alternativeNumber.
     */
    public String getRawPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public boolean isNumberOverridden() {
        return numberOverridden;
    }

    public String getAlternativeNumber() {
        return alternativeNumber;
    }

    public void setAlternativeNumber(String number) {
        alternativeNumber = number;
    }

    public boolean isIncoming() {
        return incoming;
    }

    /** An outgoing call's number, known before the call starts, overrides what its broadcasts carry. */
    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
        // Order matters: the number must be set before setIncoming(false), and while the state is
        // still idle. Set after the state has left idle, no override is recorded.
        if (!incoming && callState == TelephonyManager.CALL_STATE_IDLE && phoneNumber != null) numberOverridden = true;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setWicShowing(boolean showing) {
        wicShowing = showing;
    }

    public boolean isCallCompleted() {
        return callCompleted;
    }

    public void setCallCompleted(boolean completed) {
        callCompleted = completed;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public long getTimeWhenCallWasInitiated() {
        return timeWhenCallWasInitiated;
    }

    public void setTimeWhenCallWasInitiated(long time) {
        timeWhenCallWasInitiated = time;
    }

    public void setCallLength(long length) {
        callLength = length;
    }

    public void setCallEndTime(long time) {
        callEndTime = time;
    }

    @Override
    public String toString() {
        // Lists every field, including those with no getter here.
        return "PhoneStateData{state=" + callState + ", number=" + phoneNumber + ", overridden=" + numberOverridden
                + ", alternative=" + alternativeNumber + ", incoming=" + incoming + ", blocked=" + blocked
                + ", wicShowing=" + wicShowing + ", completed=" + callCompleted + ", muted=" + muted
                + ", started=" + timeWhenCallWasInitiated + ", length=" + callLength + ", ended=" + callEndTime + "}";
    }
}
