package com.dallevex.vip.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.utils.BindingInflater;

/**
 * Base of every page: inflates the binding named by the type argument, hands it to onInitView,
 * and calls lazyLoad the first time the page is shown.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    public T binding;
    public FragmentActivity context;
    private boolean loaded;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireActivity();
        binding = (T) BindingInflater.inflateBinding(getClass(), inflater, container);
        onInitView(savedInstanceState, binding, context);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public abstract void onInitView(Bundle savedInstanceState, T binding, FragmentActivity activity);

    public abstract void lazyLoad();

    public String getPageName() {
        return getClass().getSimpleName();
    }
}
