/*
 * An abstract binding for the reminder page layout. It has final fields for the reminder list and
 * its container, the editor with its text input, seven colour check boxes, a date-time picker, and
 * the create, save, cancel, edit and clear controls. The constructor only stores the views it
 * receives, and its parameters are in alphabetical order rather than the slot order the
 * implementation uses.
 */
package com.calldorado.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.calldorado.ui.views.BorderButton;
import com.calldorado.ui.views.DateTimePicker;
import com.calldorado.ui.views.MaxHeightRecyclerView;
import com.calldorado.ui.views.checkbox.RoundedCheckBox;

public abstract class CdoViewpageReminderBinding extends ViewDataBinding {
  @NonNull
  public final BorderButton cancelButton;

  @NonNull
  public final ImageView clearTextButton;

  /**
   * One of seven check boxes, one per reminder colour.
   */
  @NonNull
  public final RoundedCheckBox colorBlue;

  @NonNull
  public final RoundedCheckBox colorLime;

  @NonNull
  public final RoundedCheckBox colorMint;

  @NonNull
  public final RoundedCheckBox colorOrange;

  @NonNull
  public final RoundedCheckBox colorPeriwinkle;

  @NonNull
  public final RoundedCheckBox colorPurple;

  @NonNull
  public final RoundedCheckBox colorRed;

  @NonNull
  public final Button createButton;

  @NonNull
  public final DateTimePicker datePicker;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final LinearLayout editorContainer;

  @NonNull
  public final EditText reminderInput;

  @NonNull
  public final LinearLayout remindersContainer;

  @NonNull
  public final MaxHeightRecyclerView remindersList;

  /**
   * The layout's root; the implementation passes it from slot 0.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final Button saveButton;

  /**
   * All 18 views are passed by position in this alphabetical order. Swapping two arguments of the
   * same type, such as two RoundedCheckBox values, still compiles but binds the wrong views.
   */
  protected CdoViewpageReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BorderButton cancelButton,
      ImageView clearTextButton,
      RoundedCheckBox colorBlue,
      RoundedCheckBox colorLime,
      RoundedCheckBox colorMint,
      RoundedCheckBox colorOrange,
      RoundedCheckBox colorPeriwinkle,
      RoundedCheckBox colorPurple,
      RoundedCheckBox colorRed,
      Button createButton,
      DateTimePicker datePicker,
      ImageView editIcon,
      LinearLayout editorContainer,
      EditText reminderInput,
      LinearLayout remindersContainer,
      MaxHeightRecyclerView remindersList,
      ConstraintLayout rootContainer,
      Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.clearTextButton = clearTextButton;
    this.colorBlue = colorBlue;
    this.colorLime = colorLime;
    this.colorMint = colorMint;
    this.colorOrange = colorOrange;
    this.colorPeriwinkle = colorPeriwinkle;
    this.colorPurple = colorPurple;
    this.colorRed = colorRed;
    this.createButton = createButton;
    this.datePicker = datePicker;
    this.editIcon = editIcon;
    this.editorContainer = editorContainer;
    this.reminderInput = reminderInput;
    this.remindersContainer = remindersContainer;
    this.remindersList = remindersList;
    this.rootContainer = rootContainer;
    this.saveButton = saveButton;
  }
}
