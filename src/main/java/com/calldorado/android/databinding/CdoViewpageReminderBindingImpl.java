/*
 * The concrete binding for the reminder page layout. It collects the views once through
 * mapBindings, passes them to the base class, and keeps only a dirty-flag word for the library's
 * rebind cycle, because the layout binds no variables or expressions.
 */
package com.calldorado.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.calldorado.android.R;
import com.calldorado.ui.views.BorderButton;
import com.calldorado.ui.views.DateTimePicker;
import com.calldorado.ui.views.MaxHeightRecyclerView;
import com.calldorado.ui.views.checkbox.RoundedCheckBox;

public class CdoViewpageReminderBindingImpl extends CdoViewpageReminderBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views with ids get slots 1 to 17, and slot 0 is the root, so mapBindings needs an
        // array of 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remindersContainer, 1);
        sViewsWithIds.put(R.id.remindersList, 2);
        sViewsWithIds.put(R.id.createButton, 3);
        sViewsWithIds.put(R.id.editorContainer, 4);
        sViewsWithIds.put(R.id.editIcon, 5);
        sViewsWithIds.put(R.id.reminderInput, 6);
        sViewsWithIds.put(R.id.clearTextButton, 7);
        sViewsWithIds.put(R.id.colorBlue, 8);
        sViewsWithIds.put(R.id.colorMint, 9);
        sViewsWithIds.put(R.id.colorLime, 10);
        sViewsWithIds.put(R.id.colorOrange, 11);
        sViewsWithIds.put(R.id.colorRed, 12);
        sViewsWithIds.put(R.id.colorPurple, 13);
        sViewsWithIds.put(R.id.colorPeriwinkle, 14);
        sViewsWithIds.put(R.id.datePicker, 15);
        sViewsWithIds.put(R.id.cancelButton, 16);
        sViewsWithIds.put(R.id.saveButton, 17);
    }

    /**
     * Starts with every bit set, so the binding counts as pending from the start; the
     * constructor's invalidateAll then narrows this to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CdoViewpageReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the 17 views with ids, one more than the highest slot, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private CdoViewpageReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's alphabetical order, and each index is looked
        // up in sViewsWithIds. cancelButton is slot 16, colorLime 10 and colorMint 9, which is why
        // the indices are not in sequence.
        super(bindingComponent, root, 0
            , (BorderButton) bindings[16]
            , (ImageView) bindings[7]
            , (RoundedCheckBox) bindings[8]
            , (RoundedCheckBox) bindings[10]
            , (RoundedCheckBox) bindings[9]
            , (RoundedCheckBox) bindings[11]
            , (RoundedCheckBox) bindings[14]
            , (RoundedCheckBox) bindings[13]
            , (RoundedCheckBox) bindings[12]
            , (Button) bindings[3]
            , (DateTimePicker) bindings[15]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (EditText) bindings[6]
            , (LinearLayout) bindings[1]
            , (MaxHeightRecyclerView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (Button) bindings[17]
            );
        // Clears the layout tag that DataBinderMapperImpl matched, then setRootTag links this
        // binding to the root view.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. requestRebind schedules executeBindings, which clears
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and ignored; there is nothing to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a change notice never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole bind pass, and it ends the pending
            // state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
}
