package com.solrovia.model;

/**
 * Holds two separate errors: errorAPI as a com.solrovia.api.Error and error as a YouTubeError. Each is
 * null unless set.
 */
public class YouTubeModel {

	private com.solrovia.api.Error errorAPI;
   private String apiVersion;
   private YouTubeError error;
   private YouTubeEntity data;

   public com.solrovia.api.Error getErrorAPI() {
	return errorAPI;
}

public void setErrorAPI(com.solrovia.api.Error errorAPI) {
	this.errorAPI = errorAPI;
}

public String getApiVersion() {
      return apiVersion;
  }

  public void setApiVersion(String apiVersion) {
      this.apiVersion = apiVersion;
  }

  public YouTubeError getError() {
      return error;
  }

  public void setError(YouTubeError error) {
      this.error = error;
  }

  public YouTubeEntity getData() {
      return data;
  }

  public void setData(YouTubeEntity data) {
      this.data = data;
  }
}
