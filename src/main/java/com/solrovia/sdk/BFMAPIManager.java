/*
 * Performs the SDK's HTTP calls and turns the JSON replies into model objects through one shared
 * instance. Each loader hands a URL and an optional key to a fetch helper. The keyed helpers run
 * the URL through Utils.decodeCustom, then addSecurityModel, open an HttpURLConnection and read
 * the body as UTF-8 text with convertStreamToString. Many loaders then check for the plain-text
 * access-key rejection before parsing with Gson. They map network failures to BFMNetworkException
 * and parse failures to BFMParseException. The gson field, built once in the constructor, carries
 * a custom Date deserializer, while other loaders create a default Gson on each call.
 */
package com.solrovia.sdk;

import com.solrovia.api.BFMAccessKeyException;
import com.solrovia.api.BFMNetworkException;
import com.solrovia.api.BFMParseException;
import com.solrovia.logging.Logger;
import com.solrovia.model.AdClientResponse;
import com.solrovia.model.AppInfo;
import com.solrovia.model.ChannelData;
import com.solrovia.model.EntryClientSingle;
import com.solrovia.model.GenericResponseClient;
import com.solrovia.model.GroupResponse;
import com.solrovia.model.HomeBannerWrapper;
import com.solrovia.model.HomeChannel;
import com.solrovia.model.RSSListingResponse;
import com.solrovia.model.ResponseVideo;
import com.solrovia.model.UserApiResponse;
import com.solrovia.model.UserCommentListResponse;
import com.solrovia.model.UserCommentResponse;
import com.solrovia.model.UserInfoResponse;
import com.solrovia.model.UserLoginRequest;
import com.solrovia.model.UserRegisterRequest;
import com.solrovia.model.VideoEntity;
import com.solrovia.model.YTData;
import com.solrovia.model.social.Social;
import com.solrovia.model.social.SocialCommentsResponse;
import com.solrovia.model.social.SocialFeedListResponse;
import com.solrovia.model.social.SocialInfoResponse;
import com.solrovia.model.social.SocialLikesResponse;
import com.solrovia.util.Base64;
import com.solrovia.util.ParseUtil;
import com.solrovia.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Singleton created eagerly when the class loads, so getInstance never returns null and every
 * caller shares the same gson and the same lock used by addSecurityModel.
 */
public class BFMAPIManager {
    private static BFMAPIManager _instance = new BFMAPIManager();

    /**
     * Built by buildGSON in the constructor and used by getComments, createComment, getRSS and the
     * social loaders; the other loaders parse with a new Gson() that lacks the Date adapter.
     */
    private Gson gson;

    private BFMAPIManager() {
        buildGSON();
    }

    public static BFMAPIManager getInstance() {
        return _instance;
    }


    /**
     * Performs a GET, the connection default, and returns the whole body as text. Any failure,
     * including one thrown by getInputStream for the reply, disconnects the connection and
     * surfaces as a BFMNetworkException that carries no cause.
     */
    private String fetchFromUrl(String url, String key) throws BFMNetworkException {
        String response = null;
        URL urlObject = null;
        HttpURLConnection request = null;

        try {
            // Decoding has to come before signing, because the hash covers the final query text
            // that is sent.
            url = Utils.decodeCustom(url);
            // Logged before addSecurityModel runs, so the log shows the URL without the timestamp
            // and access_key parameters.
            Logger.logDebug(VideoSDK.TAG, url);
            url = addSecurityModel(url, key);
            urlObject = new URL(url);
            request = (HttpURLConnection) urlObject.openConnection();
            response = convertStreamToString(request.getInputStream());

        } catch (Exception e) {
            if (request != null) {
                request.disconnect();
            }
            throw new BFMNetworkException();
        }

        return response;
    }

    /**
     * Uses the same decode-and-sign path as fetchFromUrl but does no logging. Calling
     * setDoOutput(true) and writing to the output stream makes HttpURLConnection send the data as
     * a POST body.
     */
    private String postURL(String url, String data, String key) throws BFMNetworkException {
        String response = null;
        URL urlObject = null;
        HttpURLConnection request = null;
        OutputStream output = null;

        try {
            url = Utils.decodeCustom(url);
            url = addSecurityModel(url, key);
            urlObject = new URL(url);
            request = (HttpURLConnection) urlObject.openConnection();
            request.setDoOutput(true);
            output = request.getOutputStream();
            // getBytes uses the platform default charset; the body has to be written before
            // getInputStream sends the request and reads the reply.
            output.write(data.getBytes());

            response = convertStreamToString(request.getInputStream());

        } catch (Exception e) {
            if (request != null) {
                request.disconnect();
            }
            throw new BFMNetworkException();
        } finally {
            // Closing in finally releases the stream on both the success path and the failure
            // path; an error on close is ignored.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException w) {
                }
            }
        }

        return response;
    }

    /**
     * Same steps as fetchFromUrl, but any failure returns null instead of throwing. Callers such
     * as loadAppInfo, loadHome, getURL and loadAdConfig therefore treat null as no data.
     */
    public String fetchFromUrlNoException(String url, String key) {
        String response = null;
        URL urlObject = null;
        HttpURLConnection request = null;

        try {
            url = Utils.decodeCustom(url);
            Logger.logDebug(VideoSDK.TAG, url);
            url = addSecurityModel(url, key);
            urlObject = new URL(url);
            request = (HttpURLConnection) urlObject.openConnection();
            response = convertStreamToString(request.getInputStream());
        } catch (Exception e) {
            if (request != null) {
                request.disconnect();
            }
        }

        return response;
    }

    /**
     * Fetches a URL exactly as given, with no decodeCustom and no signing, and returns null on any
     * failure; YTLoadTask uses it for the video-info feed.
     */
    String fetchFromUrlNoExceptionDirect(String url) {
        String response = null;
        Logger.logDebug("MeFeediaAPIManager", url);
        URL urlObject = null;
        HttpURLConnection request = null;

        try {
            urlObject = new URL(url);
            request = (HttpURLConnection) urlObject.openConnection();
            request.connect();
            response = convertStreamToString(request.getInputStream());
        } catch (Exception e) {
            if (request != null) {
                request.disconnect();
            }
        }

        return response;
    }

    // Appends a timestamp and an access_key made of the Base64 SHA-256 of key + query string
    private synchronized String addSecurityModel(String url, String key) {
        // The method is synchronized on the shared instance, so concurrent callers compute their
        // signatures one at a time.
        String newUrl = null;
        // A null key leaves the URL untouched, so unsigned requests carry no timestamp either.
        if (key != null) {
            try {
                // Appended with '&', which assumes the URL already has a '?' query; the
                // millisecond timestamp makes each signature different.
                url += "&timestamp=" + System.currentTimeMillis();
                // Without a '?', indexOf returns -1, so substring(0) hashes the whole URL
                // including the scheme and host.
                String urlRequest = url.substring(url.indexOf("?") + 1);
                // With key "k" and url ".../v?a=1", the hashed input is "ka=1&timestamp=<millis>".
                String input = key + urlRequest;
                MessageDigest digestProvider = null;
                byte[] digest = null;
                String signedInput = null;

                digestProvider = MessageDigest.getInstance("SHA-256");
                digestProvider.reset();
                digest = digestProvider.digest(input.getBytes());
                signedInput = Base64.encodeBytes(digest);
                // Base64 output can contain '+', '/' and '=', which URLEncoder escapes (for
                // example '+' becomes %2B) so the signature survives as a query value.
                signedInput = URLEncoder.encode(signedInput, "US-ASCII");
                newUrl = url + "&access_key=" + signedInput;

            } catch (Exception e) {
                newUrl = url;
            }
        } else {
            newUrl = url;
        }
        return newUrl;
    }


    /**
     * Reads the whole stream as UTF-8 in chunks of 1024 chars and closes it even when reading
     * throws; a null stream yields null rather than an empty string.
     */
    private String convertStreamToString(InputStream inputStream) throws IOException {
        String contentReady = null;
        if (inputStream != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(
                        inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                inputStream.close();
            }
            contentReady = writer.toString();
        }
        return contentReady;
    }

    // Get detail information of a single video
    VideoEntity getVideoSingle(String url, String key) throws BFMNetworkException {
        EntryClientSingle entryClientSingle = null;
        VideoEntity videoEntity = null;

        // A null body leaves videoEntity null. Parsing is not wrapped here, so a Gson error
        // reaches the caller unchanged instead of becoming BFMParseException.
        String responseData = fetchFromUrl(url, key);
        if (responseData != null) {
            entryClientSingle = new Gson().fromJson(responseData, EntryClientSingle.class);
            videoEntity = new VideoEntity(entryClientSingle);
        }
        return videoEntity;
    }


    /**
     * Parses the reply with a default Gson, so any Date fields get no custom adapter; a Gson error
     * becomes BFMParseException.
     */
    ChannelData getChannels(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        ChannelData channelData = new ChannelData();
        String responseData = fetchFromUrl(url, key);
        // The server reports a bad key with this literal plain-text body rather than JSON, matched
        // in any letter case, so it has to be tested before parsing.
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        if (responseData != null) {
            try {
                channelData = new Gson().fromJson(responseData, ChannelData.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return channelData;
    }


    //Comments
    UserCommentListResponse getComments(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        UserCommentListResponse response = new UserCommentListResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        if (responseData != null) {
            try {
                // Uses the shared gson, so Date fields go through the adapter built in buildGSON.
                response = gson.fromJson(responseData, UserCommentListResponse.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return response;
    }

    /**
     * Issues a GET through fetchFromUrl rather than a POST, so whatever the comment carries has to
     * be in the URL already; rejection and parse handling match getComments.
     */
    UserCommentResponse createComment(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        UserCommentResponse response = new UserCommentResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        if (responseData != null) {
            try {

                response = gson.fromJson(responseData, UserCommentResponse.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return response;
    }

    //Users api
    UserApiResponse login(UserLoginRequest loginRequest, String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        UserApiResponse response = new UserApiResponse();
        // The request object is serialized with a default Gson and sent as the POST body; unlike
        // register, the reply is not checked for the access-key rejection text.
        String responseData = postURL(url, new Gson().toJson(loginRequest), key);
        if (responseData != null) {
            try {
                response = new Gson().fromJson(responseData, UserApiResponse.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return response;
    }

    /**
     * Has no access-key text check, so a rejection body is handed to Gson like any other reply.
     */
    UserInfoResponse getUserInfo(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        UserInfoResponse response = new UserInfoResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData != null) {
            try {
                response = new Gson().fromJson(responseData, UserInfoResponse.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return response;
    }

    /**
     * GET counterpart of login that returns the same UserApiResponse type; Gson errors become
     * BFMParseException.
     */
    UserApiResponse getUserAPI(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        UserApiResponse response = new UserApiResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData != null) {
            try {
                response = new Gson().fromJson(responseData, UserApiResponse.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return response;
    }

    /**
     * Also a plain GET through fetchFromUrl, so any update data travels in the URL itself.
     */
    UserApiResponse update(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        UserApiResponse response = new UserApiResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData != null) {
            try {
                response = new Gson().fromJson(responseData, UserApiResponse.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return response;
    }

    /**
     * Returns only the generic response wrapper; it uses the same GET and parse mapping as update
     * and has no key check.
     */
    GenericResponseClient forget(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        GenericResponseClient response = new GenericResponseClient();
        String responseData = fetchFromUrl(url, key);
        if (responseData != null) {
            try {
                response = new Gson().fromJson(responseData, GenericResponseClient.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return response;
    }

    /**
     * Posts the request as JSON like login. In addition, it turns the access-key rejection text
     * into BFMAccessKeyException before parsing.
     */
    UserApiResponse register(UserRegisterRequest registerRequest, String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        UserApiResponse response = new UserApiResponse();
        String responseData = postURL(url, new Gson().toJson(registerRequest), key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        if (responseData != null) {
            try {
                response = new Gson().fromJson(responseData, UserApiResponse.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return response;
    }


    /**
     * Uses the same rejection check and parse mapping as getChannels, into a GroupResponse.
     */
    GroupResponse getGroups(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        GroupResponse response = new GroupResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        if (responseData != null) {
            try {
                response = new Gson().fromJson(responseData, GroupResponse.class);
            } catch (Exception e) {
                throw new BFMParseException();
            }
        }
        return response;
    }

    //load application information
    AppInfo loadAppInfo(String url, String key) {
        // Uses the non-throwing fetch, so a network failure yields a null AppInfo instead of an
        // exception.
        String responseData = fetchFromUrlNoException(url, key);
        AppInfo appInfo = null;
        if (responseData != null) {
            appInfo = new Gson().fromJson(responseData, AppInfo.class);

            //build the share information with key
            appInfo.buildShareInfo(key);


            // Only an empty map from the server is replaced; these fixed colour keys are then
            // installed so later lookups by name find values.
            if (appInfo.getAndroidUI().isEmpty()) {
                //build some generic colors
                Map<String, String> ui = new HashMap<String, String>();
                ui.put("menu_background", "#383838");
                ui.put("menu_channel_text", "#ffffff");
                ui.put("menu_group_text", "#ffffff");
                ui.put("menu_background_selected", "#110f0f");
                ui.put("menu_group_background", "#363333");

                ui.put("header_background", "#2c7bb6");

                ui.put("video_detail_background", "#383838");
                ui.put("video_detail_link", "#2c7bb6");
                ui.put("video_detail_text", "#ffffff");
                ui.put("video_detail_tab", "#2c7bb6");
                ui.put("video_detail_tab_selected", "#383838");
                ui.put("video_detail_tab_text", "#ffffff");
                ui.put("video_detail_comment_user_text", "#ffffff");
                ui.put("video_detail_comment_date_text", "#ffffff");
                ui.put("video_detail_comment_text", "#ffffff");
                ui.put("video_detail_comment_reply_text", "#2c7bb6");

                appInfo.setAndroidUI(ui);
            }

        }
        return appInfo;
    }

    //load home channel
    HomeChannel loadHome(String url, String key) throws BFMAccessKeyException {
        String responseData = fetchFromUrlNoException(url, key);
        // Here the null test comes before the text match, so a failed fetch simply returns null.
        if (responseData != null && responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        HomeChannel homeChannel = null;
        if (responseData != null) {
            homeChannel = new Gson().fromJson(responseData, HomeChannel.class);
            if (null != homeChannel) {
                if (null != homeChannel.getHomeJSON()) {
                    // The home JSON field is parsed in a second pass into HomeBannerWrapper. Only
                    // its banner is copied onto the channel, and it is skipped when that field or
                    // the parsed wrapper is null.
                    HomeBannerWrapper homeBannerWrapper = new Gson().fromJson(homeChannel.getHomeJSON(), HomeBannerWrapper.class);
                    if (null != homeBannerWrapper) {
                        homeChannel.setHomeBanner(homeBannerWrapper.getBanner());
                    }
                }
            }
        }
        return homeChannel;
    }

    //load url
    YTData getURL(String redirectUrl, String fetchUrl, String key) throws Exception {
        YTData data = null;
        // If the first fetch fails, this returns null without contacting fetchUrl.
        String responseData = fetchFromUrlNoException(redirectUrl, key);
        if (responseData != null) {
            // The first reply body becomes the POST body sent to fetchUrl, and both requests are
            // signed with the same key. This second call throws BFMNetworkException on failure,
            // unlike the first.
            responseData = postURL(fetchUrl, responseData, key);
            data = new Gson().fromJson(responseData, YTData.class);
        }
        return data;
    }


    //load Ad info
    AdClientResponse loadAdConfig(String url, String key) {
        // Network failures and parse failures both end in a null result, so callers cannot tell
        // them apart.
        AdClientResponse adConfigResponse = null;
        String responseData = fetchFromUrlNoException(url, key);
        if (responseData != null) {
            try {
                adConfigResponse = new Gson().fromJson(responseData, AdClientResponse.class);
            } catch (Exception e) {

            }
        }

        return adConfigResponse;
    }

    /**
     * Parsing is delegated to ParseUtil together with the page number. Only a JSONException is
     * mapped to BFMParseException, and the list is wrapped in a fresh ResponseVideo.
     */
    ResponseVideo getVideos(String url, int pageNumber, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        ResponseVideo response = new ResponseVideo();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        List<VideoEntity> videos;

        try {
            videos = ParseUtil.parseResponseAPIVersion_2(responseData, pageNumber);
        } catch (JSONException j) {
            throw new BFMParseException();
        }

        response.setVideoEntities(videos);

        return response;
    }

    RSSListingResponse getRSS(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        RSSListingResponse response = new RSSListingResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        // Uses the shared gson. An empty body parses to null and is replaced by an empty
        // RSSListingResponse, so this method never returns null.
        response = gson.fromJson(responseData, RSSListingResponse.class);
        if (response == null) {
            response = new RSSListingResponse();
        }

        return response;
    }


    //social responses

    SocialFeedListResponse getSocialContent(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        SocialFeedListResponse response = new SocialFeedListResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        response = gson.fromJson(responseData, SocialFeedListResponse.class);

        return response;
    }

    /**
     * Same pattern as getSocialContent, parsed into SocialCommentsResponse; the object built at
     * the start is always replaced by the parse result.
     */
    SocialCommentsResponse getFeedComments(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        SocialCommentsResponse response = new SocialCommentsResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        response = gson.fromJson(responseData, SocialCommentsResponse.class);

        return response;
    }

    /**
     * Same pattern as getSocialContent, parsed into SocialLikesResponse with the shared gson.
     */
    SocialLikesResponse getFeedLikes(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        SocialLikesResponse response = new SocialLikesResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        response = gson.fromJson(responseData, SocialLikesResponse.class);

        return response;
    }

    /**
     * Same pattern as getSocialContent, parsed into a single Social object.
     */
    Social getSocialDetail(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        Social response = new Social();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        response = gson.fromJson(responseData, Social.class);

        return response;
    }

    /**
     * Same pattern as getSocialContent, parsed into SocialInfoResponse.
     */
    SocialInfoResponse getSocialInfo(String url, String key) throws BFMNetworkException, BFMParseException, BFMAccessKeyException {
        SocialInfoResponse response = new SocialInfoResponse();
        String responseData = fetchFromUrl(url, key);
        if (responseData.equalsIgnoreCase("Access Key is not correct")) {
            throw new BFMAccessKeyException();
        }
        response = gson.fromJson(responseData, SocialInfoResponse.class);

        return response;
    }

    /**
     * Registers a Date adapter that reads JSON strings through a single SimpleDateFormat set to
     * the Zulu zone. Text that fails to parse becomes a null Date instead of failing the whole
     * object.
     */
    private void buildGSON() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss");
        df.setTimeZone(TimeZone.getTimeZone("Zulu"));

        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            public Date deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context)
                    throws JsonParseException {
                try {
                    // SimpleDateFormat is not thread-safe, and the shared gson parses on many threads.
                    synchronized (df) {
                        return df.parse(json.getAsString());
                    }
                } catch (ParseException e) {

                }
                return null;
            }
        });
        gson = gsonBuilder.create();
    }
}
