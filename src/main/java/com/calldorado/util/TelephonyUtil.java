/*
 * Turns PHONE_STATE broadcasts into TelephonyManager call-state ints, classifies a pair of
 * previous and current states, and cleans, checks and splits phone numbers with libphonenumber.
 * The state helpers hold no state of their own. The caller keeps the previous state between
 * broadcasts and passes it in with the new one. The number helpers mostly pass null through or
 * return a fallback instead of throwing. splitPhoneNumber reads the country through the app
 * singleton.
 */
package com.calldorado.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calldorado.CalldoradoApplication;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;

import java.util.Locale;

/** Call states from the phone's broadcasts and phone-number rules. */
public final class TelephonyUtil {
    private TelephonyUtil() {
    }

    /** The call state (TelephonyManager.CALL_STATE_*) a PHONE_STATE broadcast carries; idle without one. */
    public static int getPhoneState(Intent intent) {
        // A missing extra gives null, so both equals tests fail and the intent reads as idle.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) return TelephonyManager.CALL_STATE_RINGING;
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) return TelephonyManager.CALL_STATE_OFFHOOK;
        return TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Label for logs; any other int, invalid ones included, prints as IDLE.
     */
    public static String getPhoneStateString(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING: return "RINGING";
            case TelephonyManager.CALL_STATE_OFFHOOK: return "OFFHOOK";
            default: return "IDLE";
        }
    }

    /** The first broadcast of a call: from idle to ringing or off-hook. */
    public static boolean isFirstBroadcast(int previousState, int currentState) {
        // (IDLE, RINGING) and (IDLE, OFFHOOK) give true; (RINGING, OFFHOOK) gives false because
        // the previous state must be idle.
        return previousState == TelephonyManager.CALL_STATE_IDLE && currentState != TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isFirstStateChange(int previousState, int currentState) {
        // True for any change, a return to idle included; a repeated broadcast such as (RINGING,
        // RINGING) gives false.
        return previousState != currentState;
    }

    /** A change to ringing or off-hook. */
    public static boolean isNotIdleState(int previousState, int currentState) {
        // Unlike isFirstBroadcast, (RINGING, OFFHOOK) counts here; (OFFHOOK, OFFHOOK) does not.
        return currentState != TelephonyManager.CALL_STATE_IDLE && previousState != currentState;
    }

    /** The call ended: back to idle from ringing or off-hook. */
    public static boolean isIdleState(int previousState, int currentState) {
        // (IDLE, IDLE) stays false, so a repeated idle broadcast does not end a call a second
        // time.
        return currentState == TelephonyManager.CALL_STATE_IDLE && previousState != TelephonyManager.CALL_STATE_IDLE;
    }

    public static String printIntentExtra(Intent intent) {
        Bundle extras = intent.getExtras();
        StringBuilder sb = new StringBuilder();
        if (extras != null) {
            // Values are appended as objects, so a null extra prints as "null". The result keeps a
            // trailing "; ", and it is empty when there are no extras.
            for (String key : extras.keySet()) sb.append(key).append('=').append(extras.get(key)).append("; ");
        }
        return sb.toString();
    }

    /** A hidden caller ("-1", "-2", "Private", …: no digit) becomes ""; other numbers are trimmed. */
    public static String trimHiddenNumber(String number) {
        if (number == null) return null;
        number = number.trim();
        // Trimming comes first, so " -1" still counts as hidden. A number with a digit and no
        // leading minus is kept, e.g. " +45 1234 " becomes "+45 1234".
        return number.startsWith("-") || !number.matches(".*\\d.*") ? "" : number;
    }

    /** Keeps a leading + and the digits (letters become digits). */
    public static String normalizePhone(String number) {
        return number == null ? null : PhoneNumberUtils.normalizeNumber(number);
    }

    /** At least three digits, optionally after a +. */
    public static boolean isValidPhoneNumber(String number) {
        // Expects normalized input: "112" passes, but "+45 12" fails on the space, and a +
        // anywhere but first fails.
        return number != null && number.matches("\\+?\\d{3,}");
    }

    /** An emergency number of the country (ISO 3166 code). */
    public static boolean isEmergenzyNumber(String countryIso, String number) {
        // Region codes in libphonenumber are upper case, so "dk" is raised to "DK". Locale.US
        // keeps that upper-casing the same in every device language.
        return number != null && countryIso != null
                && ShortNumberInfo.getInstance().isEmergencyNumber(number, countryIso.toUpperCase(Locale.US));
    }

    /** {national number, country calling code} of the number read in the phone's country; {number, ""} if it can't be read. */
    public static String[] splitPhoneNumber(Context context, String number) {
        try {
            String country = CalldoradoApplication.getInstance(context).getCountryIso(context);
            // A number without + is read as national to this country. A number with + carries its
            // own code, and the country only acts as a default.
            Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(number, country);
            // The national significant number leaves out the national prefix, so a leading trunk 0
            // in the input is not in the first element.
            return new String[]{PhoneNumberUtil.getInstance().getNationalSignificantNumber(parsed),
                    String.valueOf(parsed.getCountryCode())};
        } catch (NumberParseException e) {
            // Unparsable input comes back unchanged with an empty code, so callers always get two
            // elements.
            return new String[]{number, ""};
        }
    }

    /** The name of the country with the calling code ("45" or "+45"), in the user's language (else in English); null if unknown. */
    public static String getCountryLocaleTranslated(Context context, String countryCode, boolean translated) {
        try {
            // "+45" becomes 45. Non-numeric text such as "4a" ends in the catch below and gives
            // null.
            String region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(countryCode.replace("+", "")));
            // An unassigned code maps to "ZZ" and a non-geographic one to "001". Neither is a
            // country, so both give null.
            return PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(region) || "ZZ".equals(region) ? null
                    : new Locale("", region).getDisplayCountry(translated ? Locale.getDefault() : Locale.ENGLISH);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Opens the dialer with the number. */
    public static void handleCallClick(Activity activity, String number) {
        // Uri.encode escapes characters such as # that would otherwise end the tel URI early.
        // ACTION_DIAL only fills in the dialer and places no call.
        if (!TextUtils.isEmpty(number)) activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
    }
}
