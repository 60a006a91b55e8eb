/*
 * Common base for client responses: a status string, a completedIn value and error details, all
 * set and read without checks.
 */
package com.solrovia.model;

public class GenericResponseClient {
    private String status;
    private long completedIn;
    private String error_details;

    public void setError_details(String error_details) {
        this.error_details = error_details;
    }

    /**
     * Writes the same field as setStatus, so whichever is called last decides what getStatus
     * returns.
     */
    public void setApi_status(String api_status) {
        this.status = api_status;
    }

    public void setStatus(String api_status) {
        this.status = api_status;
    }

    public long getCompletedIn() {
        return completedIn;
    }

    public void setCompletedIn(long completedIn) {
        this.completedIn = completedIn;
    }

    public String getStatus() {
        return this.status;
    }

    public String getError_details() {
        return error_details;
    }
}
