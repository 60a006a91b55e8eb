/*
 * Holds one video's metadata for lists and playback screens. It is built from an EntryClientSingle
 * or a YouTubeEntity, or filled in through setters and copyObject. Identity rests only on
 * globalId, since equals and hashCode read nothing else, while compareTo orders by title, so
 * sorting and set or map lookups use different keys. The Bitmap image is transient, so a
 * deserialized copy has no image until one is set again. setLengthInSeconds also recomputes
 * lengthonImage, which has no setter of its own.
 */
package com.solrovia.model;

import android.graphics.Bitmap;

import com.solrovia.common.UIUtils;
import com.solrovia.model.enums.SourceType;
import com.solrovia.util.ParseUtil;

import java.io.Serializable;
import java.util.Date;

public class VideoEntity implements Serializable ,Comparable<VideoEntity>{

	/**
	 * Fixed stream version, so serialized instances keep loading after field changes unless this
	 * number is changed.
	 */
	private static final long serialVersionUID = 1L;
	int id;
	private String title;
	private String source;
	private String length;
	private String memed;
	private String description;
	private String url;
	private String pubDate;
	private String imageUrl;
	private String globalId;
	/**
	 * Left out of serialization, so it is null after readback and must be reloaded from imageUrl
	 * or elsewhere.
	 */
	private transient Bitmap image;
	private boolean selected;
	private boolean isWatchLater;
	private int numberInLot;
	private int pageNumber;
	/**
	 * Derived text set only inside setLengthInSeconds, so it stays null until that setter runs
	 * once.
	 */
	private String lengthonImage; 
	private String lengthDisplay;
	private int lengthInSeconds;
	private String remoteId;
	private SourceType sourceType;
	private String shareUrl;
	private int likes;
	private int views;
	private int dislikes;
	private int comments;
	private int builderComments;
	private String friendlyTime;
	private Date date;
	private String sourceURL;
	private com.solrovia.api.Error error;
	private String channelName;
	
	public int getDislikes() {
		return dislikes;
	}

	public void setDislikes(int dislikes) {
		this.dislikes = dislikes;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public String getRemoteId() {
		return remoteId;
	}

	public void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}

	public SourceType getSourceType() {
		return sourceType;
	}

	public void setSourceType(SourceType sourceType) {
		this.sourceType = sourceType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public VideoEntity(EntryClientSingle item){
		this.title = item.getTitle();
		this.imageUrl=item.getThumbnail();
		// The item's id must be non-null, because toString is called on it directly.
		this.globalId = item.getId().toString();
		this.remoteId = item.getRemoteId();
		String length = item.getDuration();
		// If the duration text is not an integer, lengthInSeconds stays 0 and lengthonImage stays
		// null, since the setter never runs.
		try{
			this.setLengthInSeconds(Integer.parseInt(length));
		}catch (Exception e) {
			
		}
		// Formatted from the raw duration text whether or not the integer parse above worked.
		this.length = ParseUtil.getLength(length);
		this.memed = item.getMembed();
		this.description = item.getDescription();
		this.url = item.getUrl();
		this.likes = item.getLikes();
		this.views = item.getViews();
		this.dislikes = item.getDislikes();
		this.comments = item.getComments();
		
		String publishedDate = item.getPublishdate();
		// Stores the ParseUtil result for the raw publish date, not the raw date itself.
		this.pubDate = ParseUtil.getDatediffSearchV2(publishedDate);
		// The same item URL also goes into url above, so url and sourceURL start out equal.
		this.sourceURL = item.getUrl();
		this.shareUrl = item.getShare_url();
		this.sourceType = item.getSourceType();
		this.friendlyTime = item.getFriendlyTime();
		this.builderComments =  item.getBuilderComments();
		this.channelName =  item.getChannelName();
	}
	
	public VideoEntity(YouTubeEntity item){
		this.title = item.getTitle();
		this.description = item.getDescription();
		// Descriptions longer than 1999 characters keep their first 1996 and gain "...", so a
		// 2500-character text becomes exactly 1999.
		if(this.description != null && this.description.length() > 1999){
			this.description = this.description.substring(0, 1996)+"...";
		}
		// Any exception from the duration lookup or its formatting is swallowed, leaving
		// lengthInSeconds at 0.
		try{
			this.setLengthInSeconds(item.getDuration());
		}catch (Exception e) {
			
		}
		this.sourceType = SourceType.YOUTUBE;
		this.remoteId = item.getId();
		// The YouTube id serves as both remoteId and globalId, so equality between YouTube entries
		// compares video ids.
		this.globalId = item.getId();
		this.views = item.getViewCount();
		this.likes = item.getLikeCount();
		this.channelName =  item.getUploader();
		this.comments = item.getCommentCount();
		// Dislikes are rating count minus like count, only when both are present: 120 ratings and
		// 100 likes give 20; otherwise the field stays 0.
		if(item.getRatingCount() != null && item.getLikeCount() != null){
			this.dislikes = item.getRatingCount() - item.getLikeCount();
		}
		this.pubDate = ParseUtil.getDatediffSearchV2(item.getUploaded());
		this.shareUrl = "www.youtube.com/watch?v="+this.globalId;
	}
	
	public String getSourceURL() {
        return sourceURL;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public VideoEntity() {}

	/**
	 * Makes a key instance that equals any entity with the same globalId, whatever its other
	 * fields hold.
	 */
	public VideoEntity(String globalId) {
		super();
		this.globalId = globalId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int hashCode() {
		// Hashes only globalId to match equals: a null id gives 31, otherwise 31 plus the id's
		// hash.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((globalId == null) ? 0 : globalId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An instance of a subclass never equals a VideoEntity, even with the same globalId.
		if (getClass() != obj.getClass())
			return false;
		VideoEntity other = (VideoEntity) obj;
		// Two entities with null globalId count as equal.
		if (globalId == null) {
			if (other.globalId != null)
				return false;
		} else if (!globalId.equals(other.globalId))
			return false;
		return true;
	}

	public int getNumberInLot() {
		return numberInLot;
	}

	public void setNumberInLot(int numberInLot) {
		this.numberInLot = numberInLot;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	private boolean isDefault = false;

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	
	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getLengthDisplay() {
		return lengthDisplay;
	}

	public void setLengthDisplay(String lengthDisplay) {
		this.lengthDisplay = lengthDisplay;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param imageUrl the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the globalId
	 */
	public String getGlobalId() {
		return globalId;
	}

	/**
	 * @param globalId the globalId to set
	 */
	public void setGlobalId(String globalId) {
		this.globalId = globalId;
	}

	/**
	 * @return the lengthInSeconds
	 */
	public int getLengthInSeconds() {
		return lengthInSeconds;
	}

	/**
	 * @param lengthInSeconds the lengthInSeconds to set
	 */
	public void setLengthInSeconds(int lengthInSeconds) {
		// Keeping both fields in one setter stops the seconds and the formatted length from
		// drifting apart.
		this.lengthInSeconds = lengthInSeconds;
		this.lengthonImage = UIUtils.formatTime(lengthInSeconds);
	}

	/**
	 * @return the length
	 */
	public String getLength() {
		return length;
	}

	/**
	 * @param length the length to set
	 */
	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * @return the memed
	 */
	public String getMemed() {
		return memed;
	}

	/**
	 * @param memed the memed to set
	 */
	public void setMemed(String memed) {
		this.memed = memed;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the pubDate
	 */
	public String getPubDate() {
		return pubDate;
	}

	/**
	 * @param pubDate the pubDate to set
	 */
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getLengthonImage() {
		return lengthonImage;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Orders by title alone in String order, which is case-sensitive; two different videos with
	 * the same title compare as 0 although equals is false.
	 */
	@Override
	public int compareTo(VideoEntity another) {
		return this.title.compareTo(another.getTitle());

	}
	
	/**
	 * Overwrites this entity's data with another's, globalId included, so this takes on the
	 * other's identity for equals and hashCode. selected, isWatchLater, isDefault, image,
	 * shareUrl, sourceURL, friendlyTime, builderComments, date, numberInLot, pageNumber and error
	 * keep their current values.
	 */
	public void copyObject(VideoEntity videoEntity) {
		this.setGlobalId(videoEntity.getGlobalId());
		this.setLikes(videoEntity.getLikes());
		this.setDislikes(videoEntity.getDislikes());
		this.setComments(videoEntity.getComments());
		this.setViews(videoEntity.getViews());
		this.setRemoteId(videoEntity.getRemoteId());
		this.setImageUrl(videoEntity.getImageUrl());
		this.setLength(videoEntity.getLength());
		this.setLengthDisplay(videoEntity.getLengthDisplay());
		// Going through the setter also recomputes lengthonImage from the copied seconds.
		this.setLengthInSeconds(videoEntity.getLengthInSeconds());
		this.setMemed(videoEntity.getMemed());
		this.setPubDate(videoEntity.getPubDate());
		this.setDescription(videoEntity.getDescription());
		this.setTitle(videoEntity.getTitle());
		this.setUrl(videoEntity.getUrl());
		this.setSource(videoEntity.getSource());
		this.setSourceType(videoEntity.getSourceType());
		this.setChannelName(videoEntity.getChannelName());
	}

	public boolean isWatchLater() {
		return isWatchLater;
	}

	public void setWatchLater(boolean isWatchLater) {
		this.isWatchLater = isWatchLater;
	}

	public int getBuilderComments() {
		return builderComments;
	}

	public void setBuilderComments(int builderComments) {
		this.builderComments = builderComments;
	}

	/**
	 * Flips the flag, so two calls restore the original value.
	 */
	public void changeWatchLater() {
		isWatchLater = !isWatchLater;
		
	}

	public String getFriendlyTime() {
		return friendlyTime;
	}

	public void setFriendlyTime(String friendlyTime) {
		this.friendlyTime = friendlyTime;
	}
	
	public com.solrovia.api.Error getError() {
		return error;
	}

	public void setError(com.solrovia.api.Error error) {
		this.error = error;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	
	
}
