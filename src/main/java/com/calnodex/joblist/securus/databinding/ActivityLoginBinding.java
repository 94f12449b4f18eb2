/*
 * Binds the login layout's button and its two text fields. bind checks the root tag first. The
 * constructor maps the tree once into a four-slot array, with slot 0 the root and slots 1 to 3
 * taken from the id table, and casts each slot into its field. No variables are declared, so the
 * rebind cycle only sets and clears mDirtyFlags.
 */
package com.calnodex.joblist.securus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calnodex.joblist.securus.R;

/**
 * Holds direct references to the views of activity_login, so callers can read them without
 * findViewById.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.textview_password maps to slot 2, which the constructor casts to EditText; a slot
        // holding another view type makes that cast throw ClassCastException.
        sViewsWithIds.put(R.id.buttonLogin, 1);
        sViewsWithIds.put(R.id.textview_password, 2);
        sViewsWithIds.put(R.id.textview_username, 3);
    }

    // views
    @NonNull
    public final Button buttonLogin;
    @NonNull
    public final EditText textviewPassword;
    @NonNull
    public final EditText textviewUsername;
    // root view of the layout
    @NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonLogin = (Button) bindings[1];
        this.textviewPassword = (EditText) bindings[2];
        this.textviewUsername = (EditText) bindings[3];
        // Registers this binding on the root view so the runtime can look it up there.
        setRootTag(root);
        // hasPendingBindings stays true from here until executeBindings clears the flags to 0.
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
        // Any variable id is refused, since the layout declares none.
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
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact tag, null included, is rejected with a RuntimeException naming
        // the tag it has.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
