/*
 * Holds the app's configuration: branding, links, share settings, Tapjoy credentials, feature
 * flags and nested UI, home and Android parts. Most members are bare get/set pairs, and the rest
 * derive values from the nested parts with null fallbacks. The four per-network ShareInfo getters
 * return null unless set directly or until buildShareInfo runs with a key, because that method
 * fills them from shareInfoV2. No member here validates what it is given, and setters store the
 * reference they receive.
 */
package com.solrovia.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppInfo {
    private String name;
    private String description;
    private String url;
    private String faqURL;
    /**
     * Starts as an empty list so callers can iterate without a null check; setShareConfigs can
     * still replace it with null.
     */
    private List<ShareConfigs> shareConfigs = new ArrayList<>();
    private String tapjoy_id;
    private String tapjoy_secret_key;
    private String facebook;
    private String twitter;
    private String youtube;
    private String feedback_email;
    private boolean tapjoyEnabled;
    private Ui ui;
    /**
     * These four are filled by buildShareInfo from shareInfoV2 or by their setters; they stay null
     * until then.
     */
    private ShareInfo facebookShareInfo;
    private ShareInfo twitterShareInfo;
    private ShareInfo tumblrShareInfo;
    private ShareInfo instagramShareInfo;
    private boolean watchLaterEnabled;
    private String about_url;
    private boolean showAboutPage;
    /**
     * Map of raw string pairs with no default, so getAndroidUI returns null until set.
     */
    private Map<String, String> androidUI;
    private boolean hideSignUp;
    /**
     * Entries whose encrypted fields buildShareInfo hands to ShareInfo.build; it starts empty and
     * no member of this class adds to it.
     */
    private List<ShareInfo> shareInfoV2 = new ArrayList<>();
    private LoginImages loginImages;
    private boolean homeEnabled;
    private HomeChannel homeChannel;
    private AndroidInfo androidInfo;

    /**
     * Returns the Ui logo URL when a Ui is present, else falls back to the app name; a present Ui
     * with no logo URL yields null, not the name.
     */
    public String getlogoImageUrl() {
        if (ui != null) {
            return ui.getLogoImageUrl();
        }
        return name;
    }

    /**
     * Null when no AndroidInfo is attached, so callers must handle a missing key.
     */
    public String getYTKey() {
        if (androidInfo != null) {
            return androidInfo.getYoutubeKey();
        }
        return null;
    }

    public boolean isYT() {
        // Exact, case-sensitive match: "true" gives true, while "TRUE", "yes" or null give false;
        // the literal on the left keeps a null value from throwing.
        if (androidInfo != null && "true".equals(androidInfo.getIsYouTube())) {
            return true;
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFaqURL() {
        return faqURL;
    }

    public void setFaqURL(String faqURL) {
        this.faqURL = faqURL;
    }

    public List<ShareConfigs> getShareConfigs() {
        return shareConfigs;
    }

    public void setShareConfigs(List<ShareConfigs> shareConfigs) {
        this.shareConfigs = shareConfigs;
    }

    public String getTapjoy_id() {
        return tapjoy_id;
    }

    public void setTapjoy_id(String tapjoy_id) {
        this.tapjoy_id = tapjoy_id;
    }

    public String getTapjoy_secret_key() {
        return tapjoy_secret_key;
    }

    public void setTapjoy_secret_key(String tapjoy_secret_key) {
        this.tapjoy_secret_key = tapjoy_secret_key;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getFeedback_email() {
        return feedback_email;
    }

    public void setFeedback_email(String feedback_email) {
        this.feedback_email = feedback_email;
    }

    public boolean isTapJoYOK() {
        boolean ok = false;
        // All four must hold: Tapjoy enabled, and both id and secret non-null and non-blank after
        // trim; an id of "   " trims to "" and makes the result false.
        if (tapjoyEnabled && tapjoy_id != null && !tapjoy_id.trim().equals("") &&
                tapjoy_secret_key != null
                && !tapjoy_secret_key.trim().equals("")) {
            ok = true;
        }

        return ok;
    }

    /**
     * Decrypts each share entry with the given key and assigns it to the matching network.
     */
    public void buildShareInfo(String key) {
        // A later entry of the same type overwrites an earlier one, so the last TWITTER entry
        // wins, for example; an empty list leaves all four fields unchanged.
        for (ShareInfo shareInfo : shareInfoV2) {
            // Fills key and secret before filing; build swallows its own failures, so an entry is
            // still filed when that step failed, holding whatever key and secret it had before.
            shareInfo.build(key);
            // A null type makes this enum switch throw NullPointerException, which ends the loop
            // and leaves later entries unfiled.
            switch (shareInfo.getType()) {
                case TWITTER:
                    twitterShareInfo = shareInfo;
                    break;
                case FACEBOOK:
                    facebookShareInfo = shareInfo;
                    break;
                case INSTAGRAM:
                    instagramShareInfo = shareInfo;
                    break;
                case TUMBLR:
                    tumblrShareInfo = shareInfo;
                    break;
                // Any other SocialFeedType is built but not kept in a per-network field; it stays
                // only in shareInfoV2.
                default:
                    break;
            }
        }
    }

    public boolean isWatchLaterEnabled() {
        return watchLaterEnabled;
    }

    public void setWatchLaterEnabled(boolean watchLaterEnabled) {
        this.watchLaterEnabled = watchLaterEnabled;
    }

    public String getAbout_url() {
        return about_url;
    }

    public void setAbout_url(String about_url) {
        this.about_url = about_url;
    }

    public boolean isShowAboutPage() {
        return showAboutPage;
    }

    public void setShowAboutPage(boolean showAboutPage) {
        this.showAboutPage = showAboutPage;
    }

    public boolean isTapjoyEnabled() {
        return tapjoyEnabled;
    }

    public void setTapjoyEnabled(boolean tapjoyEnabled) {
        this.tapjoyEnabled = tapjoyEnabled;
    }

    public Ui getUi() {
        return ui;
    }

    public void setUi(Ui ui) {
        this.ui = ui;
    }

    public ShareInfo getFacebookShareInfo() {
        return facebookShareInfo;
    }

    public void setFacebookShareInfo(ShareInfo facebookShareInfo) {
        this.facebookShareInfo = facebookShareInfo;
    }

    public ShareInfo getTwitterShareInfo() {
        return twitterShareInfo;
    }

    public void setTwitterShareInfo(ShareInfo twitterShareInfo) {
        this.twitterShareInfo = twitterShareInfo;
    }

    public ShareInfo getTumblrShareInfo() {
        return tumblrShareInfo;
    }

    public void setTumblrShareInfo(ShareInfo tumblrShareInfo) {
        this.tumblrShareInfo = tumblrShareInfo;
    }

    public ShareInfo getInstagramShareInfo() {
        return instagramShareInfo;
    }

    public void setInstagramShareInfo(ShareInfo instagramShareInfo) {
        this.instagramShareInfo = instagramShareInfo;
    }

    public Map<String, String> getAndroidUI() {
        return androidUI;
    }

    public void setAndroidUI(Map<String, String> androidUI) {
        this.androidUI = androidUI;
    }

    public boolean isHideSignUp() {
        return hideSignUp;
    }

    public void setHideSignUp(boolean hideSignUp) {
        this.hideSignUp = hideSignUp;
    }

    public LoginImages getLoginImages() {
        return loginImages;
    }

    public void setLoginImages(LoginImages loginImages) {
        this.loginImages = loginImages;
    }

    public boolean isHomeEnabled() {
        return homeEnabled;
    }

    public void setHomeEnabled(boolean homeEnabled) {
        this.homeEnabled = homeEnabled;
    }

    public HomeChannel getHomeChannel() {
        return homeChannel;
    }

    public void setHomeChannel(HomeChannel homeChannel) {
        this.homeChannel = homeChannel;
    }
}
