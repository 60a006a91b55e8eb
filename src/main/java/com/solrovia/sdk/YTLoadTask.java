/*
 * Fetches the info for one YouTube video off the main thread and passes the result to a listener
 * on the UI thread. doInBackground puts the id from its first parameter into the info URL and
 * fetches it with BFMAPIManager's direct, unsigned fetch when Utils reports a connection. It then
 * parses the reply with a Gson built for this run. Failures caught there still yield a
 * YouTubeModel with an error set through setErrorAPI. onPostExecute hands that error and the model
 * to the listener.
 */
package com.solrovia.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.solrovia.model.YouTubeModel;
import com.solrovia.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class YTLoadTask extends AsyncTask<String, Void, YouTubeModel> {

    /**
     * The single %s is replaced by the embed id in doInBackground.
     */
    private final static String YT_VIDEO_INFO_URL = "https://gdata.youtube.com/feeds/api/videos/%s?v=2&alt=jsonc";

    Context context;
    Gson gson;

    VideoSDK.YoutTubeEntityListener youtTubeEntityListener;

    public YTLoadTask(VideoSDK.YoutTubeEntityListener youtTubeEntityListener, Context context) {
        this.youtTubeEntityListener = youtTubeEntityListener;
        this.context = context;
    }

    @Override
    protected YouTubeModel doInBackground(String... params) {
        // Created first so the not-connected, null-body and exception branches have a model to
        // attach their error to.
        YouTubeModel youTubeModel = new YouTubeModel();

        String embedId = params[0];

        // Built on each run rather than in the constructor, so each task's Gson has its own date
        // format object.
        buildGSON();

        try {
            if (Utils.isConnected(context)) {

                // The direct fetch returns null on any failure, which selects the
                // YT_INFO_NOT_RECEIVED branch below.
                String responseData = BFMAPIManager.getInstance().fetchFromUrlNoExceptionDirect(String.format(YT_VIDEO_INFO_URL, embedId));
                if (responseData != null) {
                    youTubeModel = gson.fromJson(responseData, YouTubeModel.class);
                    // An empty body parses to null, which leaves no model to deliver.
                    if (youTubeModel == null) {
                        youTubeModel = new YouTubeModel();
                        youTubeModel.setErrorAPI(new com.solrovia.api.Error(com.solrovia.api.Error.ErrorType.INFO_NOT_RECEIVED));
                    }
                } else {
                    youTubeModel.setErrorAPI(new com.solrovia.api.Error(com.solrovia.api.Error.ErrorType.YT_INFO_NOT_RECEIVED));
                }

            } else {
                youTubeModel.setErrorAPI(new com.solrovia.api.Error(com.solrovia.api.Error.ErrorType.NOT_COONECTED));
            }
        } catch (Exception e) {
            // When Gson throws, the assignment never completes, so the error is set on the model
            // created at the start.
            youTubeModel.setErrorAPI(new com.solrovia.api.Error(com.solrovia.api.Error.ErrorType.INFO_NOT_RECEIVED));
        }


        return youTubeModel;
    }

    @Override
    protected void onPostExecute(YouTubeModel result) {
        // Runs on the UI thread; the listener gets the error and the model as separate arguments.
        youtTubeEntityListener.onResponse(result.getErrorAPI(), result);
    }


    /**
     * Date strings have to match the pattern with milliseconds and a literal Z, read in the Zulu
     * zone, or they become a null Date. No lock is taken, unlike in BFMAPIManager.
     */
    private void buildGSON() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("Zulu"));

        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            public Date deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context)
                    throws JsonParseException {
                try {
                    return df.parse(json.getAsString());
                } catch (ParseException e) {

                }
                return null;
            }
        });
        gson = gsonBuilder.create();
    }
}
