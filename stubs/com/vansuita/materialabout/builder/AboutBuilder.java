/* Stand-in for an About-page library: builds a plain About view in code from a cover, a photo,
   a name, a subtitle, a brief and one button per link or action, each opening its intent. */
package com.vansuita.materialabout.builder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the page settings and a list of labelled intents through chained calls, then build
 * turns them into plain Android views: a vertical LinearLayout with two images, three texts and
 * one Button per added link, in the order the links were added. Each button starts its intent with
 * context.startActivity. build reads the fields only at the time it is called, so calls made after
 * it do not change the returned view.
 */
public class AboutBuilder {

    private final Context context;
    private int photo;
    private int cover;
    private String name;
    private String subTitle;
    private String brief;
    private boolean wrapScrollView;
    /** Button labels and their intents, in the order they were added. */
    private final List<String> labels = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    private AboutBuilder(Context context) {
        this.context = context;
    }

    public static AboutBuilder with(Context context) {
        return new AboutBuilder(context);
    }

    public AboutBuilder setPhoto(int photo) {
        this.photo = photo;
        return this;
    }

    public AboutBuilder setCover(int cover) {
        this.cover = cover;
        return this;
    }

    public AboutBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public AboutBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public AboutBuilder setBrief(String brief) {
        this.brief = brief;
        return this;
    }

    public AboutBuilder addGooglePlayStoreLink(String link) {
        return addView("Google Play", link);
    }

    public AboutBuilder addFacebookLink(String link) {
        return addView("Facebook", link);
    }

    public AboutBuilder addYoutubeChannelLink(String link) {
        return addView("YouTube", link);
    }

    public AboutBuilder addEmailLink(String email) {
        return add("E-mail", new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public AboutBuilder addWebsiteLink(String link) {
        return addView("Website", link);
    }

    /** Opens this app's store listing. */
    public AboutBuilder addFiveStarsAction() {
        return addView("Rate", storeLink());
    }

    /** Uses this app's version name as the subtitle, when it can be read. */
    public AboutBuilder setVersionNameAsAppSubTitle() {
        try {
            subTitle = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Keeps the subtitle set before.
        }
        return this;
    }

    public AboutBuilder addShareAction(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return add("Share", intent);
    }

    /** Opens this app's store listing. */
    public AboutBuilder addUpdateAction() {
        return addView("Update", storeLink());
    }

    public AboutBuilder addFeedbackAction(String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return add("Feedback", intent);
    }

    public AboutBuilder setWrapScrollView(boolean wrapScrollView) {
        this.wrapScrollView = wrapScrollView;
        return this;
    }

    /** Ignored: the links are not animated. */
    public AboutBuilder setLinksAnimated(boolean linksAnimated) {
        return this;
    }

    /** Ignored: the page is shown plain. */
    public AboutBuilder setShowAsCard(boolean showAsCard) {
        return this;
    }

    /** Cover, photo, name, subtitle, brief, then one button per link or action. */
    public View build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(image(cover));
        layout.addView(image(photo));
        layout.addView(text(name));
        layout.addView(text(subTitle));
        layout.addView(text(brief));
        for (int i = 0; i < labels.size(); i++) {
            final Intent intent = intents.get(i);
            Button button = new Button(context);
            button.setText(labels.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(intent);
                }
            });
            layout.addView(button);
        }
        if (!wrapScrollView) {
            return layout;
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        return scrollView;
    }

    private String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    private AboutBuilder addView(String label, String link) {
        return add(label, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private AboutBuilder add(String label, Intent intent) {
        labels.add(label);
        intents.add(intent);
        return this;
    }

    private ImageView image(int resId) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        return imageView;
    }

    private TextView text(String value) {
        TextView textView = new TextView(context);
        textView.setText(value);
        return textView;
    }
}
