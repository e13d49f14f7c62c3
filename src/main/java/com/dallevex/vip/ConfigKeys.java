/*
 * Groups the string keys the app reads and writes as enum constants, one enum per use: remote
 * configuration, detail-page labels, Intent extras, map keys, themes and string keys. Every string
 * field on a constant is set from name(), so a constant's key is exactly its spelling, case
 * included. Renaming or recasing a constant therefore changes the key it looks up, and entries
 * saved under the old spelling are no longer found. Beyond these strings, the only data is the
 * Theme colour.
 */
package com.dallevex.vip;

/**
 * The keys of the remote configuration, the saved lists and the Intent extras, one enum per kind.
 * Each constant's key is its own name.
 */
public final class ConfigKeys {


    public enum ConfigKey {
        APP_IDS,
        APP_SUBTITLE,
        APP_TITLE,
        BANNER_LIST,
        BASE_URL_CONFIG,
        BUTTON1,
        BUTTON2,
        BUTTON3,
        CANCELABLE,
        CHOICE,
        CONTACT_URL,
        CONTENT,
        DESCRIPTION,
        DETAIL,
        ERROR_MESSAGE,
        FIFTH,
        FIRST,
        FOURTH,
        FOUR_LIST,
        ICON,
        IMAGE,
        IMAGE_URL,
        INFO_BUTTON1,
        INFO_BUTTON2,
        INFO_BUTTON3,
        INFO_SUBTITLE,
        INFO_TITLE,
        LINK,
        /**
         * Mixed-case constants keep their case in the key. ListKey, TitleKey and UrlKey here give
         * the same strings as the constants of those names in DetailLabels.
         */
        ListKey,
        NAME,
        NOTICE,
        ONE_CONTENT,
        ONE_NAME,
        OPEN_URL,
        RECOMMEND_CONTENT,
        SEARCH_CATEGORIES,
        SEARCH_SOURCES,
        SECOND,
        SHORT_LIST,
        SIZE,
        SUBTITLE,
        SUPPORT_URL,
        TAB_TITLE,
        TEXT_VALUE,
        THIRD,
        TITLE,
        TOOL_LIST,
        THEME,
        TWO_LIST,
        TYPE,
        TitleKey,
        URL,
        UrlKey,
        VERSION;

        /**
         * key, keyName, kind and value all come from name(), so for URL each of them is the string
         * URL and any of them can stand for the others.
         */
        public final String key = name();

        public final String keyName = name();

        public final String kind = name();

        public final String value = name();
    }

    public enum DetailLabels {
        API_LIST,
        ATLAS_API,
        GAMES,
        HeadersKey,
        Label,
        ListKey,
        MESSAGE,
        MOVIES,
        ParamsKey,
        ReplaceKey,
        TITLE,
        TitleKey,
        TypeKey,
        UrlKey;

        public final String key = name();

        public final String value = name();

        public final String KEY = name();
    }

    public enum Extra {
        TEXT;
    }

    public enum ExtraKey {
        ERROR_MESSAGE;
    }

    public enum ExtraType {
        DEBUG_EXTRA,
        LOCK_PASSWORD;
    }

    public enum Key {
        BLACK_LIST,
        target;

        public final String key = name();
    }

    public enum MapKey {
        LIST,
        TEXT;

        public final String kind = name();
    }

    /**
     * No constants, so no instance exists and key is never set.
     */
    public enum MediaType {
        ;

        public final String key = name();
    }

    /** The colour themes; primaryColor is a colour resource. */
    public enum Theme {
        /**
         * The colour resource id is passed as an int and kept boxed in an Integer.
         */
        DEFAULT(R.color.colorPrimary);

        public final String key = name();
        public final Integer primaryColor;

        Theme(int primaryColor) {
            this.primaryColor = primaryColor;
        }
    }

    /**
     * Declares no constants, so configKey is never read from any instance.
     */
    public enum StartupStep {
        ;

        public final String configKey = name();
    }

    public enum StringKeys {
        homeTwoSubtitle,
        homeTwoTitle,
        uriKey;

        public final String key = name();
    }
}
