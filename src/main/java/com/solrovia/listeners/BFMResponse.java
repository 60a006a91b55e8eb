/*
 * Empty marker interface; BFBListener and ChannelsFetchListener extend it.
 */
package com.solrovia.listeners;

public interface BFMResponse {
}
