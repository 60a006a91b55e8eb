/*
 * Pairs a set of channels with an optional API error.
 */
package com.solrovia.model;

import java.util.HashSet;
import java.util.Set;

public class ChannelData {
    /**
     * A HashSet, so duplicates follow Channel's equals and hashCode and iteration order is
     * unspecified.
     */
    private Set<Channel> channels = new HashSet<Channel>();
    /**
     * Fully qualified so it is not confused with java.lang.Error, which every Java file imports
     * implicitly.
     */
    private com.solrovia.api.Error error;

    public Set<Channel> getChannels() {
        return channels;
    }

    public void setChannels(Set<Channel> channels) {
        this.channels = channels;
    }

    public com.solrovia.api.Error getError() {
        return error;
    }

    public void setError(com.solrovia.api.Error error) {
        this.error = error;
    }

}
