/*
 * Reply carrying a response code, a comment id and an optional API error object, alongside the
 * inherited status and error_details.
 */
package com.solrovia.model;

public class UserCommentResponse extends GenericResponseClient {
    private com.solrovia.api.Error error;
    /**
     * Defaults to 0 when never set, so a code of 0 cannot be told apart from an unset one.
     */
    private int responseCode;
    private String commentId;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public com.solrovia.api.Error getError() {
        return error;
    }

    public void setError(com.solrovia.api.Error error) {
        this.error = error;
    }
}
