package com.dallevex.vip.activity;

/**
 * The folder page's first-page reply owner as its callback reads it: the folder screen.
 */
public final class LanzouFolderActivity$2 {
    public final LanzouFolderActivity outer;
    public final LanzouFolderActivity this$0;

    public LanzouFolderActivity$2(LanzouFolderActivity activity) {
        this.outer = activity;
        this.this$0 = activity;
    }
}
