/*
 * Clears the error state on the save dialog's text input as soon as its text is about to change,
 * so an earlier error goes away once the user edits.
 */
package com.dallevex.vip.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallevex.vip.databinding.DialogSaveFileBinding;

public final class AvatarMakeActivity$1 implements TextWatcher {
  public final DialogSaveFileBinding binding;

  public AvatarMakeActivity$1(DialogSaveFileBinding binding) {
    this.binding = binding;
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    binding.textInputLayout.setErrorEnabled(false);
  }

  @Override
  public final void afterTextChanged(Editable editable) {}
}
