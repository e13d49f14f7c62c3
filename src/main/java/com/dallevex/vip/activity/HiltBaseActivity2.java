/*
 * Base activity that connects a BaseActivity subclass to Hilt. The constructor registers a
 * context-available listener that calls inject(), so injection runs as soon as a context exists.
 * getComponentManager lazily creates a single ActivityComponentManager, and generatedComponent and
 * componentManager both read from it. The default ViewModel factory is wrapped by Hilt's activity
 * factory.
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

public abstract class HiltBaseActivity2<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManagerHolder {
    
    /**
     * Volatile so that the double-checked locking in getComponentManager hands other threads a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    
    private final Object componentManagerLock = new Object();
    
    /**
     * Makes inject() run its body once, even if the context-available callback fires again.
     */
    private boolean injected = false;
    
    public HiltBaseActivity2() {
        super();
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
    
    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }
    
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    /**
     * The generated component must implement HiltEntryPoint and the instance must be a
     * Main2Activity, or these casts throw.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            HiltEntryPoint entryPoint = (HiltEntryPoint) generatedComponent();
            Main2Activity activity = (Main2Activity) this;
            entryPoint.getClass();
        }
    }
    
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
