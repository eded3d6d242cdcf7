/*
 * Builds and runs a reminder page: a list of saved reminders and an editor with a text field, a
 * date picker and seven color swatches. Each reminder is backed by an AlarmManager alarm aimed at
 * ReminderBroadcastReceiver. getRootView inflates and wires the layout once and keeps it in static
 * fields, so later calls reuse it until aftercallDestroyed or onDarkModeChanged clears rootLayout.
 * showRemindersUi and showCreateNewUi switch between list mode and editor mode; create, edit, save
 * and cancel move between them, and resetForm clears the editor. Saving a new reminder adds it to
 * the adapter and schedules its alarm, saving an edit cancels and reschedules it, and deleting
 * removes the row at once but cancels the alarm after a delay.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.CallStrings;
import ads.Logger;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.databinding.CdoViewpageReminderBinding;
import com.calldorado.configs.ConfigChecks;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.AftercallHost;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.ui.views.EdgeGlowFactory;
import com.calldorado.ui.views.checkbox.RoundedCheckBox;
import com.calldorado.util.CustomizationUtil;
import com.calldorado.util.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ReminderPageView extends CalldoradoFeatureView {

    public static final String TAG = ReminderPageView.class.getSimpleName();
    /**
     * Stored reminder colors. Index i pairs with colorBoxes entry i as filled in getRootView, so
     * saving uses colors[colorBoxes.indexOf(box)] and editing uses colorIndex to go from a stored
     * color back to its swatch.
     */
    public static int colors[] = new int[]{
            Color.parseColor("#3861ca"),
            Color.parseColor("#8ed9c7"),
            Color.parseColor("#c3d472"),
            Color.parseColor("#f4b97a"),
            Color.parseColor("#e37a7a"),
            Color.parseColor("#c19ad7"),
            Color.parseColor("#6881c4")
    };
    /**
     * Static, so all instances share one inflated layout and binding. getRootView rebuilds only
     * while rootLayout is null, and aftercallDestroyed and onDarkModeChanged set it to null to
     * force a rebuild.
     */
    static ConstraintLayout rootLayout;
    static CdoViewpageReminderBinding binding;
    ArrayList<RoundedCheckBox> colorBoxes = new ArrayList<>();
    /**
     * True from onEditClicked until the next save or cancel; it decides whether save updates
     * editingReminder or creates a new reminder.
     */
    boolean editing = false;
    /**
     * The currently checked swatch. The create button, onEditClicked and colorClickListener set
     * it, and save reads it to pick the color.
     */
    RoundedCheckBox selectedCheckBox;
    Calendar calendar;
    AftercallHost host;
    ColorCustomization customization;
    ReminderList reminders;
    ReminderAdapter adapter;
    Reminder editingReminder;
    InputMethodManager inputMethodManager;
    Drawable focusedIcon;
    /**
     * Moves the check mark from the old swatch to the tapped one. It reads selectedCheckBox as the
     * old swatch, which the create button sets before calling showCreateNewUi, where this listener
     * is attached.
     */
    View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedCheckBox.setChecked(false);
            selectedCheckBox = (RoundedCheckBox) view;
            selectedCheckBox.setChecked(true);
        }
    };
    /**
     * Handler and task for the delayed alarm cancel after a delete. They are kept so a newer
     * delete can flush the older task.
     */
    Handler handler;
    Runnable removeRunnable;
    /**
     * Scratch reference, reused while tinting each button's background in getRootView.
     */
    GradientDrawable backgroundDrawable;
    private RecyclerView.LayoutManager layoutManager;
    Context context;
    Drawable normalIcon;

    public ReminderPageView(Context context) {
        super(context);
        this.context = context;
        customization = CalldoradoApplication.getInstance(context).getColorCustomization();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public Drawable getIcon() {
        return AppCompatResources.getDrawable(context, R.drawable.cdo_ic_reminder);
    }

    @Override
    public boolean isActionTab() {
        return false;
    }

    @Override
    public void aftercallDestroyed() {
        Logger.debug(TAG, "aftercallDestroyed: ");
        super.aftercallDestroyed();
        // Only the shared layout is dropped; the next getRootView call inflates and wires a fresh
        // one.
        rootLayout = null;
    }

    /**
     * On the first call after a reset, builds the page; every call returns the shared layout.
     */
    @Override
    public View getRootView() {
        if (rootLayout == null) {
            Logger.debug(TAG, "getView: ");
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.cdo_viewpage_reminder, null, false);

            // This list is handed to the adapter below. Edit and delete change it directly by
            // adapter position and then notify the adapter.
            reminders = new ReminderList(context, "cdo_reminders_list");

            calendar = Calendar.getInstance();

            rootLayout = binding.rootContainer;

            binding.createButton.setText(CallStrings.getInstance(context).createReminderText);
            binding.saveButton.setText(CallStrings.getInstance(context).saveReminderText);

            // Starts in list mode; the editor stays hidden until create or edit.
            showRemindersUi();

            binding.reminderInput.setHorizontallyScrolling(true);
            // Alpha 95 of 255, about 37%, makes the hint a faded form of the text color.
            binding.reminderInput.setHintTextColor(ColorUtils.setAlphaComponent(customization.getTextColor(), 95));
            binding.reminderInput.setTextColor(customization.getTextColor());

            final int buttonTextColor = customization.getButtonTextColor();

            binding.cancelButton.setBackgroundResource(R.drawable.cdo_button_with_border);

            // setBackgroundResource installs the drawable, and the cast relies on it inflating to
            // a GradientDrawable so its fill can be tinted at run time.
            backgroundDrawable = (GradientDrawable) binding.cancelButton.getBackground();
            binding.cancelButton.setStrokeColor(customization.getButtonColor(context));
            backgroundDrawable.setColor(customization.getBackgroundColor());
            binding.saveButton.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);

            backgroundDrawable = (GradientDrawable) binding.saveButton.getBackground();
            backgroundDrawable.setColor(customization.getButtonColor(context));

            binding.cancelButton.setTextColor(customization.getButtonColor(context));
            binding.saveButton.setTextColor(buttonTextColor);
            binding.createButton.setTextColor(buttonTextColor);
            binding.createButton.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);

            backgroundDrawable = (GradientDrawable) binding.createButton.getBackground();
            backgroundDrawable.setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getButtonColor(context));
            binding.createButton.setBackgroundDrawable(backgroundDrawable);

            // Each touch is reported to the session. Returning false in every branch lets the
            // EditText still handle the touch itself, for focus and cursor.
            binding.reminderInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CalldoradoApplication.getInstance(context).getSession().onUserTouch();
                    // When config allows the keyboard and the field is empty, the keyboard is
                    // requested and the clear check is skipped, since there is no text to clear.
                    if (ConfigChecks.shouldShowKeyboard(context) && TextUtils.isEmpty(binding.reminderInput.getText().toString())) {
                        Logger.debug(TAG, "onTouch: Getting focus");
                        getKeyboard();
                        return false;

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (TextUtils.isEmpty(binding.reminderInput.getText().toString())) {
                            return false;
                        }
                        // A tap on the clear icon at the right edge empties the field
                        if (event.getRawX() >= (binding.reminderInput.getRight() - CustomizationUtil.dpToPx(context, 40))) {
                            binding.reminderInput.setText("");
                        }
                    }
                    return false;
                }
            });

            binding.reminderInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    Logger.debug(TAG, "onTextChanged: ");
                    if(charSequence!=null && charSequence.length()>0){
                        binding.clearTextButton.setVisibility(View.VISIBLE);
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_clear_text);
                        drawable = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTint(drawable, customization.getTextColor());
                        binding.clearTextButton.setImageDrawable(drawable);
                        binding.editIcon.setBackgroundDrawable(focusedIcon);
                    }else if(charSequence !=null && charSequence.length()==0){
                        binding.editIcon.setBackgroundDrawable(normalIcon);
                        binding.clearTextButton.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            layoutManager = new LinearLayoutManager(context);
            binding.remindersList.setLayoutManager(layoutManager);
            adapter = new ReminderAdapter(context, reminders, new ReminderAdapter.ItemActionListener() {
                @Override
                public void onEditClicked(int position) {
                    editing = true;
                    // Adapter positions index straight into reminders, here and in
                    // onDeleteClicked.
                    editingReminder = reminders.get(position);

                    calendar.setTimeInMillis(editingReminder.getTime());
                    Logger.debug(TAG, "onEditClicked: "+editingReminder.getTime());

                    binding.datePicker.setDate(editingReminder.getTime());
                    binding.reminderInput.setText(editingReminder.getContent());
                    // colorIndex returns -1 for a color not in colors. colorBoxes.get(-1) then
                    // throws, the catch logs it, and selectedCheckBox keeps its prior value.
                    try {
                        selectedCheckBox = colorBoxes.get(colorIndex(editingReminder.getColor()));
                    } catch (Exception e) {
                        Logger.debug(TAG, "setupRecyclerView: " + e.getMessage());
                    }
                    // editingReminder is still set here, so showCreateNewUi keeps the reminder's
                    // own date instead of the default of now plus 30 minutes.
                    showCreateNewUi();
                }

                @Override
                public void onDeleteClicked(final int position) {
                    final Reminder r = reminders.get(position);
                    // The reminder leaves the list at once, but its alarm is cancelled 5100 ms
                    // later. Any earlier pending cancel runs at once, so at most one is pending.
                    r.markDeleted();

                    // Fields are overwritten just below, so the older task is unposted and run
                    // now; without this its reminder's alarm would never be cancelled.
                    if (handler != null) {
                        handler.removeCallbacks(removeRunnable);
                        removeRunnable.run();
                    }
                    removeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            cancelIfPending(r);
                        }
                    };
                    handler = new Handler();
                    handler.postDelayed(removeRunnable, 5100);

                    // The row goes at once; the captured r keeps the reminder for the delayed
                    // cancel.
                    reminders.remove(position);
                    adapter.notifyItemRemoved(position);
                }

                private void cancelIfPending(Reminder r) {
                    if (r.isScheduled()) {
                        cancelAlarm(r);
                    }
                }
            });
            binding.remindersList.setAdapter(adapter);

            // In aftercall mode the list may grow to 10000; otherwise it is capped at 100.
            if (isAftercall) {
                binding.remindersList.setMaxHeight(10000);
            } else {
                binding.remindersList.setMaxHeight(100);
            }

            // An empty list is hidden when the view is built; saveNewReminder shows it.
            if (adapter.getItemCount() == 0) {
                binding.remindersList.setVisibility(View.GONE);
            }
            // Spacing of 8 dp between list items, converted to pixels for the screen density.
            binding.remindersList.addItemDecoration(new SpacingDecoration(CustomizationUtil.dpToPx(context, 8)));

            // The custom edge effect factory is only applied from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.remindersList.setEdgeEffectFactory(new EdgeGlowFactory());
            }
            binding.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit branch: it writes date, color and text from the editor back into the
                    // same Reminder object and redraws its row. It then cancels and reschedules
                    // the alarm under the same id, so the alarm moves to the new time.
                    if (editing) {
                        editing = false;
                        editingReminder.setTime(binding.datePicker.getDate());
                        Logger.debug(TAG, "onClick: "+binding.datePicker.getDate());

                        // The color comes from the swatch's index in colorBoxes, read at the same
                        // index in colors.
                        editingReminder.setColor(colors[colorBoxes.indexOf(selectedCheckBox)]);
                        editingReminder.setContent(binding.reminderInput.getText().toString());
                        // indexOf finds the object itself, so set writes it back to its own slot,
                        // and that row is then redrawn.
                        reminders.set(reminders.indexOf(editingReminder), editingReminder);
                        adapter.notifyItemChanged(reminders.indexOf(editingReminder));
                        cancelAlarm(editingReminder);
                        scheduleAlarm(editingReminder);

                        resetForm();
                        showRemindersUi();
                    } else {
                        Logger.debug(TAG, "Clicked on Reminder???");
                        saveNewReminder();
                        resetForm();
                        showRemindersUi();
                        if (isAftercall) {
                            hideKeyboard();
                        }
                    }
                    // Hides the keyboard after either branch; any exception is only logged.
                    try {

                        inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                    } catch (Exception e) {
                        Logger.debug(TAG, "onClick: " + e.getMessage());
                    }
                }
            });

            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only in aftercall mode is the cancel tap reported to stats.
                    if (isAftercall)
                        StatsReceiver.broadCastWicClickEvent(context, "aftercall_click_reminder_cancel");
                    try {

                        inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                    } catch (Exception e) {
                        Logger.debug(TAG, "onClick: " + e.getMessage());
                    }

                    // Leaves edit mode and clears the form, so the next create starts empty.
                    editing = false;
                    resetForm();
                    showRemindersUi();
                    if (isAftercall) {
                        hideKeyboard();
                    }
                }
            });

            // Cleared first so a rebuild does not append a second set. The add order defines the
            // index mapping to colors.
            colorBoxes.clear();

            colorBoxes.add(binding.colorBlue);
            colorBoxes.add(binding.colorMint);
            colorBoxes.add(binding.colorLime);
            colorBoxes.add(binding.colorOrange);
            colorBoxes.add(binding.colorRed);
            colorBoxes.add(binding.colorPurple);
            colorBoxes.add(binding.colorPeriwinkle);


            binding.createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new reminder starts with the first swatch selected.
                    selectedCheckBox = colorBoxes.get(0);
                    showCreateNewUi();
                    if (isAftercall)
                        StatsReceiver.broadCastAfterCallClickEvent(context, "ac_reminder_create");
                }
            });

            // Removes the button's text transformation, such as all caps, so the label shows as
            // given.
            binding.createButton.setTransformationMethod(null);


            // Picked dates update calendar. Saved reminders take their time from
            // datePicker.getDate instead.
            binding.datePicker.setOnDateChangeListener(date -> setCalendarTime(date));

            // Two versions of the edit icon, both tinted to the text color: d faded to alpha 95
            // for an empty field, and a clone at full alpha 255 for a field with text. The text
            // watcher swaps between them.
            Drawable d = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_edit);

            ViewUtil.changeDrawableColor(d, customization.getTextColor());

            Drawable focusd = ViewUtil.cloneDrawable(d, customization.getTextColor());

            d.setAlpha(95);

            focusd.setAlpha(255);

            normalIcon = d;
            focusedIcon = focusd;

            binding.editIcon.setBackgroundDrawable(d);

            // Puts the editor in its starting state: empty text and a date 30 minutes ahead.
            resetForm();
        }
        // Runs on every call, so the aftercall height also applies to a layout built earlier in
        // non-aftercall mode.
        if (isAftercall) {
            binding.remindersList.setMaxHeight(10000);
            rootLayout.invalidate();
        }
        return rootLayout;
    }

    @Override
    public void onDarkModeChanged(boolean darkModeOn) {
        super.onDarkModeChanged(darkModeOn);
        // Drops the shared layout so the next getRootView inflates and styles it again.
        rootLayout = null;
    }

    private void setCalendarTime(long date) {
        calendar.setTimeInMillis(date);
    }

    /**
     * Clears the editor: empty text, no editing reminder, date 30 minutes ahead (1000*60*30 =
     * 1,800,000 ms) and a fresh calendar. It unchecks the current swatch but leaves
     * selectedCheckBox pointing at it.
     */
    void resetForm() {
        Logger.debug(TAG, "resetNewReminderLayout: ");
        binding.reminderInput.setText("");
        editingReminder = null;
        binding.datePicker.setDate(System.currentTimeMillis() + (1000 * 60 * 30));
        calendar = Calendar.getInstance();
        if (selectedCheckBox != null)
            selectedCheckBox.setChecked(false);
    }

    // Picks a random id that no reminder in the adapter uses yet
    int generateUniqueId() {
        // A match jumps back to retry and draws again from 0 to 99999; a draw that matches none of
        // the adapter's ids is returned.
        retry:
        while (true) {
            Random r = new Random();
            int id = r.nextInt(100000);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Null items are skipped instead of compared.
                if (adapter.getItem(i) != null && adapter.getItem(i).getId() == id) {
                    continue retry;
                }
            }
            return id;
        }
    }

    /**
     * List mode: shows the reminders container and hides the input, editor, buttons and date
     * picker. It also clears editingReminder.
     */
    void showRemindersUi() {
        Logger.debug(TAG, "showRemindersUi");
        editingReminder = null;
        binding.reminderInput.setVisibility(View.GONE);
        binding.remindersContainer.setVisibility(View.VISIBLE);
        binding.editorContainer.setVisibility(View.GONE);
        binding.saveButton.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);
        binding.datePicker.setVisibility(View.GONE);
    }

    /**
     * The reminder id is the PendingIntent request code, so each reminder gets its own alarm.
     * FLAG_UPDATE_CURRENT refreshes the content and id extras of an existing PendingIntent with
     * that code.
     */
    void scheduleAlarm(Reminder reminder) {

        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.putExtra("reminder_content", reminder.getContent());
        intent.putExtra("reminder_id", reminder.getId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // From Marshmallow on, setAndAllowWhileIdle lets the RTC_WAKEUP alarm fire during Doze;
        // older versions use set. The time is wall-clock epoch milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    reminder.getTime(),
                    pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.getTime(), pendingIntent);
        }
    }

    /**
     * Builds an Intent with the same target class and request code as scheduleAlarm. PendingIntent
     * matching ignores extras, so this finds and cancels that reminder's alarm.
     */
    void cancelAlarm(Reminder r) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, r.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    void saveNewReminder() {
        // An empty field is filled with the default text before the reminder is built, so a new
        // reminder always has content.
        if (TextUtils.isEmpty(binding.reminderInput.getText().toString())) {
            binding.reminderInput.setText(CallStrings.getInstance(context).defaultReminderText);
        }
        // Falls back to the first swatch so the color index below is not -1.
        if (selectedCheckBox == null) {
            selectedCheckBox = colorBoxes.get(0);
        }
        Logger.debug(TAG, "saveNewReminder: " + binding.datePicker.getDate());
        Reminder reminder = new Reminder(binding.reminderInput.getText().toString(), binding.datePicker.getDate(), colors[colorBoxes.indexOf(selectedCheckBox)], generateUniqueId());

        // The list may have been hidden at build time because it was empty, so it is made visible
        // and scrolled to the top before the alarm is scheduled.
        adapter.addReminder(reminder);
        binding.remindersList.setVisibility(View.VISIBLE);
        binding.remindersList.smoothScrollToPosition(0);
        scheduleAlarm(reminder);
    }

    void hideKeyboard() {

        // Uses the application context's input method service and the shared root's window token.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.rootContainer.getWindowToken(), 0);

    }

    void showCreateNewUi() {
        Logger.debug(TAG, "showCreateNewUi");
        binding.datePicker.setVisibility(View.VISIBLE);
        binding.reminderInput.setVisibility(View.VISIBLE);
        binding.remindersContainer.setVisibility(View.GONE);
        binding.editorContainer.setVisibility(View.VISIBLE);
        binding.saveButton.setVisibility(View.VISIBLE);
        binding.cancelButton.setVisibility(View.VISIBLE);
        binding.saveButton.setText(CallStrings.getInstance(context).saveReminderText);

        // Reruns each time the editor opens. Each swatch becomes an inverted ring with a 2 dp
        // stroke in the text color and an inner fill at 0.9 of its size in its colors entry, and
        // gets the shared click listener.
        for (RoundedCheckBox c : colorBoxes) {
            c.setInverted(true);
            c.setStrokeWidth(CustomizationUtil.dpToPx(context, 2));
            c.setInnerSizeFactor(0.9f);
            c.setInnerColor(colors[colorBoxes.indexOf(c)]);
            c.setStrokeColor(customization.getTextColor());
            c.setOnClickListener(colorClickListener);
        }
        if (selectedCheckBox != null) {
            Logger.debug(TAG, "showCreateNewUi: selectedColor!=null");
            selectedCheckBox.setChecked(true);
        }
        // While editing, the date picker shows the reminder's time; otherwise it goes to 30
        // minutes from now.
        if (editingReminder != null) {
            binding.datePicker.setDate(editingReminder.getTime());
            return;
        }
        binding.datePicker.setDate(System.currentTimeMillis() + (1000 * 60 * 30));
    }

    /**
     * Linear search of colors for an exact ARGB match; returns the index, or -1 when nothing
     * matches.
     */
    static int colorIndex(int theColor) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == theColor) {
                return i;
            }
        }
        return -1;
    }
}
