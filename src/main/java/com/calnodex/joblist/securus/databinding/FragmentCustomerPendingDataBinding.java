/*
 * Binds the pending-customer-data fragment layout to two typed fields over a FrameLayout root.
 * bind checks the root tag first. The constructor then maps the tree once into a three-slot array,
 * with slot 0 the root and slots 1 and 2 from the id table, casting each slot into its field. With
 * no variables or observed fields, invalidateAll, requestRebind and executeBindings only set and
 * clear mDirtyFlags.
 */
package com.calnodex.joblist.securus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;

/**
 * Holds direct references to the views of fragment_customer_pending_data, so callers can read them without
 * findViewById.
 */
public class FragmentCustomerPendingDataBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.customerdata_recyclerview maps to slot 1 and is cast below to RecyclerView; a view
        // of another type there throws ClassCastException.
        sViewsWithIds.put(R.id.customerdata_recyclerview, 1);
        sViewsWithIds.put(R.id.textView_nolist, 2);
    }

    // views
    @NonNull
    public final RecyclerView customerdataRecyclerview;
    @NonNull
    public final TextView textViewNolist;
    // root view of the layout
    @NonNull
    private final FrameLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1;

    public FragmentCustomerPendingDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the observed local field count, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.customerdataRecyclerview = (RecyclerView) bindings[1];
        this.textViewNolist = (TextView) bindings[2];
        setRootTag(root);
        // hasPendingBindings reports true from here until executeBindings has cleared the flags.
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
        // Every variable id gets false, because the layout declares none.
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
    public static FragmentCustomerPendingDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact root tag passes; any other tag, null included, throws with the found tag
        // in the message.
        if (!"layout/fragment_customer_pending_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomerPendingDataBinding(bindingComponent, view);
    }
}
