/*
 * Holds the keys and numbers shared across the app: the database root node, Remote Config keys
 * that switch ads and About Us content, analytics event names and a page size. Nested static
 * classes group related keys. The string values must match the Remote Config parameter names and
 * database node names they look up.
 */
package com.meldazo.whatsappgrouplinks;

/**
 * Class for holding constant values
 */

public class Consts {

    /**
     * Root node for groups; each category and the all-groups node sit under it, with one child per
     * invite code.
     */
    public static final String FIREBASE_LOCATION_GROUPS = "whatsapp_groups";
    
    /**
     * Remote Config key that gates the interstitial and list ads; each ad path checks it together
     * with its own flag.
     */
    public static final String REMOTE_CONFIG_ARE_ADS_ENABLED ="ads_enabled";
    /**
     * Checked together with the ads flag before the category list asks for an interstitial.
     */
    public static final String REMOTE_CONFIG_IS_CATEGORY_SELECTED_AD_ENABLED
            = "is_category_selected_ad_enabled";

    public static final String KEY_INTERSTITIAL_AD = "Interstitial Ad";

    /**
     * Event names passed to AnalyticsUtils.reportEvent; GROUP_LINK_CLICKED sends the value
     * GROUP_LINK_CLICK.
     */
    public static class Analytics {
        public static final String CATEGORY_SELECTED = "CATEGORY_SELECTED";
        public static final String GROUP_LINK_CLICKED = "GROUP_LINK_CLICK";
    }

    public static class Groups {
        public static final int POST_AMOUNT_ON_PAGE = 30;
    }

    /**
     * Remote Config keys; the three list-ad numbers are read as long, cast to int and replaced by
     * defaults when below their minimums.
     */
    public static class RemoteConfig {

        public static final String APP_UPDATE_DIALOG_FREQENCY_KEY = "app_update_dialog_frequency";
        public static final String IS_BACK_PRESS_RATE_APP_DIALOG_ENABLED = "is_back_press_rate_app_dialog_enabled";

        public static final String REMOTE_CONFIG_RECYCLERVIEW_ADS_ENABLED = "recycler_view_ads_enabled";
        public static final String REMOTE_CONFIG_LIST_ADS_FREQUENCY = "list_ads_frequency";
        public static final String REMOTE_CONFIG_LIST_FIRST_ADS_INDEX = "list_first_ad_index";
        public static final String REMOTE_CONFIG_LIST_ADS_LIMIT = "list_ads_limit";
    }

    /**
     * Remote Config keys for the About Us page. Link and feedback keys with an empty value are
     * left off the page, and boolean keys add their action only when true.
     */
    public static class AboutUsPageRemoteConfigKeys {

        // Keys
        // Meta Data
        public static final String NAME = "about_us_name";
        public static final String SUBTITLE = "about_us_subtitle";
        public static final String BRIEF = "about_us_brief";

        // Links
        public static final String GOOGLE_PLAY_STORE_LINK = "about_us_google_play_store_link";
        public static final String FACEBOOK_LINK = "about_us_facebook_link";
        public static final String YOUTUBE_CHANNEL_LINK = "about_us_youtube_channel_link";
        public static final String EMAIL_LINK = "about_us_email_link";
        public static final String WHATSAPP_LINK = "about_us_whats_app_link";
        public static final String WEBSITE_LINK = "about_us_website_link";

        // Actions
        public static final String IS_5STAR_ACTION_ENABLED = "about_us_is_fiver_star_action_enabled";
        public static final String IS_VERSION_NAME_AS_SUBTITLE_ENABLED = "about_us_is_version_name_as_subtitle_enabled";
        public static final String IS_SHARE_ACTION_ENABLED = "about_us_is_share_action_enabled";
        public static final String IS_UPDATE_ACTION_ENABLED = "about_us_is_update_action_enabled";
        /**
         * A non-empty feedback email adds the feedback action; the subject is read only in that
         * case.
         */
        public static final String FEEDBACK_ACTION_EMAIL = "about_us_feedback_action_email";
        public static final String FEEDBACK_ACTION_SUBJECT = "about_us_feedback_action_subject";

        // Configurations
        public static final String IS_WRAP_SCROLLVIEW_ENABLED = "about_us_wrap_scrollview_enabled";
        public static final String IS_SHOW_AS_CARD_ENABLED = "about_us_is_show_as_card_enabled";

        // Optional Features
        public static final String IS_MORE_FROM_ME_ACTION_ENABLED = "about_us_is_more_from_me_action_enabled";
        
        public static final String GITHUB_LINK = "about_us_github_link";
        public static final String GOOGLE_PLUS_LINK = "about_us_google_plus_link";
        public static final String LINKEDIN_LINK = "about_us_linkedin_link";
        public static final String SKYPE_LINK = "about_us_skype_link";
        public static final String TWITTER_LINK = "about_us_twitter_link";
        public static final String INSTRAGRAM_LINK = "about_us_instragram_link";
        public static final String DRIBBLE_LINK = "about_us_dribbble_link";
        public static final String GOOGLE_LINK = "about_us_google_link";
        public static final String ANDROID_LINK = "about_us_android_link";
        public static final String BITBUCKET_LINK = "about_us_bitbucket_link";
    }
}
