/*
 * Hilt base activity that builds an activity component manager lazily and runs injection once,
 * when the activity's context first becomes available. generatedComponent and componentManager
 * both go through the lazily built manager. The view model factory is wrapped so that Hilt-aware
 * view models resolve. inject casts this object to MainActivity, so only that subclass can
 * complete injection.
 */
package com.dallevex.vip.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dallevex.vip.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltBaseActivity3<T extends androidx.viewbinding.ViewBinding>
        extends BaseActivity<T> implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked read in lazyComponentManager sees a fully built manager
     * from any thread.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Dedicated lock, so creation does not synchronize on the activity itself.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject against a second run if the context-available callback fires again.
     */
    private boolean injected = false;

    public HiltBaseActivity3() {
        super();
        // Registering in the constructor makes the listener run as soon as the context becomes
        // available, early in the activity's creation.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking: the first null check avoids locking once the manager exists, and the
     * second stops two threads from each building one.
     */
    public final ActivityComponentManager lazyComponentManager() {
        if (componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory; by default it binds the new manager to this activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return lazyComponentManager();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that Hilt-provided view models are used when present and
        // the default factory is used otherwise.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (injected) return;
        // Set before the component is fetched, so a failure below is not retried on a later call.
        injected = true;

        HiltEntryPoint2 entryPoint = (HiltEntryPoint2) generatedComponent();

        // Fails with ClassCastException for any subclass other than MainActivity; the entry point
        // is only null-checked, and nothing is injected into the activity here.
        MainActivity self = (MainActivity) this;
        entryPoint.getClass();
        return;
    }
}
