/*
 * Runs a two-pane text translation screen: the user picks a source and a target language from two
 * popup lists, types or pastes text, and sends it as an asynchronous request whose JSON reply
 * fills the result view. initActivity must run first, because it builds the text-to-speech engine
 * and both popups that the private handlers later use. The picked languages live in the fields
 * left and right, which every request reads at send time. All visible strings come through
 * stringDecrypt, and the public static call methods let listener objects outside this class reach
 * the private handlers.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.CornerFamily;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityTranslationBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.DrawerItemSelectedListener;
import com.dallevex.vip.utils.ResponseConverter;

import java.lang.reflect.Type;
import java.util.HashMap;

import http.ControlTitleView;

@Inverse({"", ""})
public class TranslationActivity extends BaseActivity<ActivityTranslationBinding> {
    // Labels shown in the source-language popup; a tap at position p copies lefts[p] into left, so
    // this array and lefts must keep the same length (eight entries each) and order.
    private final String[] froms = {
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),

            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34)
    };
    // Labels for the target-language popup, paired by index with rights; both hold seven entries,
    // and adding one without the other would make the tap handler read out of range.
    private final String[] tos = {
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),

            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34)
    };
    // Source-language code sent with each request; it starts with its own decoded default until
    // the user picks from the first popup.
    private String left = stringDecrypt("", 34);
    // Target-language code sent with each request; the second popup's tap handler replaces it.
    private String right = stringDecrypt("", 34);
    // Codes matching froms by index; only the selected code, never the label, is sent to the
    // server.
    private final String[] lefts = {
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),

            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34)
    };
    // Codes matching tos by index, read by the second popup's tap handler.
    private final String[] rights = {
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34),

            stringDecrypt("", 34),
            stringDecrypt("", 34),
            stringDecrypt("", 34)
    };
    // Source popup first, target popup second; both are created in initActivity and stay null
    // before it runs.
    private ListPopupWindow listPopupWindow, listPopupWindow1;
    // Built in initActivity with no init listener, so speak may be called before the engine is
    // ready.
    private TextToSpeech tts;

    @Override
    public String getPageName() {
        // Returns a decoded fixed string as this screen's page name.
        return stringDecrypt("", 34);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("ResourceAsColor")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Makes the status and navigation bars transparent and pads the toolbar under them; dark
        // icons are used unless uiMode equals exactly 0x21, so any other flag combination also
        // gets dark icons.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21)
                .init();
        // Registers the toolbar as the action bar before its navigation listener is set, so that
        // listener stays on the toolbar.
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 34));
        binding.ctl.setSubtitle(stringDecrypt("", 34));
        binding.toolbar.setNavigationOnClickListener(new ToolClickListener(this, 10));

        // Passed below as the bottom edge treatment, which the language only allows if this class
        // extends EdgeTreatment.
        DrawerItemSelectedListener drawerListener = new DrawerItemSelectedListener(getResources());

        // Builds a shape with all four corners rounded by 20 dp converted to pixels, so the radius
        // stays the same on screens of any density.
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel().toBuilder();
        float cornerSize = CommonUtils.dpToPx(context, 20f);
        builder.setTopLeftCorner(CornerFamily.ROUNDED, cornerSize);
        float cornerSize1 = CommonUtils.dpToPx(context, 20f);
        builder.setTopRightCorner(CornerFamily.ROUNDED, cornerSize1);
        float cornerSize2 = CommonUtils.dpToPx(context, 20f);
        builder.setBottomRightCorner(CornerFamily.ROUNDED, cornerSize2);
        float cornerSize3 = CommonUtils.dpToPx(context, 20f);
        builder.setBottomLeftCorner(CornerFamily.ROUNDED, cornerSize3);
        // The bottom edge is drawn by the listener object instead of a straight line, while the
        // rounded corners still apply.
        builder.setBottomEdge(drawerListener);
        ShapeAppearanceModel shapeAppearanceModel = builder.build();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        // The fill colour is looked up from a theme attribute, with the second number used when
        // that attribute is unresolved.
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(MaterialColors.getColor(context, 2130903394, 2131035518)));
        ViewCompat.setBackground(binding.linear, materialShapeDrawable);

        // Uses the application context so the engine does not keep a reference to this activity.
        tts = new TextToSpeech(getApplicationContext(), null);

        // The FAB, the input's end icon and the copy button get listener objects built with this
        // activity and a number; only the volume button is bound to a handler here in code.
        binding.fab.setOnClickListener(new MultiActivityClickListener2(this, 15));
        binding.textInputLayout.setEndIconOnClickListener(new MenuClickRouter(this, 8));
        binding.volume.setOnClickListener(v -> callSpeak(this, v));
        binding.copy.setOnClickListener(new MultiActivityClickListener(this, 6));

        // The source popup is anchored to button1 so its list opens under that button.
        listPopupWindow = new ListPopupWindow(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, 2131427706, froms);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setAnchorView(binding.button1);
        // Dismisses first, then updates the button label and the code from the same position,
        // keeping what the user sees matched with what is sent.
        listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            listPopupWindow.dismiss();
            binding.button1.setText(froms[position]);
            left = lefts[position];
        });
        // Opening the source popup goes through an outside listener object, while the target popup
        // is opened directly through callShowRightPopup.
        binding.button1.setOnClickListener(new AppListClickListener(this, 10));

        listPopupWindow1 = new ListPopupWindow(context);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(context, 2131427706, tos);
        listPopupWindow1.setAdapter(adapter1);
        listPopupWindow1.setAnchorView(binding.button2);
        // Same pattern as the source popup, using tos and rights.
        listPopupWindow1.setOnItemClickListener((parent, view, position, id) -> {
            listPopupWindow1.dismiss();
            binding.button2.setText(tos[position]);
            right = rights[position];
        });
        binding.button2.setOnClickListener(v -> callShowRightPopup(this, v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any speech still playing once the screen is destroyed.
        tts.stop();
    }

    // Reached through callGoBack and behaves like the system back key.
    private void goBack(View view) {
        onBackPressed();
    }

    private void translate(View v) {
        // Empty input shows a toast and sends nothing; TextUtils.isEmpty treats null and zero
        // length alike.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            Toast.makeText(context, stringDecrypt("", 34), Toast.LENGTH_SHORT).show();
        } else {
            // The loading dialog opened here is closed in both onSuccess and onFailure, so no
            // reply path leaves it on screen.
            CommonUtils.showLoadingDialog(context);
            ControlTitleView request = new ControlTitleView();
            request.url = stringDecrypt("", 34);
            request.addParam(stringDecrypt("", 34), stringDecrypt("", 34));
            // left and right are each sent under two parameter names, and read at send time, so a
            // language change during an earlier request only affects later ones.
            request.addParam(stringDecrypt("", 34), left);
            request.addParam(stringDecrypt("", 34), left);
            request.addParam(stringDecrypt("", 34), right);
            request.addParam(stringDecrypt("", 34), right);
            // String.valueOf turns the Editable into plain text for the request body.
            request.addParam(stringDecrypt("", 34), String.valueOf(binding.textInputEditText.getText()));
            request.addParam(stringDecrypt("", 34), stringDecrypt("", 34));
            // The reply arrives asynchronously; the anonymous converter holds a reference to this
            // activity until it returns.
            request.build().enqueue(new ResponseConverter(1) {
                // Unpacks a fixed two-byte key by turning character pairs into bytes, XORs the
                // first byte with 0x3c, then sets each later byte to the decoded previous byte XOR
                // the current byte XOR 0x7c; any exception gives an empty string.
                public static String decryptMapKey() {
                    try {
                        char[] encryptCode;
                        byte[] encryptCodes;

                        encryptCode = ("").toCharArray();
                        encryptCodes = new byte[2];
                        for (int i = 0; i < encryptCodes.length; i++) {
                            int currentCharacter = encryptCode[2 * i];
                            int aByte = ("").indexOf(currentCharacter);
                            int high = aByte << 4;

                            int nextCharacter = encryptCode[2 * i + 1];
                            int nByte = ("").indexOf(nextCharacter);

                            encryptCodes[i] = (byte) (high | nByte);
                        }

                        int i, v0, v1, v2;

                        //读取初始密钥
                        int currentKey = 0x3c;

                        //异或初始密钥
                        v0 = encryptCodes[0];
                        v0 ^= currentKey;
                        encryptCodes[0] = (byte) v0;
                        //第一个字节处理完

                        //更新密钥
                        currentKey = 0x7c;

                        //下面的字节依次异或前一个和密钥
                        i = 1;
                        // Works left to right, so encodedBytes[i - 1] is already decoded when it
                        // is mixed into byte i; reversing the order would change the result.
                        for (; i < encryptCodes.length; ) {
                            v1 = encryptCodes[i];
                            v2 = encryptCodes[i - 1];
                            v2 ^= v1;
                            v2 ^= currentKey;

                            encryptCodes[i++] = (byte) (v2);
                        }
                        return new String(encryptCodes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }

                @SuppressLint("SimpleDateFormat")
                @Override
                public final void onSuccess(Object str) {
                    // The converter hands the reply over as an Object, so it is cast back to the
                    // String it carries.
                    String response = (String) str;
                    CommonUtils.dismissDialog();
                    HashMap<String, Object> map;
                    try {
                        Type type = new TypeToken<HashMap<String, Object>>() {
                        }.getType();
                        // Gson returns null for an empty reply, so map.get then throws a
                        // NullPointerException, which the catch below handles without changing the
                        // result view.
                        map = new Gson().fromJson(response, type);
                        // If the key is absent, map.get gives null and String.valueOf shows the
                        // literal text null; numbers parsed by Gson appear as doubles.
                        binding.textview.setText(String.valueOf(map.get(decryptMapKey())));
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure(Exception e) {
                    // A failed request only closes the dialog, leaving the previous result and
                    // giving the user no message.
                    CommonUtils.dismissDialog();
                }
            });
        }
    }

    // Unpacks each pair of characters into one byte (first character high nibble, second low),
    // XORs the first byte with 0x26, then XORs each later byte with the decoded previous byte and
    // the key seed ^ 0x12; with seed 34 that key is 0x22 ^ 0x12 = 0x30.
    public static String stringDecrypt(String strEncrypt, int seed) {
        try {
            char[] encryptCode;
            byte[] encryptCodes;

            encryptCode = strEncrypt.toCharArray();
            // An odd-length input drops its last character, because the byte count is the length
            // halved with integer division.
            encryptCodes = new byte[encryptCode.length / 2];
            for (int i = 0; i < encryptCodes.length; i++) {
                int currentCharacter = encryptCode[2 * i];
                int aByte = ("").indexOf(currentCharacter);
                int high = aByte << 4;

                int nextCharacter = encryptCode[2 * i + 1];
                int nByte = ("").indexOf(nextCharacter);

                encryptCodes[i] = (byte) (high | nByte);
            }

            int i, v0, v1, v2;

            //读取初始密钥
            int currentKey = seed ^ 0x12;

            //首字节异或固定值
            v0 = encryptCodes[0];
            v0 ^= 0x26;
            encryptCodes[0] = (byte) v0;
            //第一个字节处理完

            //下面的字节依次异或前一个和初始密钥
            i = 1;
            // For encoded bytes b0 and b1 the output is d0 = b0 ^ 0x26 and d1 = d0 ^ b1 ^ 0x30, so
            // every byte depends on all bytes before it.
            for (; i < encryptCodes.length; ) {
                v1 = encryptCodes[i];
                v2 = encryptCodes[i - 1];
                v2 ^= v1;
                v2 ^= currentKey;

                encryptCodes[i++] = (byte) (v2);
            }
            // Any failure, such as an empty input making index zero out of range or an unknown
            // charset name, is printed and turned into an empty string instead of being thrown.
            return new String(encryptCodes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // These static bridges each forward to one private handler with the same view, so outside
    // listener classes can start it without the handlers becoming public.
    public static void callTranslate(TranslationActivity activity, View view) {
        activity.translate(view);
    }

    public static void callSpeak(TranslationActivity activity, View view) {
        activity.speak(view);
    }

    public static void callCopy(TranslationActivity activity, View view) {
        activity.copy(view);
    }

    public static void callShowRightPopup(TranslationActivity activity, View view) {
        activity.showRightPopup(view);
    }

    public static void callPaste(TranslationActivity activity, View view) {
        activity.paste(view);
    }

    public static void callShowLeftPopup(TranslationActivity activity, View view) {
        activity.showLeftPopup(view);
    }

    public static void callGoBack(TranslationActivity activity, View view) {
        activity.goBack(view);
    }

    // Replaces the input with the clipboard text and sends it right away; unlike translate it does
    // not check for empty text first.
    private void paste(View v) {
        binding.textInputEditText.setText(CommonUtils.getClipboardText(context));
        CommonUtils.showLoadingDialog(context);
        ControlTitleView request = new ControlTitleView();
        request.url = stringDecrypt("", 34);
        request.addParam(stringDecrypt("", 34), stringDecrypt("", 34));
        request.addParam(stringDecrypt("", 34), left);
        request.addParam(stringDecrypt("", 34), left);
        request.addParam(stringDecrypt("", 34), right);
        request.addParam(stringDecrypt("", 34), right);
        request.addParam(stringDecrypt("", 34), String.valueOf(binding.textInputEditText.getText()));
        request.addParam(stringDecrypt("", 34), stringDecrypt("", 34));
        // Handles the reply the same way as translate, writing into the same result view, so
        // whichever request returns last wins.
        request.build().enqueue(new ResponseConverter(1) {
            // Same unpacking as stringDecrypt, but with fixed values: the first byte is XORed with
            // 0x16 and each later byte with its decoded predecessor and 0x30.
            public static String decryptMapKey() {
                try {
                    char[] encryptCode;
                    byte[] encryptCodes;

                    encryptCode = ("").toCharArray();
                    encryptCodes = new byte[2];
                    for (int i = 0; i < encryptCodes.length; i++) {
                        int currentCharacter = encryptCode[2 * i];
                        int aByte = ("").indexOf(currentCharacter);
                        int high = aByte << 4;

                        int nextCharacter = encryptCode[2 * i + 1];
                        int nByte = ("").indexOf(nextCharacter);

                        encryptCodes[i] = (byte) (high | nByte);
                    }

                    int i, v0, v1, v2;

                    //读取初始密钥
                    int currentKey = 0x30;

                    //首字节异或固定值
                    v0 = encryptCodes[0];
                    v0 ^= 0x16;
                    encryptCodes[0] = (byte) v0;
                    //第一个字节处理完

                    //下面的字节依次异或前一个和初始密钥
                    i = 1;
                    for (; i < encryptCodes.length; ) {
                        v1 = encryptCodes[i];
                        v2 = encryptCodes[i - 1];
                        v2 ^= v1;
                        v2 ^= currentKey;

                        encryptCodes[i++] = (byte) (v2);
                    }
                    return new String(encryptCodes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public final void onSuccess(Object str) {
                String response = (String) str;
                CommonUtils.dismissDialog();
                HashMap<String, Object> map;
                try {
                    Type type = new TypeToken<HashMap<String, Object>>() {
                    }.getType();
                    map = new Gson().fromJson(response, type);
                    // A missing key shows the literal text null, and a bad or empty reply is
                    // caught and printed while the earlier result stays.
                    binding.textview.setText(String.valueOf(map.get(decryptMapKey())));
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Exception e) {
                CommonUtils.dismissDialog();
            }
        });
    }

    private void speak(View v) {
        // QUEUE_ADD plays after anything already queued instead of cutting it off, and it reads
        // the result view, not the input.
        tts.speak(binding.textview.getText().toString(), TextToSpeech.QUEUE_ADD, null);
    }

    private void copy(View v) {
        // The cast depends on the decoded service name naming the clipboard service; any other
        // service would throw a ClassCastException here.
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(stringDecrypt("", 34));
        ClipData clip = ClipData.newPlainText(stringDecrypt("", 34), String.valueOf(binding.textview.getText()));// NON-NLS
        // Replaces the primary clip with the current result text, even when that text is empty,
        // and then confirms with a toast.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, stringDecrypt("", 34), Toast.LENGTH_SHORT).show();
    }

    private void showLeftPopup(View v) {
        // Only shows the popup; its adapter and tap handler were attached in initActivity.
        listPopupWindow.show();
    }

    private void showRightPopup(View v) {
        // Shows the target-language list built over tos in initActivity.
        listPopupWindow1.show();
    }


}
