package com.calldorado.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.messages.messagesapp.free.R;

/** The after-call settings as switches, each tagged with its SettingsHandler key; a change is saved at once. */
public class SettingsActivity extends Activity {
    private static final String[] SETTINGS = {SettingsHandler.COMPLETED_CALL, SettingsHandler.MISSED_CALL,
            SettingsHandler.NO_ANSWER, SettingsHandler.UNKNOWN_CALLER, SettingsHandler.CONTACTS, SettingsHandler.WIC};
    private static final int[] LABELS = {R.string.cdo_settings_completed_call, R.string.cdo_settings_missed_call,
            R.string.cdo_settings_no_answer, R.string.cdo_settings_unknown_caller, R.string.cdo_settings_contacts,
            R.string.cdo_settings_wic};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cdo_settings_title);
        SettingsHandler settings = SettingsHandler.getInstance(this);
        boolean[] on = {settings.isCompletedCallEnabled(), settings.isMissedCallEnabled(), settings.isNoAnswerEnabled(),
                settings.isUnknownCallerEnabled(), settings.isContactsEnabled(), settings.isWicEnabled()};
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < SETTINGS.length; i++) {
            String key = SETTINGS[i];
            Switch setting = new Switch(this);
            setting.setTag(key);
            setting.setText(LABELS[i]);
            setting.setPadding(0, padding / 2, 0, padding / 2);
            setting.setChecked(on[i]);
            setting.setOnCheckedChangeListener((view, checked) -> settings.set(key, checked));
            list.addView(setting);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
