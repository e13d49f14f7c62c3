package com.dallevex.vip.adapter;

/**
 * The download list's task-progress callback as the retry dialog's listeners read it
 * (DialogShowListener5, ActionClickListener2, DismissDialogClickListener): the adapter, two levels out.
 */
public final class DownAdapter$1$1 {
    public final Outer outer, this$1;

    public DownAdapter$1$1(DownAdapter adapter) {
        this.outer = this.this$1 = new Outer(adapter);
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decodeText(String encoded) {
        return "";
    }

    /** The adapter's own callback level. */
    public static final class Outer {
        public final DownAdapter outer, this$0;

        Outer(DownAdapter adapter) {
            this.outer = this.this$0 = adapter;
        }
    }
}
