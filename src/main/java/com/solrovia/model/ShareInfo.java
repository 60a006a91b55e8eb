/*
 * Holds one social network's share credentials: a type, encrypted key and secret, their plain
 * forms and an app id. AppInfo.buildShareInfo calls build, which fills key and secret from the
 * encrypted fields, and then files the entry by type.
 */
package com.solrovia.model;

import com.solrovia.model.social.SocialFeedType;
import com.solrovia.util.AESUtil;

public class ShareInfo {
    private SocialFeedType type;
    private String key;
    private String secret;
    private String key_encrypted;
    private String secret_encrypted;
    private Integer appId;

    public SocialFeedType getType() {
        return type;
    }

    public void setType(SocialFeedType type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getKey_encrypted() {
        return key_encrypted;
    }

    public void setKey_encrypted(String key_encrypted) {
        this.key_encrypted = key_encrypted;
    }

    public String getSecret_encrypted() {
        return secret_encrypted;
    }

    public void setSecret_encrypted(String secret_encrypted) {
        this.secret_encrypted = secret_encrypted;
    }

    /**
     * Decrypts key and secret with the first 16 characters of the given key; failures are ignored.
     */
    public void build(String key) {
        try {
            // Uses only the first 16 characters, so a 20-character key and any key sharing those
            // 16 give the same result; a null or shorter key throws, and the catch leaves both
            // fields unchanged.
            this.key = AESUtil.decrypt(key_encrypted, key.substring(0, 16));
            // Runs only after the line above succeeds; if this one throws, key already holds its
            // new value while secret keeps its old one.
            this.secret = AESUtil.decrypt(secret_encrypted, key.substring(0, 16));
        } catch (Exception e) {
        }
    }
}
