/*
 * Gives typed access to the views of the layout_completed_data layout: a card, seven text views
 * and five image views under a root LinearLayout. The static id table tells mapBindings which slot
 * each view goes in, and the constructor casts every slot to its field. A
 * CustomerCompletedJobsAdapter can be stored as the data variable, but executeBindings only clears
 * the dirty flags and writes nothing to the views, so callers fill the fields themselves. The
 * inflate overloads either go through DataBindingUtil or inflate the layout and pass it to bind,
 * which checks the root tag before constructing.
 */
package com.calnodex.joblist.securus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.adapters.CustomerAdapter.CustomerCompletedJobsAdapter;

public class LayoutCompletedDataBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so mapBindings has no include tags to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root
     * LinearLayout, which has no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each index here must match the slot cast in the constructor; moving one without the
        // other would hand a field the wrong view or throw ClassCastException.
        sViewsWithIds.put(R.id.cardview_click, 1);
        sViewsWithIds.put(R.id.textview_date, 2);
        sViewsWithIds.put(R.id.textview_assigned_to, 3);
        sViewsWithIds.put(R.id.textview_assignedhours, 4);
        sViewsWithIds.put(R.id.textview_noofjobs, 5);
        sViewsWithIds.put(R.id.textview_rate, 6);
        sViewsWithIds.put(R.id.textview_totalAmount, 7);
        sViewsWithIds.put(R.id.textview_comments, 8);
        sViewsWithIds.put(R.id.imgeview_first, 9);
        sViewsWithIds.put(R.id.imgeview_second, 10);
        sViewsWithIds.put(R.id.imgeview_third, 11);
        sViewsWithIds.put(R.id.imgeview_fourth, 12);
        sViewsWithIds.put(R.id.imgeview_fifth, 13);
    }

    // views
    @NonNull
    public final android.support.v7.widget.CardView cardviewClick;
    @NonNull
    public final android.widget.ImageView imgeviewFifth;
    @NonNull
    public final android.widget.ImageView imgeviewFirst;
    @NonNull
    public final android.widget.ImageView imgeviewFourth;
    @NonNull
    public final android.widget.ImageView imgeviewSecond;
    @NonNull
    public final android.widget.ImageView imgeviewThird;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView textviewAssignedTo;
    @NonNull
    public final android.widget.TextView textviewAssignedhours;
    @NonNull
    public final android.widget.TextView textviewComments;
    @NonNull
    public final android.widget.TextView textviewDate;
    @NonNull
    public final android.widget.TextView textviewNoofjobs;
    @NonNull
    public final android.widget.TextView textviewRate;
    @NonNull
    public final android.widget.TextView textviewTotalAmount;
    // variables
    @Nullable
    private CustomerCompletedJobsAdapter mData;

    /**
     * Starts with every bit set, so work is pending from the start; the constructor's
     * invalidateAll then replaces it with its own nonzero value.
     */
    private long mDirtyFlags = -1;

    public LayoutCompletedDataBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // can always return false.
        super(bindingComponent, root, 0);
        // 14 slots are the root at index 0 plus the 13 ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.cardviewClick = (android.support.v7.widget.CardView) bindings[1];
        this.imgeviewFifth = (android.widget.ImageView) bindings[13];
        this.imgeviewFirst = (android.widget.ImageView) bindings[9];
        this.imgeviewFourth = (android.widget.ImageView) bindings[12];
        this.imgeviewSecond = (android.widget.ImageView) bindings[10];
        this.imgeviewThird = (android.widget.ImageView) bindings[11];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done, and setRootTag below attaches
        // this binding to the root view.
        this.mboundView0.setTag(null);
        this.textviewAssignedTo = (android.widget.TextView) bindings[3];
        this.textviewAssignedhours = (android.widget.TextView) bindings[4];
        this.textviewComments = (android.widget.TextView) bindings[8];
        this.textviewDate = (android.widget.TextView) bindings[2];
        this.textviewNoofjobs = (android.widget.TextView) bindings[5];
        this.textviewRate = (android.widget.TextView) bindings[6];
        this.textviewTotalAmount = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value counts as pending; the lock keeps this write consistent with
                // the read-and-clear in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock as the writers, so a rebind cleared on another
        // thread is seen correctly.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only one variable id is accepted; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (1 == variableId) {
            setData((CustomerCompletedJobsAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the adapter: no dirty flag is set and no rebind is requested, so changing it
     * does not touch the views.
     */
    public void setData(@Nullable CustomerCompletedJobsAdapter Data) {
        this.mData = Data;
    }

    @Nullable
    public CustomerCompletedJobsAdapter getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so hasPendingBindings reports false once
        // a pass has run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LayoutCompletedDataBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCompletedDataBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutCompletedDataBinding>inflate(inflater, com.calnodex.joblist.securus.R.layout.layout_completed_data, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutCompletedDataBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCompletedDataBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so no parent layout params are applied,
        // then checks the tag through bind.
        return bind(inflater.inflate(com.calnodex.joblist.securus.R.layout.layout_completed_data, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutCompletedDataBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCompletedDataBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of layout_completed_data carries the tag "layout/layout_completed_data_0"; a
        // view from any other layout fails here instead of producing wrong casts in the
        // constructor.
        if (!"layout/layout_completed_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCompletedDataBinding(bindingComponent, view);
    }
}
