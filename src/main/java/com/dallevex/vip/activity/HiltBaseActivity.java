/*
 * Base activity that wires Hilt injection into BaseActivity. The constructor registers a
 * context-available listener so that inject runs once a context exists. inject asks the lazily
 * built ActivityComponentManager for the generated component and injects this instance as a
 * HomeTwoActivity. The default view model factory is wrapped with Hilt's activity factory.
 */
package com.dallevex.vip.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity<T extends ViewBinding> extends BaseActivity<T>
        implements GeneratedComponentManager {

    /**
     * Volatile so that the double-checked creation in getOrCreateComponentManager hands other
     * threads a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps inject idempotent: once it is set, later calls return without touching the component.
     */
    private boolean injected = false;

    public HiltBaseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getOrCreateComponentManager().generatedComponent();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getOrCreateComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public GeneratedComponentManager componentManager() {
        return getOrCreateComponentManager();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, and the cast means only a HomeTwoActivity instance
            // can be injected; any other subclass throws ClassCastException here.
            injected = true;
            ((HomeTwoInjector) generatedComponent()).inject((HomeTwoActivity) this);
        }
    }
}
