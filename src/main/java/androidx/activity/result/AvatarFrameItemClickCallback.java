package androidx.activity.result;

import android.view.View;

import com.dallevex.vip.activity.AvatarMakeActivity;
import com.dallevex.vip.activity.AvatarMakeActivity$3;
import com.dallevex.vip.base.BaseAdapter;

import java.util.HashMap;

/** The optimizer's merged item-click lambda; case 1 is a frame picked in the avatar maker's list. */
public final class AvatarFrameItemClickCallback implements BaseAdapter.ItemClickCallback {
    public final Object target;
    public final int kind;

    public AvatarFrameItemClickCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        AvatarMakeActivity.onItemClick(((AvatarMakeActivity$3) target).activity, view, (HashMap) item, position);
    }
}
