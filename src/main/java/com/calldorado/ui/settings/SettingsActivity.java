/*
 * Builds the settings screen in code: a scrolling vertical list with one Switch per after-call
 * setting. Each switch takes its label from LABELS and its key from
 * SettingsHandler.AFTERCALL_SETTINGS at the same index. It starts from the stored value and writes
 * through SettingsHandler on every toggle.
 */
package com.calldorado.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.messages.messagesapp.free.R;

/** The after-call settings as switches, each tagged with its SettingsHandler key; a change is saved at once. */
public class SettingsActivity extends Activity {
    /** The labels of SettingsHandler's after-call settings, in their order. */
    private static final int[] LABELS = {R.string.cdo_settings_completed_call, R.string.cdo_settings_missed_call,
            R.string.cdo_settings_no_answer, R.string.cdo_settings_unknown_caller, R.string.cdo_settings_contacts,
            R.string.cdo_settings_wic};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cdo_settings_title);
        SettingsHandler settings = SettingsHandler.getInstance(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is converted to pixels with the screen density: on a density-2 screen, 16 × 2.0 =
        // 32 px. Half of it pads each switch vertically.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        // The loop bound comes from LABELS while the keys come from AFTERCALL_SETTINGS, so both
        // arrays must keep the same length and order.
        for (int i = 0; i < LABELS.length; i++) {
            String key = SettingsHandler.AFTERCALL_SETTINGS[i];
            Switch setting = new Switch(this);
            setting.setTag(key);
            setting.setText(LABELS[i]);
            setting.setPadding(0, padding / 2, 0, padding / 2);
            // setChecked runs before the listener is attached, so loading the stored value writes
            // nothing back.
            setting.setChecked(settings.isOn(key));
            setting.setOnCheckedChangeListener((view, checked) -> settings.set(key, checked));
            list.addView(setting);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
