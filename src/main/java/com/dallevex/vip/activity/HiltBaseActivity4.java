/*
 * Activity base that builds one ActivityComponentManager on demand and exposes its generated
 * component. It uses that component to inject the activity a single time after a context becomes
 * available, which the constructor arranges by registering a listener. The ViewModel factory is
 * wrapped with Hilt's activity factory.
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
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Abstract Activity base class with Hilt dependency injection and ViewBinding support.
 * Injects RandomBeautiesActivity once a context is available.
 */
public abstract class HiltBaseActivity4<T extends ViewBinding> extends BaseActivity<T>
        implements GeneratedComponentManagerHolder {

    /**
     * Marked volatile so that the unsynchronized first null check in getComponentManager sees a
     * fully built manager published by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so that a second context-available callback does not inject twice.
     */
    private boolean injected = false;

    public HiltBaseActivity4() {
        _initHiltInternal();
    }

    /**
     * Registers a context listener that triggers {@link #inject()}
     * once a context is available on this Activity.
     */
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Performs a one-time injection into this Activity.
     * Called automatically via the {@link OnContextAvailableListener} in {@link #_initHiltInternal()}.
     */
    public void inject() {
        // The cast below requires the runtime instance to be a RandomBeautiesActivity; any other
        // subclass would throw ClassCastException here.
        if (!injected) {
            injected = true;
            ((RandomBeautiesEntryPoint) generatedComponent()).injectRandomBeauties((RandomBeautiesActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // Double-checked locking: the lock is taken only when no manager exists, and the
            // second check stops two threads that both saw null from creating two managers.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * getComponentManager calls this factory at most once per instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass's default factory as the delegate for Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

}
