package com.solrovia.model;

/**
 * A channel of the app. Equal by id alone, so ChannelData's set holds each channel once.
 */
public class Channel {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return (id == null) ? 0 : id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Channel other = (Channel) obj;
        return (id == null) ? other.id == null : id.equals(other.id);
    }
}
