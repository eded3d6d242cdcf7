/*
 * Process-wide helper for call handling: it sends a media-button broadcast to ignore a call, mutes
 * or restores the ring stream, and reads the device call log. registerCallLogListener sets a
 * one-shot observer that reads the newest entry on the first call log change and hands it to the
 * CallLogHandler's callback. readCallDetailsFromLog queries past calls to one number on a
 * background thread, buckets them by day, week and month through fillCallLogObject, and stores one
 * summary sentence in the call info cache. Without READ_CALL_LOG the call log methods read
 * nothing.
 */
package com.calldorado.phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.KeyEvent;

import ads.CallStrings;
import ads.Logger;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.util.TelephonyUtil;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class CallManager {

    private static final String TAG = CallManager.class.getSimpleName();
    private final Context context;
    /**
     * Single shared instance built by getInstance; it keeps the context given on the first call.
     */
    private static CallManager instance = null;
    /**
     * Only used to timestamp the readCallLog debug message.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    /**
     * Newest observer set by registerCallLogListener; null before registration and after
     * unregisterCallLogListener.
     */
    private ContentObserver callLogObserver;

    private CallManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: the lock is taken only while instance is null, and any context
     * passed after the first call is ignored.
     */
    public static CallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager(context);
                }
            }

        }
        return instance;
    }


    /**
     * Sends a long-press headset-hook media button event as an ordered broadcast.
     */
    public final boolean ignoreCall() {
        Logger.debug (TAG, "ignoreCall()");

        // Checks for devices known to be incompatible; the result is not used
        boolean isIncompatibleDevice = false;
        String[] incompatibleDevices = new String[]{"DROIDX", "P500", "LW690", "MS690", "LS670", "P509", "US670", "VM670", "P505", "VS660"};
        // Build.MODEL is matched by substring, so a model "XP500Y" matches "P500"; setting the
        // flag ends the loop at the first hit.
        for (int i = 0; i < incompatibleDevices.length && !isIncompatibleDevice; i++) {
            if (Build.MODEL.contains(incompatibleDevices[i])) {
                isIncompatibleDevice = true;
            }
        }

        try {

            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");

            // A key-down of the headset hook; changeFlags returns a copy marked as a long press,
            // and changeTimeRepeat gives that copy event time 0 and a repeat count of 1, so
            // receivers see a held key rather than a tap.
            KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
            k = KeyEvent.changeFlags(k, KeyEvent.FLAG_LONG_PRESS);
            KeyEvent k2 = KeyEvent.changeTimeRepeat(k, 0L, 1);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, k2);
            // An ordered broadcast with a receiver permission is delivered only to receivers
            // holding CALL_PRIVILEGED, one at a time by priority.
            context.getApplicationContext().sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is false whether or not the broadcast went out, so callers cannot learn
        // success from it.
        return false;
    }

    /**
     * Muting saves the current ring volume in the call config and lowers the ring stream; unmuting
     * restores the saved value. Calls should alternate true then false, since a second mute in a
     * row overwrites the saved level with whatever the stream reads after the first mute.
     */
    public final void setMuted(boolean mute) {
        Logger.info (TAG, "muteCall() mute = " + mute);
        try {

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Read before the stream is changed, so the saved value is the level in effect before
            // muting.
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

            Logger.debug (TAG, "muteCall() currentVolume=" + currentVolume);

            Configs configs =  CalldoradoApplication.getInstance(context).getConfigs();

            if (mute) {
                configs.getCallConfig().setSavedVolume (currentVolume);
                setVolume(audioManager, 0, mute);
            } else {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                setVolume(audioManager, configs.getCallConfig().getSavedVolume(), mute);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, leaving the stream in whatever state it reached.
            e.printStackTrace();
        }
    }
    /**
     * From Android 6.0, a fixed-volume device cannot take a level, so
     * mute is toggled; two calls in a row flip it back. Older versions use setStreamMute and
     * ignore volumeLevel.
     */
    private static void setVolume(AudioManager audioManager, int volumeLevel, boolean mute) {

        Logger.debug (TAG,
                "setVolume() - volumeLevel=" + volumeLevel + ", muteState=" + mute);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Android 6.0.0

            Logger.debug (TAG, "Device has fixed volume = " + audioManager.isVolumeFixed());
            if (audioManager.isVolumeFixed()){
                // Toggling flips the current mute state, so on these devices the result depends on
                // setMuted calls alternating.
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_TOGGLE_MUTE, 0);
            } else {
                // Muting writes 0 with FLAG_REMOVE_SOUND_AND_VIBRATE, dropping any queued sound or
                // vibration; unmuting writes the saved level, e.g. 5, with no flags.
                audioManager.setStreamVolume (
                        AudioManager.STREAM_RING,
                        volumeLevel,
                        (mute ? AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE : 0));
            }

        } else {
            Logger.debug (TAG, "Setting stream mute (<M devices)");
            audioManager.setStreamMute (
                    AudioManager.STREAM_RING,
                    mute);
        }
    }

    /**
     * Returns the newest call log row as a CallLogObject, or null when READ_CALL_LOG is missing,
     * the query gives no cursor or no rows, or the newest number is exactly "-1" or "-2". Only the
     * first row is checked, so a skipped number does not fall through to an older call.
     */
    private CallLogObject readCallLog() {
        CallLogObject callLogObject = null;
        if (PermissionChecker.hasPermission(
                context, Manifest.permission.READ_CALL_LOG)) {

            Logger.debug (TAG, "readCallDurationFromLog at: " + timeFormat.format(new Date()));

            Cursor cursor = null;
            try {
                String[] normalReadFrom = {
                        CallLog.Calls.DURATION,
                        CallLog.Calls.DATE,
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.TYPE};

                // Sorting by date DESC puts the latest call first, which moveToFirst below reads.
                cursor = context.getApplicationContext().getContentResolver().query(
                        CallLog.Calls.CONTENT_URI,
                        normalReadFrom,
                        null,
                        null,
                        "date DESC");

                if (cursor != null) {

                    int numberIx = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                    int durationIx = cursor.getColumnIndex(CallLog.Calls.DURATION);
                    int callTypeIx = cursor.getColumnIndex(CallLog.Calls.TYPE);
                    int dateIx = cursor.getColumnIndex(CallLog.Calls.DATE);

                    if (cursor.moveToFirst()) {
                        String callNumber = cursor.getString(numberIx);
                        int callDuration = cursor.getInt(durationIx);
                        int callType = cursor.getInt(callTypeIx);
                        long startTime = cursor.getLong(dateIx);
                        if(!TextUtils.equals("-2", callNumber) && !TextUtils.equals("-1", callNumber)) {
                            callLogObject = new CallLogObject (callNumber, callDuration, callType, startTime);
                            Logger.debug (TAG, "readCallLog: " + callLogObject.toString());
                        }
                    }
                }
            } catch (SQLiteDatabaseCorruptException sqLiteDatabaseCorruptException) {
                // Only a corrupt database is caught, giving null; other exceptions from the query
                // reach the caller.
                sqLiteDatabaseCorruptException.printStackTrace();
            } finally {
                // The cursor is closed on every path, including the corrupt-database one.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return callLogObject;
    }

    /**
     * Registers a one-shot observer on the call log and its child URIs, whose onChange runs
     * through the given handler. On the first change it reads the newest entry, passes it,
     * possibly null, to the handler's callback and unregisters itself. A second call replaces
     * callLogObserver, so unregisterCallLogListener can only remove the newest observer.
     */
    public final void registerCallLogListener(final CallLogHandler callLogHandler) {
        if (PermissionChecker.hasPermission(
                context, Manifest.permission.READ_CALL_LOG)) {
            callLogObserver = new ContentObserver(callLogHandler) {
                @Override
                public boolean deliverSelfNotifications() {
                    return super.deliverSelfNotifications();
                }

                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    Logger.debug(TAG, "onChange: selfChange=" + selfChange + ", uri=" + uri.toString());

                    // getCallback returns a raw ResultCallback, so onResult accepts the
                    // CallLogObject or null without a type check.
                    callLogHandler.getCallback().onResult(readCallLog());

                    // Unregistering here limits each registration to one result even if the log
                    // keeps changing; callLogObserver still refers to this observer afterwards.
                    context.getApplicationContext().getContentResolver().unregisterContentObserver(this);

                    super.onChange(selfChange, uri);
                }
            };
            // With notifyForDescendants true, changes to single-entry URIs under the call log also
            // trigger onChange.
            context.getApplicationContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
        }
    }

    /**
     * Uses the passed context rather than the stored one; nulling the field makes repeat calls do
     * nothing.
     */
    public final void unregisterCallLogListener(Context context) {
        if (callLogObserver != null) {
            Logger.debug(TAG, "unregisterCallLogListener: ");
            context.getApplicationContext().getContentResolver().unregisterContentObserver(callLogObserver);
            callLogObserver = null;
        }
    }

    /**
     * Builds a one-line call history summary for phoneNumber on a new thread and stores it in the
     * call info cache, which stays empty when no summary applies. A non-empty callerName replaces
     * the "xxx" placeholder; otherwise the number does. Returns at once, and without READ_CALL_LOG
     * no thread starts.
     */
    public final void readCallDetailsFromLog(final String phoneNumber, final String callerName) {
        if (PermissionChecker.hasPermission(
                context, Manifest.permission.READ_CALL_LOG)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null number stops before the cache is cleared, so an earlier cached
                        // summary stays.
                        if(phoneNumber == null) {
                            Logger.warn (TAG, "Phonenumber is null, can't readCallDetailsFromLog");
                            return;
                        }

                        // Cleared up front, so a failure or an unused summary type later leaves an
                        // empty cache rather than a stale one.
                        CalldoradoApplication.getInstance (context).getConfigs().getCallInfoConfig().setCallInfoCache("");

                        String callerNameOrNumber;
                        if(!TextUtils.isEmpty(callerName)) {
                            callerNameOrNumber = callerName;
                        } else {
                            callerNameOrNumber = phoneNumber;
                        }
                        Logger.debug(TAG, "readCallDetails thread callerName = " + callerNameOrNumber);

                        String nationalNumber = TelephonyUtil.splitPhoneNumber(context, phoneNumber)[0].trim();
                        String countryCode = TelephonyUtil.splitPhoneNumber(context, phoneNumber)[1].trim();
                        // Four spellings of the same number are searched: split parts "12345678"
                        // and "45" give "12345678", "4512345678", "+4512345678" and
                        // "004512345678".
                        String countryCodeEnd = countryCode + nationalNumber;
                        String countryCodePlus = "+" + countryCode + nationalNumber;
                        String countryCodeZeros = "00" + countryCode + nationalNumber;

                        Logger.debug(TAG, "Phonenumbers to query are: " + nationalNumber + ", " + countryCodeEnd + ", " + countryCodePlus + ", " + countryCodeZeros);

                        Cursor cursor;
                        String[] queryFields =  new String[] {
                                CallLog.Calls.DURATION,
                                CallLog.Calls.DATE,
                                CallLog.Calls.TYPE};
                        String[] selectionArgs = new String[] {
                                nationalNumber,
                                countryCodeEnd,
                                countryCodePlus,
                                countryCodeZeros };

                        // The IN clause matches NUMBER exactly against the four forms, newest
                        // first; stored spellings with spaces or dashes are not found.
                        cursor = context.getApplicationContext().getContentResolver().query(
                                CallLog.Calls.CONTENT_URI,
                                queryFields,
                                CallLog.Calls.NUMBER + " in(?,?,?,?)",
                                selectionArgs,
                                "date DESC");

                        if(cursor != null) {

                            Logger.debug(TAG, "cursor count = " + cursor.getCount());

                            // Config type 0 picks a random choice from 0 to 2; any other type t
                            // becomes t - 1, so types 1, 2, 3 and 4 map to 0, 1, 2 and 3.
                            int choice = CalldoradoApplication.getInstance(context).getConfigs().getCallInfoConfig().getCallInfoType();
                            Random random = new Random();
                            if (choice == 0) {
                                choice = random.nextInt(3);
                            } else {
                                choice = choice -1;
                            }

                            CallLogObject callLogObject = new CallLogObject();
                            fillCallLogObject(cursor, callLogObject);

                            Logger.debug(TAG, "callLogObject: " + callLogObject);

                            long totalDuration = callLogObject.getTotalDuration();

                            // Without any call duration the call count is shown
                            int infoType = 0;
                            // With a nonzero total, choice 3 and a total of at least 1000 pick
                            // count or duration at random, but only when getCallDuration is
                            // positive, else stay on count; any other choice is used as is.
                            // Example: choice 3 with total 500 gives infoType 3, which the default
                            // branch turns into an empty cache.
                            if(totalDuration != 0) {

                                if (choice == 3 && totalDuration >= 1000) {

                                    if (callLogObject.getCallDuration() > 0) {
                                        infoType = random.nextInt(2);
                                    }

                                } else {
                                    infoType = choice;
                                }
                            }

                            Logger.debug(TAG, "totalDuration = " + totalDuration + ",       random = " + infoType);

                            // 0 writes the call count sentence, 1 the duration for the chosen
                            // period and 2 the total duration; each appends its figure to a text
                            // whose "xxx" is replaced by the name or number.
                            switch (infoType) {
                                case 0:
                                    int callCount = callLogObject.getCallCount();
                                    String callCounterPeriod = callLogObject.getCallCountPeriod(context);
                                    Logger.debug(TAG, "callCount = " + callCount + ",    callCounterPeriod = " + callCounterPeriod);

                                    // Written only when the period text exists and the count is
                                    // not -1; otherwise the cache stays empty.
                                    if (callCounterPeriod != null && callCount != -1) {
                                        callCounterPeriod = callCounterPeriod.replace("xxx", callerNameOrNumber);
                                        CalldoradoApplication.getInstance(context).getConfigs().getCallInfoConfig().setCallInfoCache(callCounterPeriod + callCount);
                                    }
                                    break;
                                case 1:
                                    long callDuration = callLogObject.getCallDuration();
                                    String callDurationPeriod = callLogObject.getCallDurationPeriod(context);
                                    Logger.debug(TAG, "callDuration = " + callDuration + ",    callDurationPeriod = " + callDurationPeriod);

                                    // Same rule for the duration, whose seconds are appended as
                                    // MM:SS through formatDuration.
                                    if (callDurationPeriod != null && callDuration != -1) {
                                        callDurationPeriod = callDurationPeriod.replace("xxx", callerNameOrNumber);
                                        CalldoradoApplication.getInstance(context).getConfigs().getCallInfoConfig().setCallInfoCache(callDurationPeriod + formatDuration(callDuration));
                                    }
                                    break;
                                case 2:
                                    // The total duration sentence comes from CallStrings and is
                                    // written unless the total is -1.
                                    if (totalDuration != -1) {
                                        String originalString = CallStrings.getInstance(context).totalCallDurationText;
                                        String callCountSentence = originalString.replace("xxx", callerNameOrNumber);
                                        Logger.debug(TAG, "totalDuration = " + totalDuration + ",    totalCallDuration = " + callCountSentence);
                                        CalldoradoApplication.getInstance(context).getConfigs().getCallInfoConfig().setCallInfoCache(callCountSentence + formatDuration(totalDuration));
                                    }
                                    break;
                                default:
                                    CalldoradoApplication.getInstance(context).getConfigs().getCallInfoConfig().setCallInfoCache("");
                                    break;
                            }

                            cursor.close();

                            Logger.debug(TAG, "callInfoCache = " + CalldoradoApplication.getInstance(context).getConfigs().getCallInfoConfig().getCallInfoCache());

                        } else {
                            Logger.warn (TAG, "Cursor null, can't query contact");
                        }
                    } catch (Exception e) {
                        // Any failure is printed; the cache keeps the empty string set earlier
                        // unless a summary was already written.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Logger.warn(TAG, "readCallDetailsFromLog: Not permitted to use call log");
        }
    }

    /**
     * Counts calls and sums durations from cursor rows, which must be newest first, into today,
     * this week before today and this month before the week, then stores cumulative totals and a
     * random period index in callLogObject. Scanning stops at the first row older than the month
     * start, so older history is never read. A null cursor leaves callLogObject untouched.
     */
    private static void fillCallLogObject(Cursor cursor, CallLogObject callLogObject) {
        Logger.debug(TAG, "getCallDuration(3)");
        String[] calls_table_columns = new String[]{CallLog.Calls.DURATION, CallLog.Calls.DATE};
        if (cursor != null) {
            // Rewinds so that moveToNext below starts at row 0 even if the cursor was already
            // moved.
            cursor.moveToPosition(-1);
            int ix_duration = cursor.getColumnIndex(calls_table_columns[0]);
            int ix_date = cursor.getColumnIndex(calls_table_columns[1]);

            Calendar startOfToday = Calendar.getInstance();
            startOfToday.set(Calendar.HOUR_OF_DAY, 0);
            startOfToday.set(Calendar.MINUTE, 0);
            startOfToday.set(Calendar.SECOND, 0);

            Calendar startOfWeek = Calendar.getInstance();
            startOfWeek.setTimeInMillis(startOfToday.getTimeInMillis());
            // The week is the current calendar week starting on Monday, whatever the default
            // locale's first day.
            startOfWeek.setFirstDayOfWeek(Calendar.MONDAY);
            startOfWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

            // Day 1 of the current month at midnight. When the month starts midweek, the week can
            // start in the previous month: on Wednesday the 2nd, Monday is the previous month's
            // last day, and a call then falls in the week bucket.
            Calendar startOfMonth = Calendar.getInstance();
            startOfMonth.setTimeInMillis(startOfToday.getTimeInMillis());
            startOfMonth.set(Calendar.DAY_OF_MONTH, 1);

            Logger.verbose(TAG, startOfWeek.getTime().toString());
            Logger.verbose(TAG, startOfMonth.getTime().toString());

            int callsDay = 0;
            int callsWeek = 0;
            int callsMonth = 0;
            int timeDay = 0;
            int timeWeek = 0;
            int timeMonth = 0;

            // called counts every row read, including the older row that ends the scan, and is
            // only logged.
            int called = 0;
            int dateRange = 0;

            boolean previousMonth = false;

            ArrayList<Long> dates = new ArrayList<>();

            // previousMonth is tested after moveToNext, so the row that set it is never bucketed
            // and the loop ends on the next test.
            while (cursor.moveToNext() && !previousMonth) {
                Logger.debug (TAG, "called = " + called);
                long date = cursor.getLong(ix_date);
                int duration = cursor.getInt(ix_duration);

                dates.add(date);

                called += 1;

                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.setTimeInMillis(date);

                // Buckets are tested newest first; a row older than today ends the scan if more
                // than 6000 calls fell today, and a row older than the week ends it if more than
                // 6000 fell in the week.
                if (dateCalendar.after(startOfToday)) {
                    Logger.debug (TAG, "daily       duration = " + String.valueOf(duration));
                    timeDay += duration;
                    callsDay += 1;
                } else if (callsDay > 6000) {
                    previousMonth = true;
                } else if (dateCalendar.after(startOfWeek)) {
                    Logger.debug(TAG, "weekly       duration = " + String.valueOf(duration));
                    timeWeek += duration;
                    callsWeek += 1;
                } else if (callsWeek > 6000) {
                    previousMonth = true;
                } else if (dateCalendar.after(startOfMonth)) {
                    timeMonth += duration;
                    callsMonth += 1;
                } else {
                    // This is the first row before the month start, and every later row is older,
                    // so stopping here loses nothing.
                    previousMonth = true;
                }
            }

            // dateRange sets how many periods can be picked: more than one call today allows 0 to
            // 2, else more than one earlier this week allows 0 to 1, else only 0.
            if (callsDay > 1) {
                dateRange = 3;
            } else if (callsWeek > 1) {
                dateRange = 2;
            } else {
                dateRange = 1;
            }

            int random = new Random().nextInt(dateRange);

            callLogObject.setPeriodIndex(random);

            // The dates list and this formatter serve only the info log below.
            Format formatter = new SimpleDateFormat("dd-MM-yyyy");
            Logger.info(TAG, "Called: " + called + " times");
            StringBuilder sb = new StringBuilder();
            for (long d : dates) {
                sb.append(formatter.format(d));
                sb.append(", ");
            }
            Logger.info(TAG, "Dates this was called: " + sb.toString());
            Logger.info(TAG, "--------------------------------");

            // Stored values are cumulative: with 2 calls today, 3 earlier this week and 4 earlier
            // this month, the week count is 5 and the month count 9; durations add up the same
            // way.
            callLogObject.setCallsDay (callsDay);
            callLogObject.setCallsWeek (callsDay + callsWeek);
            callLogObject.setCallsMonth (callsDay + callsWeek + callsMonth);
            callLogObject.setTimeDay (timeDay);
            callLogObject.setTimeWeek (timeDay + timeWeek);
            callLogObject.setTimeMonth (timeDay + timeWeek + timeMonth);
        }
    }

    /**
     * Formats seconds as MM:SS without an hour part, so 90 gives "01:30" and 3725 gives "62:05";
     * zero or negative input gives "00:00".
     */
    private static String formatDuration(long duration_total_seconds) {
        if (duration_total_seconds <= 0) {
            return "00:00";
        }
        int seconds = (int) (duration_total_seconds);
        int minutes = (seconds / 60);
        int secs = (seconds % 60);


        Logger.debug(TAG, "minutes = " + minutes + ",     secs = " + secs);

        String timeString;

        // Single digits are zero-padded: 45 seconds gives "00:45" and 605 gives "10:05".
        if (minutes <= 0) {
            timeString = "00:";
        } else if (minutes > 0 && minutes < 10) {
            timeString = "0" + minutes + ":";
        } else {
            timeString = minutes + ":";
        }

        if (secs == 0) {
            timeString += "00";
        } else if (secs > 0 && secs < 10) {
            timeString += "0" + secs;
        } else {
            timeString += secs;
        }

        Logger.debug(TAG, "getDurationString()    timeString = " + timeString);

        return timeString;
    }


}
