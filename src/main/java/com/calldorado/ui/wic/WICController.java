/*
 * Owns a single overlay window for the call in progress: create inflates it with the number and
 * any contact name and adds it at the top of the screen, showSearch updates both once a lookup
 * answers, and destroy removes it. While the view field is set, create does nothing and updates
 * apply. The two after-call flags are only recorded and logged.
 */
package com.calldorado.ui.wic;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ads.Logger;

import com.calldorado.CalldoradoApplication;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.phone.CallManager;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.search.Search;
import com.calldorado.search.contact.Contact;
import com.calldorado.search.contact.ContactApi;
import com.messages.messagesapp.free.R;

/** The in-call window (WIC) over other apps: the caller's number and name, mute and dismiss. */
public class WICController {
    private static final String TAG = WICController.class.getSimpleName();
    private final Context context;
    private View view;
    private boolean acWasBlocked;
    private boolean acShown;

    public WICController(Context context) {
        this.context = context;
    }

    public boolean isWicCreated() {
        return view != null;
    }

    /** Shows the window for the call in progress, when the app may draw over other apps. */
    public void create(Context context) {
        // A window is already up, so a repeated create is ignored.
        if (view != null) return;
        // Without the overlay permission no window is made and the view stays null.
        if (!PermissionChecker.canDrawOverlays(context)) {
            Logger.debug(TAG, "create: no permission to draw over other apps");
            return;
        }
        // Reset for each new window so the log reflects this call only.
        acWasBlocked = false;
        acShown = false;
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        PhoneStateData phoneStateData = application.getPhoneStateData();
        // No parent is given because the window manager becomes the view's parent once it is
        // added.
        view = LayoutInflater.from(this.context).inflate(R.layout.cdo_wic, null);
        String number = phoneStateData.getRawPhoneNumber();
        ((TextView) view.findViewById(R.id.cdo_wic_number)).setText(number);
        Contact contact = ContactApi.getApi().getContact(context, number);
        // No matching contact leaves the name empty and hidden until a search supplies one.
        setName(contact == null ? null : contact.getName());
        view.findViewById(R.id.cdo_wic_mute).setOnClickListener(v -> {
            CallManager.getInstance(this.context).setMuted(true);
            // Both the call and the shared phone state are marked muted so they agree.
            phoneStateData.setMuted(true);
        });
        view.findViewById(R.id.cdo_wic_dismiss).setOnClickListener(v -> {
            CallManager.getInstance(this.context).ignoreCall();
            // The window goes away right after the call is ignored, with callEnded false.
            destroy(false, "dismissed");
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager().addView(view, params);
    }

    /** Shows the call's number, which may have come after the window, and the name a caller search found. */
    public void showSearch(Search search) {
        if (view == null) return;
        String number = CalldoradoApplication.getInstance(context).getPhoneStateData().getRawPhoneNumber();
        ((TextView) view.findViewById(R.id.cdo_wic_number)).setText(number);
        // A search without a name keeps what is shown, such as the contact's name.
        if (search.getName(context) != null) setName(search.getName(context));
    }

    private void setName(String name) {
        TextView nameView = view.findViewById(R.id.cdo_wic_name);
        nameView.setText(name);
        // Null or empty hides the name line instead of leaving a blank gap.
        nameView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }

    public void destroy(boolean callEnded, String reason) {
        Logger.debug(TAG, "destroy (call ended " + callEnded + ") from " + reason + ", after-call shown " + acShown
                + ", held back " + acWasBlocked);
        // The log line comes first, so calling destroy twice only logs twice.
        if (view == null) return;
        windowManager().removeView(view);
        // Clearing the view lets the next create build a fresh window.
        view = null;
    }

    /** The after-call screen was held back (waiting for an SMS). */
    public void setAcWasBlocked() {
        acWasBlocked = true;
    }

    public void setAcShown(boolean shown) {
        acShown = shown;
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
