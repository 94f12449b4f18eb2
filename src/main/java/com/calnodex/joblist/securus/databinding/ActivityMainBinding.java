/*
 * Binds the main layout, whose root is a DrawerLayout. The root is held in the public drawerLayout
 * field rather than in a private root field. bind checks the root tag first. The constructor maps
 * the tree once into a six-slot array, with slot 0 the root and slots 1 to 5 from the id table,
 * then casts each slot. There are no variables or observed fields, so executeBindings only clears
 * mDirtyFlags.
 */
package com.calnodex.joblist.securus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calnodex.joblist.securus.R;

/**
 * Holds direct references to the views of activity_main, so callers can read them without
 * findViewById.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids and values are their slots; R.id.navigation goes to slot 5 and is cast
        // below to NavigationView.
        sViewsWithIds.put(R.id.linearlayout_threebuttons, 1);
        sViewsWithIds.put(R.id.button_today, 2);
        sViewsWithIds.put(R.id.button_upcoming, 3);
        sViewsWithIds.put(R.id.button_completed, 4);
        sViewsWithIds.put(R.id.navigation, 5);
    }

    // views
    @NonNull
    public final Button buttonCompleted;
    @NonNull
    public final Button buttonToday;
    @NonNull
    public final Button buttonUpcoming;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final LinearLayout linearlayoutThreebuttons;
    @NonNull
    public final NavigationView navigation;
    // pending rebind flags
    private long mDirtyFlags = -1;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed local fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        // The size 6 is the root plus the five listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.linearlayoutThreebuttons = (LinearLayout) bindings[1];
        this.buttonToday = (Button) bindings[2];
        this.buttonUpcoming = (Button) bindings[3];
        this.buttonCompleted = (Button) bindings[4];
        this.navigation = (NavigationView) bindings[5];
        setRootTag(root);
        // Marks one dirty bit and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are set and read under this object's lock, which hasPendingBindings and
            // executeBindings also take.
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
        // The layout has no variables, so every id gets false.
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
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact root tag passes; any other tag, null included, throws and names the tag
        // it found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
