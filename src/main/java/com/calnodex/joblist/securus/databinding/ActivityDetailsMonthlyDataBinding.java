/*
 * Ties an inflated layout to typed fields. bind checks the root's tag first. The constructor then
 * has mapBindings walk the view tree once into a five-slot array: slot 0 is the root, and slots 1
 * to 4 are the views that the static table lists. The layout declares no variables or observed
 * fields, so the rebind cycle of invalidateAll, requestRebind and executeBindings only sets and
 * clears mDirtyFlags and never writes to a view.
 */
package com.calnodex.joblist.securus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;

/**
 * Holds direct references to the views of activity_details_monthly_data, so callers can read them without
 * findViewById.
 */
public class ActivityDetailsMonthlyDataBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids and values are array slots. R.id.hours maps to slot 1, which the
        // constructor casts to TextView and stores in hours, so a new view needs both an entry
        // here and a matching cast.
        sViewsWithIds.put(R.id.hours, 1);
        sViewsWithIds.put(R.id.textview_rate, 2);
        sViewsWithIds.put(R.id.textview_noofjobs, 3);
        sViewsWithIds.put(R.id.rating_recyclerview, 4);
    }

    // views
    @NonNull
    public final TextView hours;
    @NonNull
    public final RecyclerView ratingRecyclerview;
    @NonNull
    public final TextView textviewNoofjobs;
    @NonNull
    public final TextView textviewRate;
    // root view of the layout
    @NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1;

    public ActivityDetailsMonthlyDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed local fields, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hours = (TextView) bindings[1];
        this.textviewRate = (TextView) bindings[2];
        this.textviewNoofjobs = (TextView) bindings[3];
        this.ratingRecyclerview = (RecyclerView) bindings[4];
        setRootTag(root);
        // This leaves one dirty bit set and a rebind requested, so hasPendingBindings is true
        // until executeBindings clears the flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public static ActivityDetailsMonthlyDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact root tag passes; any other tag, null included, throws with the found tag
        // in the message.
        if (!"layout/activity_details_monthly_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDetailsMonthlyDataBinding(bindingComponent, view);
    }
}
