package com.messages.messagesapp.free;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellania.QKSMS.common.QKApplication;
import com.mellania.QKSMS.feature.inapp.InAapActivity;
import com.mellania.QKSMS.repository.ConversationRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the phone's stand-ins with a few threads and contacts, the app launched from
 * its manifest's launcher, the screen printed and saved to target/screens/; -Dscenario=NAME walks one scenario.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        Host.install();
        fill();
        Activity main = launch();
        String scenario = System.getProperty("scenario", "");
        switch (scenario) {
            case "":
                break;
            case "purchase":
                purchase(main);
                break;
            default:
                throw new IllegalArgumentException("Unknown scenario: " + scenario);
        }
    }

    /** Five threads, numbered 1 to 5 in the order of their first message; thread 4 has a draft, 2 is pinned. */
    private static void fill() {
        long now = System.currentTimeMillis();
        Host.contact("Alice Martin", "+15551230001");
        Host.contact("Bob Stone", "+15551230002");
        Host.contact("Carol Diaz", "+15551230003");
        Host.sms("+15551230001", "Are we still on for lunch?", 1, now - 3_600_000L, false);
        Host.sms("+15551230002", "See you tomorrow", 1, now - 86_400_000L, true);
        Host.sms("+15551230002", "Great, thanks!", 2, now - 80_000_000L, true);
        Host.sms("+15557654321", "Your code is 4821", 1, now - 3 * 86_400_000L, true);
        Host.sms("+15551230003", "Photos from the trip", 1, now - 5 * 86_400_000L, true);
        Host.sms("+15550001111", "Your parcel is on its way", 1, now - 400 * 86_400_000L, false);
        ConversationRepository conversations = ((QKApplication) Host.app()).getAppComponent().conversationRepository();
        conversations.saveDraft(4, "Sure, send them over");
        conversations.setPinned(2, true);
    }

    private static Activity launch() throws Exception {
        Intent intent = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        acceptTerms();
        show("main", activity);
        return activity;
    }

    /** Accepts the caller ID terms that the first run asks for, as the user would. */
    private static void acceptTerms() {
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("== dialog");
        print(terms.getWindow().getDecorView());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the main screen's "Remove ads" action and shows the purchase screen it opens. */
    private static void purchase(Activity main) throws Exception {
        main.findViewById(R.id.removeAds).performClick();
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        // The screen wiggles its year card without end, so frames run only as the clock is moved.
        ShadowChoreographer.setPaused(true);
        Activity screen = Robolectric.buildActivity(InAapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        show("purchase", screen);
    }

    /** Prints the texts the activity shows and writes target/screens/NAME.png. */
    static void show(String name, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
