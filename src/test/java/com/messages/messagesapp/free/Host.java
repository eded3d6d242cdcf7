/*
 * Gives tests and Start a phone for the app to run on. install registers the SMS, contacts and
 * call-log providers under their real authorities, and the other helpers add rows through the
 * app's ContentResolver, grant permissions, or send the broadcasts a phone sends for calls and
 * incoming SMS. Every helper acts on the single application from ApplicationProvider, so rows and
 * grants last for the rest of that test. The broadcast helpers idle the main looper after sending,
 * so receivers have run when they return, and receiveSms also runs the services those receivers
 * started. install must come before any row is added, since inserts go to the registered
 * providers.
 */
package com.messages.messagesapp.free;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import com.android.providers.calllog.CallLogProvider;
import com.android.providers.contacts.ContactsProvider;
import com.calldorado.Calldorado;
import com.android.providers.telephony.SmsProvider;
import com.calldorado.CalldoradoApplication;
import com.calldorado.phone.CallManager;
import com.calldorado.server.CallerIdServer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone gives the app, for tests and the start command: the SMS, contacts and call-log providers with
 * rows in them, granted permissions, and the broadcasts the phone sends during a call.
 */
public final class Host {
    /**
     * The class is never instantiated; all helpers are static.
     */
    private Host() {
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Registers the stand-in providers of the phone's SMS store, contacts and call log. */
    public static void install() {
        // Each provider is created and bound to its authority, so queries from app code reach it.
        Robolectric.setupContentProvider(SmsProvider.class, SmsProvider.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // CallManager keeps the first app it meets; each run's app gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
    }

    /** Adds a call to the phone's call log; type is CallLog.Calls.*_TYPE, date in ms. */
    public static void callLog(String number, int seconds, int type, long date) {
        // Each call inserts one new row, so the same values passed twice give two calls in the
        // number's history.
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DURATION, seconds);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    public static void grant(String... permissions) {
        // The grants last for the rest of the test; permissions not listed keep their default
        // state.
        shadowOf(app()).grantPermissions(permissions);
    }

    /** The user's acceptance of the caller-ID terms, as MainActivity's first-run dialog gives it. */
    public static void acceptTerms() {
        // Both EULA and privacy policy are set true and passed in a single acceptConditions call.
        Map<Calldorado.Condition, Boolean> terms = new EnumMap<>(Calldorado.Condition.class);
        terms.put(Calldorado.Condition.EULA, true);
        terms.put(Calldorado.Condition.PRIVACY_POLICY, true);
        Calldorado.acceptConditions(app(), terms);
    }

    /** Stores an SMS; type 1 is inbox, 2 is sent. */
    public static Uri sms(String address, String body, int type, long date, boolean read) {
        // These are the SMS provider's raw column names. The provider assigns the id and the
        // thread, and the returned URI points at the new row for later queries, as
        // ConversationListTest does for thread_id.
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("type", type);
        values.put("date", date);
        // read is stored as 1 or 0.
        values.put("read", read ? 1 : 0);
        return app().getContentResolver().insert(Uri.parse("content://sms"), values);
    }

    public static void contact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    /** Sends PHONE_STATE with the state (TelephonyManager.EXTRA_STATE_*) and number, as the phone does. */
    public static void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // Outgoing calls pass null, and the broadcast then has no incoming-number extra at all.
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app().sendBroadcast(intent);
        // Idling after each send runs the receivers before the next state goes out, so the states
        // are seen in order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An incoming call from the number that rings, is answered or not, and ends. */
    public static void incomingCall(String number, boolean answered) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        // Without an answer, the call goes straight from ringing to idle.
        if (answered) phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, number);
    }

    /** An outgoing call to the number: NEW_OUTGOING_CALL, then off-hook and idle. */
    public static void outgoingCall(String number) {
        // The number is sent only with NEW_OUTGOING_CALL; the state changes that follow carry
        // none.
        app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    /** Starts the caller-ID server on a free port with the sample directory and configuration; the app's setting points at it. */
    public static CallerIdServer callerIdServer() throws IOException {
        String samples = "stubs/com/calldorado/server/";
        // Port 0 lets the server take any free port, and port() gives the one chosen. The file
        // paths are relative to the working directory, so the run must start from the project
        // root.
        CallerIdServer server = CallerIdServer.start(0, new File(samples + "directory.tsv"), new File(samples + "config.json"),
                new File("target/caller-id-reports.txt"));
        // The caller-ID library's general config is pointed at this local server, so its requests
        // go there.
        CalldoradoApplication.getInstance(app()).getConfigs().getGeneralConfig()
                .setServerUrl("http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** An SMS-DELIVER PDU (3GPP) from the number, its text (up to 70 chars) in UCS-2, stamped now. */
    public static byte[] smsPdu(String number, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = number.replace("+", "");
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages to send
        // The address length counts digits, not bytes: "+15551230002" gives 11, which semiOctets
        // packs into 6 bytes.
        pdu.write(digits.length());
        pdu.write(number.startsWith("+") ? 0x91 : 0x81);
        semiOctets(pdu, digits);
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        // The stamp is the UTC year, month, day, hour, minute and second as two digits each, then
        // "00". These 14 digits become 7 bytes with each pair swapped.
        semiOctets(pdu, String.format(Locale.US, "%1$ty%1$tm%1$td%1$tH%1$tM%1$tS00",
                Calendar.getInstance(TimeZone.getTimeZone("UTC"))));
        // The length byte is the byte count, 2 per char, so "Hi" gives 4; write keeps only the low
        // 8 bits of it.
        byte[] data = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(data.length);
        pdu.write(data, 0, data.length);
        return pdu.toByteArray();
    }

    /**
     * Packs two digits per byte with the second digit in the high nibble, and pads a final odd
     * digit with 0xF. For example, "123" writes 0x21 then 0xF3. Only the characters 0 to 9 are
     * expected.
     */
    private static void semiOctets(ByteArrayOutputStream out, String digits) {
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (digits.charAt(i) - '0'));
        }
    }

    /** The phone's SMS_RECEIVED broadcast of a message from the number, then the services it started. */
    public static void receiveSms(String number, String text) {
        // The PDU goes in the "pdus" extra as an Object array, with format "3gpp", the shape an
        // SMS_RECEIVED intent has on a phone.
        app().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsPdu(number, text)}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
    }

    /** Creates and starts each service the app asked to start, as the system would, and lets it stop. */
    public static void runStartedServices() {
        // getNextStartedService removes each intent it returns, so the loop also runs services
        // started by the ones run here and ends when the queue is empty.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Runs create, one start command with start id 1, then destroy, all on this
                // thread, so each service has ended before the next is taken.
                Robolectric.buildService(type, intent).create().startCommand(0, 1).destroy();
            } catch (ClassNotFoundException e) {
                // An intent naming a class that cannot be loaded stops the run with the cause
                // attached.
                throw new IllegalStateException(e);
            }
        }
    }

    /** A sticker pack folder (one of ConstainsEmoji's paths) holding the given number of small PNG images. */
    public static File stickerPack(String path, int images) throws IOException {
        File folder = new File(path);
        // mkdirs also creates missing parents. The files are named sticker0.png onward, and
        // existing files with those names are overwritten.
        folder.mkdirs();
        // One 8 by 8 bitmap is encoded once per file, so every image is the same.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < images; i++) {
            try (OutputStream out = new FileOutputStream(new File(folder, "sticker" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return folder;
    }
}
