/*
 * Receives the outcome of a FileSaver save started from the make-avatar page. The constructor
 * keeps the context, the dialog and its binding, the entered text and the destination path. On
 * success a new thread runs AvatarSaveRunnable with the path, binding, context and text, and a
 * failure is only logged.
 */
package com.dallevex.vip.activity;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.DialogSaveFileBinding;

public final class AvatarMakeActivity$3 extends FileSaver.Callback {
  public final AvatarMakeActivity activity;

  public final DialogSaveFileBinding binding;

  public final AlertDialog dialog;

  public final String text;

  public final Context context;

  public final String path;

  public AvatarMakeActivity$3(
      Context context,
      AlertDialog dialog,
      AvatarMakeActivity activity,
      DialogSaveFileBinding binding,
      String text,
      String path) {
    this.activity = activity;
    this.binding = binding;
    this.dialog = dialog;
    this.text = text;
    this.context = context;
    this.path = path;
  }

  // The frame pack is saved: it is unpacked and listed off the main thread.
  @Override
  public void onSaved(java.io.File file) {
    new Thread(new AvatarSaveRunnable(this, path, binding, context, text)).start();
  }

  @Override
  public void onFailed(Exception e) {
    // A failed save only prints the stack trace; nothing here touches the dialog.
    e.printStackTrace();
  }

  // Decodes the hex text and reverses the chained XOR with a fixed key.
  public static String decryptString(String encryptedText) {
    try {
      int length = encryptedText.length();
      byte[] bytes = new byte[(length / 2)];
      for (int i = 0; i < length - 1; i += 2) {
        bytes[i / 2] = (byte) (("".indexOf(encryptedText.charAt(i)) << 4) | "".indexOf(encryptedText.charAt(i + 1)));
      }
      // The chain key is fixed at 39, and the first byte is XORed with 7.
      byte bKey = 39;
      bytes[0] = (byte) (bytes[0] ^ 7);
      for (int i2 = 1; i2 < bytes.length; i2++) {
        bytes[i2] = (byte) (bytes[i2] ^ (bytes[i2 - 1] ^ bKey));
      }
      return new String(bytes, "");
    } catch (Exception e2) {
      e2.printStackTrace();
      return "";
    }
  }
}
