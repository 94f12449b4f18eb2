/*
 * A data-binding class for the activity_completed_jobs_data layout. It maps views from the
 * inflated hierarchy onto public final fields and holds an optional CompletedJobsDataActivity
 * variable. Instances are made through the static inflate and bind methods. bind rejects any root
 * whose tag is not this layout's marker. The class has no binding expressions: executeBindings
 * only clears the dirty flags, and setData stores the variable without requesting a rebind.
 */
package com.calnodex.joblist.securus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.activities.CompletedJobsDataActivity;

public class ActivityCompletedJobsDataBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textView_jobTitle, 1);
        sViewsWithIds.put(R.id.imageView_status, 2);
        sViewsWithIds.put(R.id.textView_status, 3);
        sViewsWithIds.put(R.id.textView_clientname, 4);
        sViewsWithIds.put(R.id.textView_clientAddress, 5);
        sViewsWithIds.put(R.id.textView_mobileno, 6);
        sViewsWithIds.put(R.id.view_line, 7);
        sViewsWithIds.put(R.id.textView_totalHoursassigned, 8);
        sViewsWithIds.put(R.id.textView_totalHours, 9);
        sViewsWithIds.put(R.id.textview_description, 10);
    }

    // views
    @NonNull
    public final ImageView imageViewStatus;
    @NonNull
    public final TextView textViewClientAddress;
    @NonNull
    public final TextView textViewClientname;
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
    public final TextView textviewDescription;
    @NonNull
    public final View viewLine;
    // variables
    @Nullable
    private CompletedJobsDataActivity mData;
    // root view of the layout
    @NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1;

    public ActivityCompletedJobsDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots cover the root plus the ten mapped views; each cast below relies on the
        // view type at that slot in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imageViewStatus = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag was only the layout marker checked in bind, so it is cleared once the
        // views are mapped.
        this.rootLayout.setTag(null);
        this.textViewClientAddress = (TextView) bindings[5];
        this.textViewClientname = (TextView) bindings[4];
        this.textViewJobTitle = (TextView) bindings[1];
        this.textViewMobileno = (TextView) bindings[6];
        this.textViewStatus = (TextView) bindings[3];
        this.textViewTotalHours = (TextView) bindings[9];
        this.textViewTotalHoursassigned = (TextView) bindings[8];
        this.textviewDescription = (TextView) bindings[10];
        this.viewLine = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a nonzero flag so hasPendingBindings reports true until executeBindings resets
            // it.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (1 == variableId) {
            setData((CompletedJobsDataActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only the field is stored; no flag is set and no rebind is requested, because no view reads
     * this variable.
     */
    public void setData(@Nullable CompletedJobsDataActivity Data) {
        this.mData = Data;
    }

    @Nullable
    public CompletedJobsDataActivity getData() {
        return mData;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean r;
        switch (localFieldId) {

            default:
                r = false;
                break;
        }
        return r;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }



    @NonNull
    public static ActivityCompletedJobsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCompletedJobsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCompletedJobsDataBinding) DataBindingUtil.<ActivityCompletedJobsDataBinding>inflate(inflater, R.layout.activity_completed_jobs_data, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCompletedJobsDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and then goes through bind, so the root tag check still applies.
     */
    @NonNull
    public static ActivityCompletedJobsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_completed_jobs_data, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCompletedJobsDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCompletedJobsDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root must carry the tag "layout/activity_completed_jobs_data_0"; a view
        // from any other layout fails here with a RuntimeException.
        if (!"layout/activity_completed_jobs_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompletedJobsDataBinding(bindingComponent, view);
    }
}
