/*
 * Looks up a phone number typed into textInputEditText and shows the result. button2 checks that
 * the field is non-empty and sends the number, appended to a decoded base URL, through a loading
 * HTTP request. The callback unwraps one nested JSON object and writes five labelled values into
 * textview. copy puts textview's text on the clipboard, and button1 clears both fields. The static
 * methods forward to the private handlers, and every label, key and URL passes through
 * stringDecrypt or the callback's stringDecrypt3.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPhoneAttributionBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;

import http.HttpRequest;

@Inverse("手机号归属地查询")
public class PhoneAttributionActivity extends BaseActivity<ActivityPhoneAttributionBinding> {

    /**
     * Same hex-pair and rolling-XOR scheme as the news page. Here the rolling key is key XOR 0x79,
     * so key 27 gives 0x1B ^ 0x79 = 0x62, and the first byte is masked with 0x69.
     */
    public static String stringDecrypt(String encoded, int key) {
        try {
            char[] encodedBytes = encoded.toCharArray();
            int length = encodedBytes.length / 2;
            byte[] buffer = new byte[length];
            
            // 转换十六进制字符串为字节数组
            for (int i = 0; i < length; i++) {
                int position = i * 2;
                buffer[i] = (byte) (("".indexOf(encodedBytes[position]) << 4) | 
                                   ("".indexOf(encodedBytes[position + 1])));
            }
            
            // 解密过程
            byte secretKey = (byte) (key ^ 0x79);
            byte seed = buffer[0];
            
            // 对第一个字节进行异或操作
            seed = (byte) (seed ^ 0x69);
            buffer[0] = seed;
            
            // 使用滚动密钥算法解密剩余字节
            for (int i = 1; i < length; i++) {
                // Each decoded byte becomes the seed for the next one. As a result, one wrong
                // input byte corrupts every byte after it.
                seed = (byte) (seed ^ buffer[i] ^ secretKey);
                buffer[i] = seed;
            }
            
            return new String(buffer, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Copies whatever textview currently shows, even an empty result, and then confirms with a
     * toast.
     */
    private void performCopy(View view) {
        ((ClipboardManager) context.getSystemService(stringDecrypt("", 27))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 27), binding.textview.getText().toString()));
        Toast.makeText(context, stringDecrypt("", 27), Toast.LENGTH_SHORT).show();
    }

    private void performQuery(View view) {
        // An empty field only shows a toast; no request is sent.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            Toast.makeText(context, stringDecrypt("", 27), Toast.LENGTH_SHORT).show();
        } else {
            HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
            // The number is appended exactly as typed to the decoded base URL.
            request.url = stringDecrypt("", 27) + binding.textInputEditText.getText();
            request.build().enqueue(new ResponseConverter(1) {
                // A copy of the decoder with a fixed rolling key of 84 and first-byte mask 0x50.
                public static String stringDecrypt3(String encoded) {
                    try {
                        char[] encodedBytes = encoded.toCharArray();
                        int length = encodedBytes.length / 2;
                        byte[] buffer = new byte[length];
                        
                        // 转换十六进制字符串为字节数组
                        for (int i = 0; i < length; i++) {
                            int position = i * 2;
                            buffer[i] = (byte) (("".indexOf(encodedBytes[position]) << 4) | 
                                               ("".indexOf(encodedBytes[position + 1])));
                        }
                        
                        // 解密过程
                        byte secretKey = (byte) 84;
                        byte seed = buffer[0];
                        
                        // 对第一个字节进行异或操作
                        seed = (byte) (seed ^ 0x50);
                        buffer[0] = seed;
                        
                        // 使用滚动密钥算法解密剩余字节
                        for (int i = 1; i < length; i++) {
                            seed = (byte) (seed ^ buffer[i] ^ secretKey);
                            buffer[i] = seed;
                        }
                        
                        return new String(buffer, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                @SuppressLint("")
                public final void onSuccess(Object o) {
                    String response = (String) o;
                    // The dialog is dismissed before parsing, so it closes on both good and bad
                    // replies.
                    CommonUtils.dismissDialog();
                    try {
                        HashMap map = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // Gson round trip that turns the nested value into a HashMap. If that
                        // value is missing, Gson yields null, the next map.get throws, and the
                        // catch shows a toast.
                        map = new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt3(""))), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                        // Builds five label-value pairs. A key missing from the inner object
                        // prints as null through string concatenation.
                        binding.textview.setText(stringDecrypt3("") + map.get(stringDecrypt3("")) + stringDecrypt3("") + map.get(stringDecrypt3("")) + stringDecrypt3("") + map.get(stringDecrypt3("")) + stringDecrypt3("") + map.get(stringDecrypt3("")) + stringDecrypt3("") + map.get(stringDecrypt3("")));
                    } catch (Exception e) {
                        Toast.makeText(context, stringDecrypt3(""), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public final void onFailure(Exception error) {
                    CommonUtils.dismissDialog();
                    // Shows the exception text in an alert dialog.
                    CommonUtils.showAlertDialog(context, "", error.toString());
                }
            });
        }
    }

    /**
     * Clears the input and the result under a single transition.
     */
    private void clearInputFields(View view) {
        com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        binding.textInputEditText.setText("");
        binding.textview.setText("");
    }

    private void handleBack(View view) {
        onBackPressed();
    }

    /**
     * Static bridges that forward each view action to its private handler.
     */
    public static void goBack(PhoneAttributionActivity activity, View view) {
        activity.handleBack(view);
    }

    public static void copyResult(PhoneAttributionActivity activity, View view) {
        activity.performCopy(view);
    }

    public static void clearInput(PhoneAttributionActivity activity, View view) {
        activity.clearInputFields(view);
    }

    public static void queryPhone(PhoneAttributionActivity activity, View view) {
        activity.performQuery(view);
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 27);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 27));
        binding.ctl.setSubtitle(stringDecrypt("", 27));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.linear, 10);
        // button1 clears the fields, button2 runs the query, and copy copies the result.
        binding.button1.setOnClickListener(v -> clearInputFields(v));
        binding.button2.setOnClickListener(v -> performQuery(v));
        binding.copy.setOnClickListener(v -> performCopy(v));
    }
}
