/*
 * Fills SgameInfoActivity's list from the JSON reply of its query. onSuccess closes the loading
 * dialog and parses the reply as a list of string-keyed maps through InfoListTypeToken. It then
 * sets a new SgameQueryAdapter on rv whose item clicks go to ResultItemTabRouter case 4. onFailure
 * only closes the dialog.
 */
package com.dallevex.vip.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.ResultItemTabRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.SgameQueryAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/** SgameInfoActivity's reply: the hero list; an item opens its page in BrowserActivity (ResultItemTabRouter 4). Same work as InfoQueryCallback. */
public final class SgameInfoActivity$1 extends ResponseConverter {
    public final SgameInfoActivity this$0;

    public SgameInfoActivity$1(SgameInfoActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decode(String encrypted) {
        return "";
    }

    @Override
    public final void onSuccess(Object data) {
        SgameInfoActivity owner = this$0;
        // The dialog is closed first, so it goes away even when parsing fails.
        CommonUtils.dismissDialog();
        try {
            // Malformed JSON throws JsonSyntaxException, which the catch absorbs; the adapter is
            // then not replaced and the old list stays on screen.
            ArrayList<HashMap<String, Object>> data1 = new Gson().fromJson((String) data, new InfoListTypeToken().getType());
            // Animates rv's change when its adapter is replaced below.
            TransitionManager.beginDelayedTransition(owner.binding.rv, new AutoTransition());
            SgameQueryAdapter adapter = new SgameQueryAdapter(data1);
            adapter.setOnItemClickListener(new ResultItemTabRouter(this, 4));
            owner.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }
}
