/*
 * Gives an inflated jobs screen layout thirteen typed view fields. bind checks the root tag first.
 * The constructor then has mapBindings walk the tree once into a fourteen-slot array: slot 0 is
 * the root, slots 1 to 13 follow the static id table, and each slot is cast into its field. The
 * layout has no variables or observed fields, so invalidateAll, requestRebind and executeBindings
 * only move mDirtyFlags from set to 0 and never write to a view.
 */
package com.calnodex.joblist.securus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;

/**
 * Holds direct references to the views of activity_jobs_data, so callers can read them without
 * findViewById.
 */
public class ActivityJobsDataBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids and values are slots in the mapped array. R.id.button_start maps to
        // 13, which is read back below as bindings[13] and cast to Button. Adding a view therefore
        // needs a new entry, a larger array size and a new cast, all in step.
        sViewsWithIds.put(R.id.textView_jobTitle, 1);
        sViewsWithIds.put(R.id.imageView_status, 2);
        sViewsWithIds.put(R.id.textView_status, 3);
        sViewsWithIds.put(R.id.textView_clientname, 4);
        sViewsWithIds.put(R.id.textView_clientAddress, 5);
        sViewsWithIds.put(R.id.textView_mobileno, 6);
        sViewsWithIds.put(R.id.textview_description, 7);
        sViewsWithIds.put(R.id.textView_totalHoursassigned, 8);
        sViewsWithIds.put(R.id.view_line, 9);
        sViewsWithIds.put(R.id.linearlayout_hours, 10);
        sViewsWithIds.put(R.id.textView_totalHours, 11);
        sViewsWithIds.put(R.id.simpleChronometer, 12);
        sViewsWithIds.put(R.id.button_start, 13);
    }

    // views
    @NonNull
    public final Button buttonStart;
    @NonNull
    public final ImageView imageViewStatus;
    @NonNull
    public final LinearLayout linearlayoutHours;
    @NonNull
    public final TextView simpleChronometer;
    @NonNull
    public final TextView textViewClientAddress;
    @NonNull
    public final TextView textViewClientname;
    @NonNull
    public final TextView textviewDescription;
    @NonNull
    public final TextView textViewJobTitle;
    @NonNull
    public final TextView textViewMobileno;
    @NonNull
    public final TextView textViewStatus;
    @NonNull
    public final TextView textViewTotalHours;
    @NonNull
    public final TextView textViewTotalHoursassigned;
    @NonNull
    public final View viewLine;
    // root view of the layout
    @NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1;

    public ActivityJobsDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 says no local fields are observed, which is why onFieldChange can return
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textViewJobTitle = (TextView) bindings[1];
        this.imageViewStatus = (ImageView) bindings[2];
        this.textViewStatus = (TextView) bindings[3];
        this.textViewClientname = (TextView) bindings[4];
        this.textViewClientAddress = (TextView) bindings[5];
        this.textViewMobileno = (TextView) bindings[6];
        this.textviewDescription = (TextView) bindings[7];
        this.textViewTotalHoursassigned = (TextView) bindings[8];
        // The cast is to plain View, so this slot accepts any view type.
        this.viewLine = (View) bindings[9];
        this.linearlayoutHours = (LinearLayout) bindings[10];
        this.textViewTotalHours = (TextView) bindings[11];
        // The field is typed TextView, so callers get only TextView methods here even if the
        // layout declares a subclass.
        this.simpleChronometer = (TextView) bindings[12];
        this.buttonStart = (Button) bindings[13];
        setRootTag(root);
        // This leaves one dirty bit set and a rebind requested, so hasPendingBindings is true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The write happens under this object's lock, the same lock hasPendingBindings and
            // executeBindings take, so all three see one consistent value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityJobsDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact root tag passes; any other tag, null included, throws with the found tag
        // in the message.
        if (!"layout/activity_jobs_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJobsDataBinding(bindingComponent, view);
    }
}
