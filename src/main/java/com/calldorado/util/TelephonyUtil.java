package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.calldorado.CalldoradoApplication;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;

/** Call states from the phone's broadcasts and phone-number rules. */
public final class TelephonyUtil {
    private TelephonyUtil() {
    }

    /** The call state (TelephonyManager.CALL_STATE_*) a PHONE_STATE broadcast carries; idle without one. */
    public static int getPhoneState(Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) return TelephonyManager.CALL_STATE_RINGING;
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) return TelephonyManager.CALL_STATE_OFFHOOK;
        return TelephonyManager.CALL_STATE_IDLE;
    }

    public static String getPhoneStateString(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING: return "RINGING";
            case TelephonyManager.CALL_STATE_OFFHOOK: return "OFFHOOK";
            default: return "IDLE";
        }
    }

    /** The first broadcast of a call: from idle to ringing or off-hook. */
    public static boolean isFirstBroadcast(int previousState, int currentState) {
        return previousState == TelephonyManager.CALL_STATE_IDLE && currentState != TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isFirstStateChange(int previousState, int currentState) {
        return previousState != currentState;
    }

    /** A change to ringing or off-hook. */
    public static boolean isNotIdleState(int previousState, int currentState) {
        return currentState != TelephonyManager.CALL_STATE_IDLE && previousState != currentState;
    }

    /** The call ended: back to idle from ringing or off-hook. */
    public static boolean isIdleState(int previousState, int currentState) {
        return currentState == TelephonyManager.CALL_STATE_IDLE && previousState != TelephonyManager.CALL_STATE_IDLE;
    }

    public static String printIntentExtra(Intent intent) {
        Bundle extras = intent.getExtras();
        StringBuilder sb = new StringBuilder();
        if (extras != null) {
            for (String key : extras.keySet()) sb.append(key).append('=').append(extras.get(key)).append("; ");
        }
        return sb.toString();
    }

    /** A hidden caller ("-1", "-2", "Private", …: no digit) becomes ""; other numbers are trimmed. */
    public static String trimHiddenNumber(String number) {
        if (number == null) return null;
        number = number.trim();
        return number.startsWith("-") || !number.matches(".*\\d.*") ? "" : number;
    }

    /** Keeps a leading + and the digits (letters become digits). */
    public static String normalizePhone(String number) {
        return number == null ? null : PhoneNumberUtils.normalizeNumber(number);
    }

    /** At least three digits, optionally after a +. */
    public static boolean isValidPhoneNumber(String number) {
        return number != null && number.matches("\\+?\\d{3,}");
    }

    /** An emergency number of the country (ISO 3166 code). */
    public static boolean isEmergenzyNumber(String countryIso, String number) {
        return number != null && countryIso != null
                && ShortNumberInfo.getInstance().isEmergencyNumber(number, countryIso.toUpperCase(java.util.Locale.US));
    }

    /** {national number, country calling code} of the number read in the phone's country; {number, ""} if it can't be read. */
    public static String[] splitPhoneNumber(Context context, String number) {
        try {
            String country = CalldoradoApplication.getInstance(context).getCountryIso(context);
            Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(number, country);
            return new String[]{PhoneNumberUtil.getInstance().getNationalSignificantNumber(parsed),
                    String.valueOf(parsed.getCountryCode())};
        } catch (NumberParseException e) {
            return new String[]{number, ""};
        }
    }
}
