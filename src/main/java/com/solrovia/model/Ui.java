package com.solrovia.model;

/**
 * Package-private, so code outside com.solrovia.model cannot name this type. Colors are plain strings
 * without parsing.
 */
class Ui {
    private String leadingColor;
    private String backgroundColor;
    private String logoImageUrl;

    public String getLeadingColor() {
        return leadingColor;
    }

    public void setLeadingColor(String leadingColor) {
        this.leadingColor = leadingColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }
}
