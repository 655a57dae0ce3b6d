/*
 * Holds the stored data of one tab as a plain mutable object with no checks, so any of its string
 * fields may be null. Several accessors are aliases. Two getters read the subtitle, getUrl and
 * getBaseUrl share the home URL, and getLastUrl and getCurrentUrl share the left-at URL. Four
 * getters read the type field and three read the primary colour. A write through any setter is
 * seen by every alias of that field.
 */
package com.dalbefen.qsn.model;

/**
 * One tab: a network with its home URL, the URL it was left at, its type (which is also its icon,
 * 0 for a custom URL) and its three colours as "#RRGGBB". One field per column of TabStorage.
 */
public class SocialNetwork {

    /**
     * Fixed at construction because there is no setter; the short constructor sets it to 0.
     */
    private int id;
    private String title;
    private String subTitle;
    private String url;
    private String lastUrl;
    /**
     * Has no setter, like incognito and flag; the short constructor gives 0, false and null for
     * these three.
     */
    private int position;
    private boolean incognito;
    private int icon;
    private String colorPrimary;
    private String colorPrimaryDark;
    private String colorAccent;
    private String flag;

    public SocialNetwork(int id, String title, String subTitle, String url, String lastUrl, int position,
                         boolean incognito, int icon, String colorPrimary, String colorPrimaryDark,
                         String colorAccent, String flag) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.url = url;
        this.lastUrl = lastUrl;
        this.position = position;
        this.incognito = incognito;
        this.icon = icon;
        this.colorPrimary = colorPrimary;
        this.colorPrimaryDark = colorPrimaryDark;
        this.colorAccent = colorAccent;
        this.flag = flag;
    }

    /**
     * Builds a tab from display data alone: id and position become 0, incognito false and flag
     * null. Only the full constructor can set those four.
     */
    public SocialNetwork(String title, String subTitle, String url, String lastUrl, int icon,
                         String colorPrimary, String colorPrimaryDark, String colorAccent) {
        this(0, title, subTitle, url, lastUrl, 0, false, icon, colorPrimary, colorPrimaryDark, colorAccent, null);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubtitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /** The home URL. */
    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes the same field as setUrl, so the home URL read by getUrl and getBaseUrl changes.
     */
    public void setDefaultUrl(String url) {
        this.url = url;
    }

    /** The URL the tab was left at. */
    public String getLastUrl() {
        return lastUrl;
    }

    public String getCurrentUrl() {
        return lastUrl;
    }

    /**
     * The only setter for the left-at URL; getLastUrl and getCurrentUrl both return what it last
     * wrote.
     */
    public void setCurrentUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public int getPosition() {
        return position;
    }

    public boolean isIncognito() {
        return incognito;
    }

    /** The network type, which also picks the icon (IconHelper). */
    public int getIcon() {
        return icon;
    }

    public int getIconId() {
        return icon;
    }

    public int getType() {
        return icon;
    }

    public int getTabMode() {
        return icon;
    }

    /**
     * Changes the value behind getIcon, getIconId, getType and getTabMode together, so a new type
     * also means a new icon.
     */
    public void setType(int type) {
        this.icon = type;
    }

    public String getColorPrimary() {
        return colorPrimary;
    }

    public String getPrimaryColor() {
        return colorPrimary;
    }

    public String getColor() {
        return colorPrimary;
    }

    public void setPrimaryColor(String colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public String getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public String getPrimaryDarkColor() {
        return colorPrimaryDark;
    }

    public void setPrimaryDarkColor(String colorPrimaryDark) {
        this.colorPrimaryDark = colorPrimaryDark;
    }

    public String getColorAccent() {
        return colorAccent;
    }

    public String getAccentColor() {
        return colorAccent;
    }

    public String getButtonColor() {
        return colorAccent;
    }

    public void setAccentColor(String colorAccent) {
        this.colorAccent = colorAccent;
    }

    public String getFlag() {
        return flag;
    }
}
