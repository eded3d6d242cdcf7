/*
 * Shows the after-call screen for the call just ended. onCreate marks the screen active in
 * CalldoradoApplication, fills in the caller's name and number, and builds the pages and their tab
 * row. It also starts a banner ad and an interstitial, and if a caller search is still running,
 * redraws the caller once it finishes. A static weak reference to the latest instance lets close()
 * finish it from elsewhere. onDestroy releases the pages and ads and clears the active flag.
 */
package com.calldorado.ui.aftercall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdLoadListener;
import ads.Logger;
import ads.MoPubInterstitialLoader;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.BaseAdLoader;
import com.calldorado.configs.AdConfig;
import com.calldorado.phone.CallManager;
import com.calldorado.phone.SearchWaitingThread;
import com.calldorado.receivers.chain.ReceiverState;
import com.calldorado.search.Search;
import com.calldorado.search.contact.Contact;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderPageView;
import com.calldorado.ui.views.custom.CalldoradoCustomView;
import com.calldorado.ui.views.custom.CustomViewPage;
import com.messages.messagesapp.free.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ads.CardsPage;

/**
 * The after-call screen: who called (name and number), the summary of the calls with them, and the pages
 * (a row of tabs over the chosen page).
 */
public class CallerIdActivity extends Activity {
    /**
     * The reference is weak so a finished activity can still be garbage collected; only the most
     * recent onCreate is remembered.
     */
    private static WeakReference<CallerIdActivity> shown = new WeakReference<>(null);
    private List<CalldoradoFeatureView> pages;
    private BaseAdLoader adLoader;
    private MoPubInterstitialLoader interstitialLoader;

    /** Closes the after-call screen if it is open. */
    public static void close(Context context) {
        CallerIdActivity activity = shown.get();
        // Finishes only while the application still reports the after-call screen active, a flag
        // that onDestroy turns off.
        if (activity != null && CalldoradoApplication.getInstance(context).isAcActive()) activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdo_activity_caller_id);
        // Replaces any earlier instance as the one close() finishes.
        shown = new WeakReference<>(this);
        CalldoradoApplication application = CalldoradoApplication.getInstance(this);
        application.setAcActive(true, "CallerIdActivity");
        ColorCustomization colors = application.getColorCustomization();
        findViewById(R.id.cdo_caller_container).setBackgroundColor(colors.getBackgroundColor());
        // The caller is shown now with whatever is known; the search wait below may draw it again
        // with a better name.
        showCaller();
        // Pages must exist before showTabs, which loops over them.
        pages = createPages();
        showTabs();
        AdConfig adConfig = application.getConfigs().getAdConfig();
        adLoader = BaseAdLoader.create(this, adConfig.getAdProfile("aftercall"));
        adLoader.requestAd(this);
        // The banner view is added only if the loader already has one at this point; this code
        // adds no view that appears later.
        if (adLoader.getAdView() != null) ((ViewGroup) findViewById(R.id.cdo_ad_container)).addView(adLoader.getAdView());
        // This listener only logs; the interstitial is shown from onUserLeaveHint.
        interstitialLoader = new MoPubInterstitialLoader(this, adConfig.getAdProfile("aftercall_interstitial"), new AdLoadListener() {
            @Override
            public void onAdLoaded(Object ad) {
                Logger.debug("CallerIdActivity", "interstitial ready");
            }

            @Override
            public void onAdFailed(String error) {
                Logger.debug("CallerIdActivity", "no interstitial: " + error);
            }
        });
        interstitialLoader.requestAd(this);
        // A redraw is scheduled only while a search is still in progress. runOnUiThread moves it
        // onto the main thread, the only thread allowed to touch views.
        if (ReceiverState.searchRequestActive) {
            SearchWaitingThread.runAfterSearch("CallerIdActivity", "after-call caller", () -> runOnUiThread(() -> {
                // The activity may be gone when the search ends, and then nothing is drawn.
                if (!isDestroyed()) showCaller();
            }));
        }
    }

    private void showCaller() {
        CalldoradoApplication application = CalldoradoApplication.getInstance(this);
        ColorCustomization colors = application.getColorCustomization();
        String number = application.getPhoneStateData().getRawPhoneNumber();
        Search search = application.getConfigs().getSessionConfig().getSearch();
        // The Search's name wins. A null Search or null name falls back to the contact lookup, and
        // a failed lookup to the unknown-caller string.
        String name = search == null ? null : search.getName(this);
        if (name == null) {
            // The lookup also stores a found contact in ContactApi.
            Contact contact = ContactApi.getApi().getContact(this, number);
            name = contact == null ? getString(R.string.cdo_unknown_caller) : contact.getName();
        }
        show(R.id.cdo_caller_name, name, colors.getPrimaryColor(this));
        show(R.id.cdo_caller_number, number, colors.getTextColor());
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // onUserLeaveHint runs when the user leaves by their own choice, for example with Home.
        // That is the moment the interstitial is asked to show.
        interstitialLoader.show();
    }

    /** The pages in tab order, one line each; the first that is not an action tab shows first. */
    private List<CalldoradoFeatureView> createPages() {
        List<CalldoradoFeatureView> pages = new ArrayList<>();
        // The order of adds here is the tab order.
        pages.add(new CardsPage(this));
        pages.add(new ReminderPageView(this));
        CalldoradoCustomView customView = Calldorado.createCustomView(this);
        // The custom page exists only when Calldorado.createCustomView returns a view.
        if (customView != null) pages.add(new CustomViewPage(this, customView));
        return pages;
    }

    /** A tab per page, showing its icon; an action tab clicks its page's view instead of showing it. */
    private void showTabs() {
        LinearLayout tabs = findViewById(R.id.cdo_tabs);
        CalldoradoFeatureView first = null;
        for (CalldoradoFeatureView page : pages) {
            // Each page is marked as hosted by the after-call screen before its tab is built.
            page.isAftercall = true;
            ImageView tab = new ImageView(this);
            tab.setImageDrawable(page.getIcon());
            tab.setScaleType(ImageView.ScaleType.CENTER);
            tab.setOnClickListener(v -> {
                // An action tab leaves the shown page and the highlight untouched and only
                // forwards a click to its page's root view.
                if (page.isActionTab()) {
                    page.getRootView().performClick();
                    return;
                }
                // Every tab's highlight is cleared before this one is set, so at most one tab is
                // highlighted.
                for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setBackgroundColor(0);
                tab.setBackgroundResource(R.color.cdo_tab_selected);
                showPage(page);
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            if (first == null && !page.isActionTab()) first = page;
        }
        // Tab index equals page index because one tab is added per page in list order.
        // performClick runs the same listener as a tap, highlighting and showing the page. If
        // every page is an action tab, nothing is shown.
        if (first != null) tabs.getChildAt(pages.indexOf(first)).performClick();
    }

    private void showPage(CalldoradoFeatureView page) {
        ViewGroup container = findViewById(R.id.cdo_page);
        container.removeAllViews();
        View root = page.getRootView();
        // A root view still attached elsewhere must be detached first, because a view can have
        // only one parent and addView throws otherwise.
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
        container.addView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the call summary shows the latest cached text.
        String info = CalldoradoApplication.getInstance(this).getConfigs().getCallInfoConfig().getCallInfoCache();
        show(R.id.cdo_call_info, info, CalldoradoApplication.getInstance(this).getColorCustomization().getTextColor());
    }

    private void show(int id, String text, int color) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        // Pages, ads and the call-log listener are released before the active flag is cleared;
        // after that, close() no longer finishes this instance.
        for (CalldoradoFeatureView page : pages) page.aftercallDestroyed();
        adLoader.destroy();
        interstitialLoader.destroy();
        CallManager.getInstance(this).unregisterCallLogListener(this);
        CalldoradoApplication.getInstance(this).setAcActive(false, "CallerIdActivity destroyed");
        super.onDestroy();
    }
}
