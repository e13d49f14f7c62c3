/*
 * Shows SgameQueryActivity's hero list and lets the user pick a query for a clicked hero.
 * onSuccess closes the loading dialog, parses the reply as a JSON array of maps and shows it in a
 * SgameQueryAdapter. Clicking an item opens a two-option single-choice dialog whose positive
 * button hands that item to ChoiceDialogClickListener. Parse errors and failures only close the
 * loading dialog.
 */
package com.dallevex.vip.activity;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.SgameQueryAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/** SgameQueryActivity's reply: the hero list; an item asks which of its two queries to run (ChoiceDialogClickListener). */
public final class SgameQueryActivity$1 extends ResponseConverter {
    public final SgameQueryActivity this$0;

    public SgameQueryActivity$1(SgameQueryActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decodeString(String encrypted) {
        return "";
    }

    @Override
    public final void onSuccess(Object o) {
        SgameQueryActivity activity = this$0;
        // The dialog is closed before parsing, so a bad reply cannot leave it open.
        CommonUtils.dismissDialog();
        try {
            // The anonymous TypeToken keeps the generic list type for Gson; JSON numbers in the
            // values come back as Double.
            ArrayList<HashMap<String, Object>> listmap = new Gson().fromJson((String) o, new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            SgameQueryAdapter adapter = new SgameQueryAdapter(listmap);
            // Each click builds its own dialog, bound to the clicked item's map.
            adapter.setOnItemClickListener((view, position, item) -> showChoiceDialog((HashMap) item));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        CommonUtils.dismissDialog();
    }

    /** The case that androidx.core.view.inputmethod.ClickDispatcher(this, 3) would run: a two-row choice, confirmed by ChoiceDialogClickListener. */
    void showChoiceDialog(HashMap item) {
        // Row 0 is preselected, and with a null choice listener a tap on a row only moves the
        // check mark; nothing runs until a button is pressed, and the negative button just closes
        // the dialog.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this$0.context)
                .setSingleChoiceItems(new String[]{decodeString(""), decodeString("")}, 0, null)
                .setPositiveButton(decodeString(""), new ChoiceDialogClickListener(this, item))
                .setNegativeButton(decodeString(""), null).create();
        dialog.setTitle(decodeString(""));
        dialog.show();
    }
}
