/*
 * Builds the About Us screen from Firebase Remote Config. Each text or link value is read by key
 * and handed to a material-about builder. Boolean keys switch on the rate, share, update and
 * version-subtitle actions. The finished view becomes the fragment's content, so the page shows
 * the values Remote Config holds when the view is created.
 */
package com.meldazo.whatsappgrouplinks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meldazo.whatsappgrouplinks.Consts.AboutUsPageRemoteConfigKeys;
import com.vansuita.materialabout.builder.AboutBuilder;

/**
 * Fragment for the About Us Activity
 */

public class AboutUsActivityFragment extends Fragment {

    private FirebaseRemoteConfig remoteConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Photo and cover come from app resources and are always set; only the later items depend
        // on config.
        AboutBuilder builder = AboutBuilder.with(getActivity())
                .setPhoto(R.mipmap.profile_picture)
                .setCover(R.mipmap.profile_cover);

        // For name, subtitle, brief and the store link only null is filtered, so an empty config
        // value still reaches the builder; the social, email and website links below also skip
        // empty strings.
        String name = remoteConfig.getString(AboutUsPageRemoteConfigKeys.NAME);
        if (name != null)
            builder.setName(name);

        String subtitle = remoteConfig.getString(AboutUsPageRemoteConfigKeys.SUBTITLE);
        if (subtitle != null)
            builder.setSubTitle(subtitle);

        String brief = remoteConfig.getString(AboutUsPageRemoteConfigKeys.BRIEF);
        if (brief != null)
            builder.setBrief(brief);

        String googlePlayStoreLink = remoteConfig.getString(AboutUsPageRemoteConfigKeys.GOOGLE_PLAY_STORE_LINK);
        if (googlePlayStoreLink != null)
            builder.addGooglePlayStoreLink(googlePlayStoreLink);

        String facebookLink = remoteConfig.getString(AboutUsPageRemoteConfigKeys.FACEBOOK_LINK);
        if (facebookLink != null && !facebookLink.isEmpty())
            builder.addFacebookLink(facebookLink);

        String youtubeChannelLink = remoteConfig.getString(AboutUsPageRemoteConfigKeys.YOUTUBE_CHANNEL_LINK);
        if (youtubeChannelLink != null && !youtubeChannelLink.isEmpty())
            builder.addYoutubeChannelLink(youtubeChannelLink);

        String emailLink = remoteConfig.getString(AboutUsPageRemoteConfigKeys.EMAIL_LINK);
        if (emailLink != null && !emailLink.isEmpty())
            builder.addEmailLink(emailLink);

        String websiteLink = remoteConfig.getString(AboutUsPageRemoteConfigKeys.WEBSITE_LINK);
        if (websiteLink != null && !websiteLink.isEmpty())
            builder.addWebsiteLink(websiteLink);

        // Remote Config reads an unset boolean as false, so each action stays off unless the
        // config turns it on.
        if (remoteConfig.getBoolean(AboutUsPageRemoteConfigKeys.IS_5STAR_ACTION_ENABLED))
            builder.addFiveStarsAction();


        if (remoteConfig.getBoolean(AboutUsPageRemoteConfigKeys.IS_VERSION_NAME_AS_SUBTITLE_ENABLED))
            builder.setVersionNameAsAppSubTitle();

        // The share action's title and message come from app string resources, not from config.
        if(remoteConfig.getBoolean(AboutUsPageRemoteConfigKeys.IS_SHARE_ACTION_ENABLED))
            builder.addShareAction(getString(R.string.invitation_title)
                    , getString(R.string.invitation_message));

        if (remoteConfig.getBoolean(AboutUsPageRemoteConfigKeys.IS_UPDATE_ACTION_ENABLED))
            builder.addUpdateAction();

        String feedbackActionEmail = remoteConfig.getString(AboutUsPageRemoteConfigKeys.FEEDBACK_ACTION_EMAIL);
        // The subject is read only when an email is present, and it is passed on even if empty.
        if (feedbackActionEmail != null && !feedbackActionEmail.isEmpty())
            builder.addFeedbackAction(feedbackActionEmail
                    , remoteConfig.getString(AboutUsPageRemoteConfigKeys.FEEDBACK_ACTION_SUBJECT));

        // Scroll wrapping, link animation and card style are fixed on every build, whatever the
        // config holds.
        builder.setWrapScrollView(true)
                .setLinksAnimated(true)
                .setShowAsCard(true);

        // build() produces the view that becomes the fragment's root; the container argument is
        // not used.
        return builder.build();
    }
}
