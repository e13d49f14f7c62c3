/*
 * Clears the error of an edit dialog's text input layout on every text change, so a shown error
 * disappears as the user types. The before and after callbacks do nothing.
 */
package com.dallevex.vip.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallevex.vip.databinding.DialogEditBinding;

public final class MusicSearchActivity$8 implements TextWatcher {
    public final DialogEditBinding binding;

    public MusicSearchActivity$8(DialogEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        binding.textInputLayout.setErrorEnabled(false);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
