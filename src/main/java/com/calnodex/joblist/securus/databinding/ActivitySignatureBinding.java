/*
 * Binds the signature layout, which holds a SignaturePad and two buttons. bind checks the root tag
 * first. The constructor then maps the tree once into a four-slot array, with slot 0 the root and
 * slots 1 to 3 from the id table, and casts each slot into its field. The layout has no variables,
 * so the rebind cycle moves mDirtyFlags from set to 0 and touches no view.
 */
package com.calnodex.joblist.securus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.gcacace.signaturepad.views.SignaturePad;

import com.calnodex.joblist.securus.R;

/**
 * Holds direct references to the views of activity_signature, so callers can read them without
 * findViewById.
 */
public class ActivitySignatureBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.signaturePad maps to slot 1, which must hold a SignaturePad or the cast in the
        // constructor throws ClassCastException.
        sViewsWithIds.put(R.id.signaturePad, 1);
        sViewsWithIds.put(R.id.clearButton, 2);
        sViewsWithIds.put(R.id.saveButton, 3);
    }

    // views
    @NonNull
    public final Button clearButton;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final SignaturePad signaturePad;
    // root view of the layout
    @NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1;

    public ActivitySignatureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signaturePad = (SignaturePad) bindings[1];
        this.clearButton = (Button) bindings[2];
        this.saveButton = (Button) bindings[3];
        setRootTag(root);
        // Starts with one dirty bit set and a rebind requested; hasPendingBindings is true until
        // executeBindings clears it.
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
        // No variables are declared, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to the views; clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySignatureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs, null included, with a RuntimeException naming the
        // tag it found.
        if (!"layout/activity_signature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignatureBinding(bindingComponent, view);
    }
}
