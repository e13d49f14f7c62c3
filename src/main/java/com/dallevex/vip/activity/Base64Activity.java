/*
 * A screen that Base64-encodes or decodes the text typed into one input field, shows the result in
 * a text view, and can copy that result to the clipboard. initActivity styles the bars and toolbar
 * and wires three click handlers. The encode and decode handlers reject empty input, then call the
 * matching private helper, which converts between text and bytes in a named charset. The page
 * name, titles, toast texts, charset name, clip label and clipboard service name each come from
 * stringDecrypt.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityBase64Binding;
import com.dallevex.vip.utils.CommonUtils;

import java.io.UnsupportedEncodingException;

@Inverse("")
public class Base64Activity extends BaseActivity<ActivityBase64Binding> {
    @Override
    public String getPageName() {
        return stringDecrypt("", 97);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // 透明状态栏，透明导航栏
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(this.getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);

        binding.ctl.setTitle(stringDecrypt("", 97));
        binding.ctl.setSubtitle(stringDecrypt("", 97));
        binding.toolbar.setNavigationOnClickListener(Base64Activity.this::onBackClicked);
        CommonUtils.setInsetsPadding(binding.linear, 10);

        // 解码按钮点击事件
        binding.button1.setOnClickListener(Base64Activity.this::onDecodeClicked);

        // 编码按钮点击事件
        binding.button2.setOnClickListener(Base64Activity.this::onEncodeClicked);

        binding.copy.setOnClickListener(Base64Activity.this::onCopyClicked);
    }

    void onBackClicked(View v) {
        onBackPressed();
    }

    // Base64 编码方法
    private String base64Encode(String input, String charsetName) {
        // A null or empty charsetName falls back to the stringDecrypt charset. An unknown charset
        // makes getBytes throw UnsupportedEncodingException, which is printed and gives an empty
        // result.
        String charset = TextUtils.isEmpty(charsetName) ? stringDecrypt("", 97) : charsetName;
        try {
            byte[] inputBytes = input.getBytes(charset);
            // Base64.DEFAULT wraps lines at 76 characters and appends a newline, so "hi" becomes
            // "aGk=" followed by a line break.
            return Base64.encodeToString(inputBytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    // Base64 解码方法
    private String base64Decode(String input, String charsetName) {
        String charset = TextUtils.isEmpty(charsetName) ? stringDecrypt("", 97) : charsetName;
        // Malformed Base64 makes decode throw IllegalArgumentException, which is not caught here
        // and reaches the caller's catch block.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        try {
            // An unknown charset name throws and is caught below. Byte sequences that are invalid
            // in a known charset are replaced, not rejected.
            return new String(decodedBytes, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 编码按钮点击事件处理
    void onEncodeClicked(View v) {
        // TextUtils.isEmpty treats null and zero length as empty, so whitespace-only input still
        // gets encoded.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            Toast.makeText(context, stringDecrypt("", 97), Toast.LENGTH_SHORT).show();
        } else {
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            try {
                // The charset passed here also goes through the helper's own empty-name fallback.
                String encodedText = base64Encode(String.valueOf(binding.textInputEditText.getText()), stringDecrypt("", 97));
                binding.textview.setText(encodedText);
            } catch (Exception e) {
                e.printStackTrace();
                binding.textview.setText(stringDecrypt("", 97));
            }
        }
    }

    // 解码按钮点击事件处理
    void onDecodeClicked(View v) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            Toast.makeText(context, stringDecrypt("", 97), Toast.LENGTH_SHORT).show();
        } else {
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            try {
                // A malformed Base64 string throws inside base64Decode and ends in the catch
                // below, which shows the stringDecrypt message instead of a result.
                String decodedText = base64Decode(String.valueOf(binding.textInputEditText.getText()), stringDecrypt("", 97));
                binding.textview.setText(decodedText);
            } catch (Exception e) {
                e.printStackTrace();
                binding.textview.setText(stringDecrypt("", 97));
            }
        }
    }

    // 复制按钮点击事件处理
    void onCopyClicked(View view) {
        // The returned service is cast to ClipboardManager, so the name must identify the
        // clipboard service.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 97));
        // Copies whatever the text view currently shows, which is empty text if nothing has been
        // converted yet.
        ClipData clip = ClipData.newPlainText(stringDecrypt("", 97), binding.textview.getText().toString());
        clipboard.setPrimaryClip(clip); // 直接设置剪贴板
        Toast.makeText(context, stringDecrypt("", 97), Toast.LENGTH_SHORT).show();
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by obfuscatedKey
    public static String stringDecrypt(String inputHex, int obfuscatedKey) {
        // Each pair of characters becomes one byte: the high nibble is the first character's index
        // in keyChars, the low nibble is the second's. A trailing odd character is ignored by the
        // integer division. Then byte 0 is XORed with 0x35, and each later byte is XORed with the
        // previous output byte and with (key ^ 0x3f). With key 97, that mask is 0x5e; bytes 0x41,
        // 0x10 become 0x74, then 0x74^0x10^0x5e = 0x3a. Any exception is printed and gives an
        // empty string.
        try {
            final String keyChars = "";
            int encryptedLength = inputHex.length() / 2;
            char[] charArray = inputHex.toCharArray();
            byte[] encryptedData = new byte[encryptedLength];

            for (int i = 0; i < encryptedLength; i++) {
                // A character missing from keyChars gives indexOf -1, whose all-ones bits corrupt
                // the byte without throwing.
                int high = keyChars.indexOf(charArray[i * 2]) << 4;
                int low = keyChars.indexOf(charArray[i * 2 + 1]);
                encryptedData[i] = (byte) (high | low);
            }

            byte transformedKey = (byte) (obfuscatedKey ^ 0x3f);
            byte previous = (byte) (encryptedData[0] ^ 0x35);
            encryptedData[0] = previous;
            for (int i = 1; i < encryptedLength; i++) {
                // Chaining on the previous output means each byte depends on every byte before it,
                // so the steps must run strictly in order.
                previous = (byte) (previous ^ encryptedData[i] ^ transformedKey);
                encryptedData[i] = previous;
            }

            return new String(encryptedData, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
