/*
 * Tracks whether a binding pass is owed with one flag guarded by the object's lock. rebind() sets
 * the flag and asks the library for a pass, and hasPendingBindings() reports it. executeBindings()
 * clears the flag and then runs the subclass's bind().
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shared part of the bindings that observe no fields: one dirty flag, set by invalidateAll and by
 * the variable setters; the pending pass runs bind().
 */
public abstract class SimpleBinding extends ViewDataBinding {

    /**
     * Starts true, so the first pass runs bind() even if no setter has been called yet.
     */
    private boolean dirty = true;

    protected SimpleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, 0);
    }

    /** For bindings that observe localFieldCount objects (their onFieldChange calls rebind()). */
    protected SimpleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Subclass setters call this after storing a value. The flag is set before the request, so the
     * scheduled pass finds it set.
     */
    protected void rebind() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        rebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before bind(), so a setter that runs during bind() marks the binding
        // dirty again and gets another pass instead of being lost.
        synchronized (this) {
            dirty = false;
        }
        bind();
    }

    /** Applies the layout's expressions; layouts without any keep this empty. */
    protected void bind() {
    }
}
