/*
 * Wires Hilt injection into a view-binding fragment. On attach it wraps the host context in a
 * component context and then injects once through the generated component. getContext returns that
 * wrapper, and the layout inflater and default ViewModel factory go through Hilt as well. The
 * component manager is created lazily under double-checked locking and backs both
 * generatedComponent and componentManager. inject casts this to ThreeFragment, so injection
 * succeeds only for that subclass.
 */
package com.dallevex.vip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltBaseFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * Built once, on first attach or on the first getContext call that has a base context, and
     * reused afterwards.
     */
    private ContextWrapper componentContext;
    /**
     * Read from the Hilt flag when componentContext is built. While it is false, getContext
     * returns null for a detached fragment.
     */
    private boolean disableGetContextFix;
    /**
     * volatile, so the double-checked lock publishes a fully built manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject, so repeated onAttach calls inject only once.
     */
    private boolean injected = false;

    // Decodes a hex-encoded string with a chained XOR keyed by k.
    public static String stringDecrypt(String data, int k) {
        try {
            int len = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[len];
            String table = "";
            for (int i = 0; i < len; i++) {
                int j = i * 2;
                bytes[i] = (byte) ((table.indexOf(chars[j]) << 4) | table.indexOf(chars[j + 1]));
            }
            // The caller's k is folded with a constant to form the mask. Each output byte depends
            // on the previous one, so decoding must go in order.
            byte kb = (byte) (k ^ 114);
            byte di = (byte) (bytes[0] ^ 13);
            bytes[0] = di;
            for (int i2 = 1; i2 < len; i2++) {
                di = (byte) (di ^ bytes[i2] ^ kb);
                bytes[i2] = di;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            // Any exception is logged and an empty string is returned.
            e.printStackTrace();
            return "";
        }
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            // Calls super.getContext to avoid recursing into the overridden getContext below.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ThreeFragmentInjector) generatedComponent()).injectThreeFragment((ThreeFragment) this);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public Context getContext() {
        // When the fragment is detached and the fix is enabled, this returns null rather than a
        // wrapper. Otherwise it builds the wrapper lazily and returns it.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = this.componentContext;
        // z stays true when no component context exists yet, so the first attach passes the check.
        boolean z = true;
        if (context != null) {
            // Unwrap context wrappers down to the hosting activity.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Fails when the cached wrapper unwraps to a different activity than the new host.
            if (context != activity) {
                z = false;
            }
        }
        String message = stringDecrypt("", 42);
        if (!z) {
            throw new IllegalStateException(String.format(message, new Object[0]));
        }
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a Hilt wrapper lets views inflated here resolve this
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final FragmentComponentManager getComponentManager() {
        // The unsynchronized read skips locking once the manager is set. The second read inside
        // the lock stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory, called at most once per fragment by getComponentManager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
