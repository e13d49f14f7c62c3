package com.dallevex.vip.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.utils.BindingInflater;

/**
 * Base of every screen: inflates the binding named by the type argument, shows it, then hands
 * over to initActivity.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    public T binding;
    public Context context;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = (T) BindingInflater.inflateBinding(getClass(), getLayoutInflater(), null);
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }

    public abstract void initActivity(Bundle savedInstanceState);

    public String getPageName() {
        return getClass().getSimpleName();
    }
}
