/*
 * Wraps the app's backend access: Firebase Auth for identity, Remote Config for limits, Firebase
 * Storage for images, and a JSON REST service reached through one shared OkHttpClient. Server
 * calls go through rest, which first gets a Firebase ID token and sends it as a bearer header, or
 * through restNoAuth. Both build the request with assembleRequest and hand the reply to
 * handleRestResponse, which parses one JSON object and delivers it, or null on any failure, on the
 * main thread. After init registers the auth listener, each sign-in change runs queryMyData, which
 * loads the profile into mMe and notifies MyStatusListeners; getMyUID stays null until then, so
 * many actions refuse to run earlier. Feeds are paged RestDataSource objects, and follow state
 * lives in a local map that is changed optimistically and reconciled with the server reply.
 */
package com.rensazo.recolor.library.firebase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.GallerySignInActivity;
import com.rensazo.recolor.library.Library;
import com.rensazo.recolor.util.AssetHelper;
import com.rensazo.recolor.util.PurchaseManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Manager provides an abstraction to the Firebase backend services for this app.
 */
public class Manager {
    /**
     * String values a caller can pass as reason to reportPicture or reportComment, which send the
     * reason verbatim as the "reason" field of the report body.
     */
    public static final String REPORT_REASON_NONE = "none";
    public static final String REPORT_REASON_INAPPROPRIATE = "inappropriate";
    public static final String REPORT_REASON_THREATENING = "threatening";
    public static final String REPORT_REASON_HARRASMENT = "harassment";

    private static final String TAG = "Manager";
    /**
     * Root bucket for getReferenceFromUrl; profile images are stored under profile/ and published
     * pictures under gallery/<uid>/.
     */
    private static final String STORAGE_URL = "gs://YOUR_STORAGE_BUCKET";
    /**
     * Prefix joined directly to each relative REST path in assembleRequest, so paths throughout
     * the class are written without a leading slash, e.g. "u/abc/feed".
     */
    private static final String REST_BASE_URL = "https://api.gallery-service.example/";
    /**
     * Method names compared with equals in assembleRequest; any other string makes it return null,
     * and every caller treats that as a failed request.
     */
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final String METHOD_PUT = "PUT";
    private static final String METHOD_DELETE = "DELETE";

    /**
     * Content type for every request body built in assembleRequest, including the empty bodies
     * sent for POST and PUT when no JSON is supplied.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Interface for listening to changes of the current user's status */
    public interface MyStatusListener {
        /**
         * Called synchronously from myStatusChanged with the current mMe, which is null after
         * sign-out or before a profile has loaded.
         */
        void myStatusChanged(GalleryUser me);
    }

    /** Interface to listen to single user queries */
    public interface SingleUserListener {
        /** key can be null if no such user exists, otherwise will be non-null */
        void onUserFetched(String key, GalleryUser user);
    }

    /** Interface to listen to single post queries */
    public interface SinglePostListener {
        /** key can be null if no such post exists, otherwise will be non-null */
        void onPostFetched(String key, GalleryPost post);
    }


    /**
     * Interface to be implemented by anyone wanting to know when a task has finished.
     */
    public interface OnTaskCompletedListener {
        /**
         * Called to indicate whether the given task was successful, and - if so - whether
         * a result is available (indicated by result != null).
         * @param result Optional result info
         */
        void onCompleted(boolean didSucceed, Object result);
    }

    /** Singleton instance */
    private static Manager singleton = new Manager();
    /** Returns singleton instance */
    public static Manager getInstance() {
        // The instance is created when the class loads, so the constructor's Remote Config fetch
        // starts the first time Manager is touched.
        return singleton;
    }

    /** Constructor */
    private Manager() {
        // Defaults from the bundled XML apply at once, so getLong in checkFollowLimit returns a
        // usable value even before, or without, a successful fetch.
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        mRemoteConfig.setDefaults(R.xml.remote_config_default);
        // The fetch is asynchronous; fetched values only take effect after activateFetched, so
        // code reading config before completion sees the defaults or previously activated values.
        mRemoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mRemoteConfig.activateFetched();
                        } else {
                            // A failed fetch is only logged; the defaults or earlier activated
                            // values stay in effect for the rest of the session.
                            Log.d(TAG, "Remote config fetch failed.");
                        }
                    }
                });
    }

    private FirebaseRemoteConfig mRemoteConfig;
    /**
     * One client shared by all requests, including RestDataSource pages and fetchFollowing, and
     * handed out to other callers through getClient.
     */
    private OkHttpClient mClient = new OkHttpClient();

    /** Returns OkHttpClient for REST service */
    public OkHttpClient getClient() {
        return mClient;
    }

    /** Initializes Firebase manager */
    public void init() {
        // Until this runs, sign-in changes are not tracked; Firebase also invokes the listener
        // once on registration, so queryMyData runs right away for an already signed-in user.
        FirebaseAuth.getInstance().addAuthStateListener(mAuthListener);
    }

    /** Deinitializes Firebase manager */
    public void uninit() {
        // Pairs with init; after removal, mMe is no longer refreshed or cleared on sign-in
        // changes.
        FirebaseAuth.getInstance().removeAuthStateListener(mAuthListener);
    }

    //
    // Feeds API
    //

    // Feed data sources
    private RestDataSource<GalleryPost> mRecentData;
    /**
     * Cached feed sources; the followed and activity sources embed the uid in their path and are
     * replaced when that uid changes.
     */
    private RestDataSource<GalleryPost> mFollowedData;
    private RestDataSource<GalleryPost> mTrendingDayData;
    private RestDataSource<GalleryPost> mTrendingWeekData;
    private RestDataSource<GalleryTimelineEntry> mMyActivityData;
    // silos
    private HashMap<String, RestDataSource> mSilos = new HashMap<>();

    /**
     * Returns the most recent posts from the global scene
     * @return RestDataSource<GalleryPost>
     */
    public RestDataSource<GalleryPost> getRecent() {
        // Created once on first use and reused, so its loaded items persist for later callers;
        // nothing in this class resets it.
        if(mRecentData == null) {
            mRecentData = new RestDataSource<>(GalleryPost.class, "recent/posts", false);
        }
        return mRecentData;
    }

    /** Removes all cached silos (e.g. used for refresh) */
    public void flushSilos() {
        // The next getSilo call builds a new, empty source for each pair; sources already held by
        // callers keep their items.
        mSilos.clear();
    }

    /**
     * Returns the (cached) data source of the given silo.
     * templateIndex: 0 = recolor, 1 = import, 2 = dailies, 3 = debut;
     * subIndex: 0 = recent posts, 1 = trending posts, 2 = trending users
     * @return RestDataSource
     */
    public RestDataSource getSilo(int templateIndex, int subIndex) {
        // The cache key joins both indices with a space; e.g. templateIndex 1 and subIndex 2 give
        // "1 2", which maps to the import trending-users path.
        RestDataSource silo = mSilos.get(templateIndex+" "+subIndex);
        if(silo == null) {
            // Indices outside 0..3 or 0..2 leave silo null; that null is stored and returned, so
            // each later call for that pair also returns null.
            switch (templateIndex) {
                case 0:
                    // Sub-indices 0 and 1 yield GalleryPost items while 2 yields GalleryUser
                    // items, which is why this method returns a raw RestDataSource.
                    if(subIndex == 0)
                        silo = new RestDataSource<>(GalleryPost.class, "recent/posts/recolor", false);
                    if(subIndex == 1)
                        silo = new RestDataSource<>(GalleryPost.class, "trending/posts/daily-star/recolor", false);
                    if(subIndex == 2)
                        silo = new RestDataSource<>(GalleryUser.class, "trending/users/by-day/recolor", false);
                    break;
                case 1:
                    if(subIndex == 0)
                        silo = new RestDataSource<>(GalleryPost.class, "recent/posts/import", false);
                    if(subIndex == 1)
                        silo = new RestDataSource<>(GalleryPost.class, "trending/posts/daily-star/import", false);
                    if(subIndex == 2)
                        silo = new RestDataSource<>(GalleryUser.class, "trending/users/by-day/import", false);
                    break;
                case 2:
                    if(subIndex == 0)
                        silo = new RestDataSource<>(GalleryPost.class, "recent/posts/dailies", false);
                    if(subIndex == 1)
                        silo = new RestDataSource<>(GalleryPost.class, "trending/posts/daily-star/dailies", false);
                    if(subIndex == 2)
                        silo = new RestDataSource<>(GalleryUser.class, "trending/users/by-day/dailies", false);
                    break;
                case 3:
                    if(subIndex == 0)
                        silo = new RestDataSource<>(GalleryPost.class, "recent/posts/debut", false);
                    if(subIndex == 1)
                        silo = new RestDataSource<>(GalleryPost.class, "trending/posts/daily-star/debut", false);
                    if(subIndex == 2)
                        silo = new RestDataSource<>(GalleryUser.class, "trending/users/by-day/debut", false);
                    break;
            }
            mSilos.put(templateIndex+" "+subIndex, silo);
        }
        return silo;
    }

    /**
     * Returns the followed sections
     * @return RestDataSource<GalleryPost>
     */
    public RestDataSource<GalleryPost> getFollowed() {
        // getMyUID is null until the profile has loaded, so callers must handle a null source
        // here.
        String uid = getMyUID();
        if(uid == null)
            return null;

        // mPath of the nested class is readable here because both live in Manager; a newly built
        // source starts empty and needs refresh before it shows anything.
        if(mFollowedData == null || !mFollowedData.mPath.equals("u/" + uid + "/feed")) {
            // Built with the current uid and rebuilt when the signed-in user changes.
            mFollowedData = new RestDataSource<>(GalleryPost.class, "u/" + uid + "/feed", true);
        }
        return mFollowedData;
    }

    /**
     * Returns the trending images
     * @return RestDataSource<GalleryPost>
     */
    public RestDataSource<GalleryPost> getTodaysTrendingPosts() {
        // Cached like getRecent, so once built it keeps its items across callers.
        if(mTrendingDayData == null) {
            mTrendingDayData = new RestDataSource<>(GalleryPost.class, "trending/posts/daily-star", false);
        }
        return mTrendingDayData;
    }

    /**
     * Returns the trending images (for the week)
     * @return RestDataSource<GalleryPost>
     */
    public RestDataSource<GalleryPost> getWeeklyTrendingPosts() {
        if(mTrendingWeekData == null) {
            mTrendingWeekData = new RestDataSource<>(GalleryPost.class, "trending/posts/by-week", false);
        }
        return mTrendingWeekData;
    }

    /**
     * Returns the current user's activity timeline
     * @return RestDataSource<GalleryTimelineEntry>
     */
    public RestDataSource<GalleryTimelineEntry> getMyActivity() {
        // Null while signed out or before the profile loads; the returned source sends
        // authenticated requests.
        String uid = getMyUID();
        if(uid == null)
            return null;

        // Same uid check as getFollowed; e.g. after switching from uid abc to xyz the path
        // u/abc/timeline/raw no longer matches and a fresh source is made.
        if(mMyActivityData == null || !mMyActivityData.mPath.equals("u/" + uid + "/timeline/raw")) {
            // Built with the current uid and rebuilt when the signed-in user changes.
            mMyActivityData = new RestDataSource<>(GalleryTimelineEntry.class, "u/" + uid + "/timeline/raw", true);
        }
        return mMyActivityData;
    }

    /**
     * Returns the users trending today
     * @return RestDataSource<GalleryUser>
     */
    public RestDataSource<GalleryUser> getTodaysTrendingUsers() {
        // Unlike the cached trending posts, a new empty source is returned on each call, so
        // callers must keep and refresh it themselves.
        return new RestDataSource<>(GalleryUser.class, "trending/users/by-day", false);
    }

    /**
     * Returns followers for given user
     * @param userId
     * @return RestDataSource<GalleryUser>
     */
    public RestDataSource<GalleryUser> getUserFollowers(String userId) {
        // A new uncached source per call, fetched without an auth token; following lists below
        // behave the same way.
        return new RestDataSource<>(GalleryUser.class, "u/"+userId+"/followers", false);
    }

    /**
     * Returns followings for given user
     * @param userId
     * @return RestDataSource<GalleryUser>
     */
    public RestDataSource<GalleryUser> getUserFollowing(String userId) {
        return new RestDataSource<>(GalleryUser.class, "u/"+userId+"/following", false);
    }

    /**
     * Returns all posts by given user
     * @param key Users ID
     * @return RestDataSource<GalleryPost>
     */
    public RestDataSource<GalleryPost> getPostsByUser(String key) {
        // The path ends in a slash, e.g. key abc gives u/abc/p/, and loadMore then appends
        // ?next=<cursor> after it.
        return new RestDataSource<>(GalleryPost.class, "u/"+key+"/p/", false);
    }

    /**
     * Returns users whose name matches the given search string
     * @return RestDataSource<GalleryUser>
     */
    public RestDataSource<GalleryUser> searchUsersByString(final String str) {
        // The search text becomes the last path segment; a new source is created for each search.
        return new RestDataSource<>(GalleryUser.class, "search/username/"+str, false);
    }

    /**
     * Returns all blocked users
     * @return RestDataSource<GalleryUser>
     */
    public RestDataSource<GalleryUser> getBlockedUsers() {
        final String uid = getMyUID();
        if(uid == null)
            return null;

        // Built with useAuth true, so a refresh with no Firebase user completes with null: no
        // items are added, but listeners are still notified.
        return new RestDataSource<>(GalleryUser.class, "u/" + uid + "/block", true);
    }

    /**
     * Fetches a single user's data. It is guaranteed that a listener will be called
     * exactly once.
     * @param userKey User's ID
     * @param listener Listener that will be called after fetch has completed
     */
    public void fetchSingleUser(String userKey, final @NonNull SingleUserListener listener) {
        // This branch answers synchronously on the calling thread, while the server branch answers
        // later on the main thread through handleRestResponse.
        if(userKey == null) {
            // call listener in an unsuccessful manner
            listener.onUserFetched(null, null);
            return;
        }

        // Sent without a token, so it needs only a user key, not a signed-in user.
        restNoAuth(METHOD_GET, "u/"+userKey+"/", new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                // Any reply without key, including an unparseable or error response (both arrive
                // as null), counts as no such user.
                if(result == null || !result.has("key")) {
                    listener.onUserFetched(null, null);
                    return;
                }

                // parse user
                GalleryUser user = GalleryUser.fromJson(result);
                // The key passed on comes from the reply, not from the userKey argument.
                String key = result.get("key").getAsString();
                listener.onUserFetched(key, user);
            }
        });
    }

    /**
     * Fetches a single post's data. It is guaranteed that a listener will be called
     * exactly once.
     * @param userKey User's ID
     * @param postKey Post's ID
     * @param listener Listener that will be called after fetch has completed
     */
    public void fetchSinglePost(String userKey, String postKey, final @NonNull SinglePostListener listener) {
        // The null checks report synchronously; the request below is authenticated, so with no
        // Firebase user the listener also receives null, null.
        if(userKey == null || postKey == null) {
            // call listener in an unsuccessful manner
            listener.onPostFetched(null, null);
            return;
        }

        rest(METHOD_GET, "u/"+userKey+"/p/"+postKey, new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                // A reply lacking key is treated exactly like a failed request.
                if(result == null || !result.has("key")) {
                    listener.onPostFetched(null, null);
                    return;
                }

                // parse post
                GalleryPost post = GalleryPost.fromJson(result);
                String key = result.get("key").getAsString();
                listener.onPostFetched(key, post);
            }
        });
    }

    /**
     * To be called if something of interest has changed (published something)  etc.
     * and the data sources need to be reloaded.
     */
    private boolean mMyPublishedItemsChanged = false;
    /**
     * Set to true by deletePost and PublishItemTask; nothing in this class sets it back to false,
     * so it stays true until a caller passes false.
     */
    public boolean hasMyPublishedItemsChanged() {
        return mMyPublishedItemsChanged;
    }
    public void setMyPublishedItemsChanged(boolean set) {
        mMyPublishedItemsChanged = set;
    }

    /**
     * Opens the GallerySignInActivity if the user isn't currently signed in.
     */
    public boolean showSignInDialog(Context context) {
        // Both must hold: a Firebase user whose gallery profile has not loaded or does not exist
        // still gets the sign-in screen.
        if (getMyUID() != null && getMe() != null)
            return false;

        Intent i = new Intent(context, GallerySignInActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);

        // True means the sign-in activity was started; false means the user is already fully
        // signed in.
        return true;
    }

    public void signOut() {
        // If init was called, sign-out also fires the auth listener, whose queryMyData calls
        // setMe(null) again; the call here notifies listeners without waiting for that.
        FirebaseAuth.getInstance().signOut();
        setMe(null);
    }

    /**
     * Receives the parsed JSON object, or null on every failure: no user, token error, unknown
     * method, network error, non-2xx status or a body that is not a JSON object.
     */
    private interface OnRestCompletedListener {
        void onCompleted(JsonObject result);
    }

    private void rest(String method, String path, boolean useAuth, OnRestCompletedListener listener) {
        // Used by RestDataSource; neither branch sends a body, so these requests are plain GETs in
        // practice.
        if(useAuth)
            rest(method, path, listener);
        else
            restNoAuth(method, path, listener);
    }

    private void rest(String method, String path, OnRestCompletedListener listener) {
        rest(method, path, null, listener);
    }

    private void rest(String method, String path, JsonObject json, final OnRestCompletedListener listener) {
        // Checked up front so a signed-out call completes synchronously with null and no request
        // is made.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if(firebaseUser == null) {
            listener.onCompleted(null);
            return;
        }

        // getToken(false) reuses the cached ID token unless it has expired, so most requests avoid
        // an extra token round trip.
        firebaseUser.getToken(false).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // This failure path calls the listener from the Task callback directly instead of
                // through mainHandler.
                listener.onCompleted(null);
            }
        }).addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
            @Override
            public void onSuccess(GetTokenResult getTokenResult) {
                // The request is assembled only after the token arrives; a null builder (unknown
                // method or bad URL) still reports null to the listener.
                Request.Builder builder = assembleRequest(method, path, json);
                if(builder == null) {
                    listener.onCompleted(null);
                    return;
                }

                // add auth token
                builder.header("Authorization", "Bearer " + getTokenResult.getToken());

                Request request = builder.build();
                // enqueue runs the call on OkHttp worker threads; both outcomes are handed to
                // handleRestResponse, which posts the result back to the main thread.
                mClient.newCall(request).enqueue(new Callback() {
                    // Created per call with the main looper, so callbacks land on the UI thread
                    // whichever thread started the request.
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void onFailure(Call call, final IOException error) {
                        handleRestResponse(error, null, mainHandler, listener);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        handleRestResponse(null, response, mainHandler, listener);
                    }
                });
            }
        });
    }


    private void restNoAuth(String method, String path, OnRestCompletedListener listener) {
        restNoAuth(method, path, null, listener);
    }

    private void restNoAuth(String method, String path, JsonObject json, final OnRestCompletedListener listener) {
        // Same flow as rest minus the token step, so it works with no signed-in user and sends no
        // Authorization header.
        Request.Builder builder = assembleRequest(method, path, json);
        if(builder == null) {
            listener.onCompleted(null);
            return;
        }

        // The built request is final; the callback below mirrors the authenticated path exactly.
        Request request = builder.build();
        mClient.newCall(request).enqueue(new Callback() {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            @Override
            public void onFailure(Call call, final IOException error) {
                handleRestResponse(error, null, mainHandler, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleRestResponse(null, response, mainHandler, listener);
            }
        });
    }

    /**
     * Returns a builder ready to build, or null for an unknown method or any exception such as an
     * invalid URL; every caller treats null as failure.
     */
    private Request.Builder assembleRequest(String method, String path, JsonObject json) {
        Request.Builder builder;
        try {
            builder = new Request.Builder();
            builder.url(REST_BASE_URL + path);

            // GET never carries a body, so json is ignored for GET requests.
            if(METHOD_GET.equals(method)) {
                builder.get();
            } else if(METHOD_POST.equals(method)) {
                if(json != null) {
                    // Gson turns the JsonObject tree into text; e.g. a tree with text "hi" is sent
                    // as {"text":"hi"}.
                    builder.post(RequestBody.create(JSON, (new Gson()).toJson(json)));
                } else {
                    // OkHttp requires a body for POST and PUT, so an empty JSON-typed body is sent
                    // when no JSON is given; PUT below does the same.
                    builder.post(RequestBody.create(JSON, ""));
                }
            } else if(METHOD_PUT.equals(method)) {
                if(json != null) {
                    builder.put(RequestBody.create(JSON, (new Gson()).toJson(json)));
                } else {
                    builder.put(RequestBody.create(JSON, ""));
                }
            } else if(METHOD_DELETE.equals(method)) {
                if(json != null) {
                    builder.delete(RequestBody.create(JSON, (new Gson()).toJson(json)));
                } else {
                    // DELETE with no JSON uses OkHttp's bodiless delete.
                    builder.delete();
                }
            } else {
                // Unknown methods are only logged at debug level; the null return is what callers
                // act on.
                Log.d(TAG, "Unhandled method "+method);
                builder = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to assemble request");
            e.printStackTrace();
            builder = null;
        }
        return builder;
    }

    /**
     * Posting through the main-looper handler makes each OkHttp result reach its listener on the
     * UI thread, as Android requires for view updates.
     */
    private void callListener(Handler mainHandler, final JsonObject result, final OnRestCompletedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(result);
            }
        });
    }

    private void handleRestResponse(final Exception error, final Response response,
                                    Handler mainHandler, final OnRestCompletedListener listener) {
        // Non-2xx statuses count as failure even when the server sends a JSON error body, so
        // listeners never see error payloads.
        if(error != null || response == null || !response.isSuccessful()) {
            // failed
            callListener(mainHandler, null, listener);
        } else {
            // success!
            JsonObject jo = null;
            try {
                JsonParser parser = new JsonParser();
                // Only a top-level object is accepted: an array or primitive body throws in
                // getAsJsonObject and, once caught, reaches the listener as null like any other
                // failure.
                jo = parser.parse(response.body().string()).getAsJsonObject();
            } catch (Exception eb) {
                // ignore parse failures
            }
            // Reached for every successful status, so listeners get either a parsed object or
            // null, never an exception.
            callListener(mainHandler, jo, listener);
        }

    }


    /*
     * Current user
     */

    // GalleryUser for current user
    GalleryUser mMe;

    /**
     * Invoked on registration and on each sign-in or sign-out; every call logs the connection
     * state and reloads the current user's profile.
     */
    private FirebaseAuth.AuthStateListener mAuthListener = new FirebaseAuth.AuthStateListener() {
        @Override
        public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
            AnalyticsHelper.getInstance().logConnected(firebaseAuth.getCurrentUser());
            // Runs for sign-out as well, where queryMyData clears mMe.
            queryMyData();
        }
    };

    /**
     * Uses the unauthenticated fetchSingleUser, so the profile load does not depend on getting a
     * token.
     */
    private void queryMyData() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if(firebaseUser != null) {
            // load public user data
            fetchSingleUser(firebaseUser.getUid(), new SingleUserListener() {
                @Override
                public void onUserFetched(String key, GalleryUser user) {
                    // A missing profile, e.g. a new account whose profile is not yet posted,
                    // leaves mMe as it was, so getMyUID stays null.
                    if(key == null || user == null)
                        return;

                    // Read before setMe so the follow list is loaded only on the change from no
                    // profile to a profile, not on later reloads such as after profile creation.
                    boolean justLoggedIn = mMe == null;

                    setMe(user);

                    // After a sign-out, setMe(null) makes the next sign-in count as just logged in
                    // again.
                    if (justLoggedIn) {
                        fetchMyLikedPosts();
                        fetchFollowing();
                    }
                }
            });
        } else {
            // logged out
            setMe(null);
        }
    }

    /**
     * Returns a GalleryUser instance if the user is currently signed in or null otherwise.
     * myUID must be used in conjunction with to confirm the user data
     */
    public GalleryUser getMe() {
        // mMe can still hold a profile between sign-out and the auth callback; checking the
        // Firebase user hides it at once.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        return (firebaseUser == null) ? null : mMe;
    }

    /**
     * Returns the current user's UID or null of not signed in or profile does not exist yet
     * public user data
     */
    public String getMyUID() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Requires both a Firebase user and a loaded profile, so a signed-in user without a
        // gallery profile counts as not signed in here.
        return (firebaseUser == null || mMe == null) ? null : firebaseUser.getUid();
    }

    // Listeners for changes of the current user
    ArrayList<MyStatusListener> mMyListeners = new ArrayList<>();

    private void setMe(GalleryUser me) {
        // Every assignment notifies listeners, including assigning the same profile again.
        mMe = me;
        myStatusChanged();
    }

    private void myStatusChanged() {
        // The loop walks the live list, not a copy, so listeners must not add or remove themselves
        // from inside myStatusChanged.
        ArrayList<MyStatusListener> listeners = mMyListeners;
        for(MyStatusListener l : listeners)
            l.myStatusChanged(mMe);
    }

    public void addMyListener(MyStatusListener l) {
        // Null and duplicate registrations are ignored, so each listener is notified at most once
        // per change.
        if(l != null && !mMyListeners.contains(l))
            mMyListeners.add(l);
    }

    public void removeMyListener(MyStatusListener l) {
        mMyListeners.remove(l);
    }

    //
    // Profile
    //

    private byte[] createThumbnailFromImage(Bitmap original) {
        // scale square
        int width = 256;
        int height = 256;
        // Targets a 256 by 256 square through AssetHelper.scaleCenterCrop before compression.
        Bitmap imageBitmap = AssetHelper.scaleCenterCrop(original, width, height);

        // convert to compressed jpeg byte array for firebase
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 80 keeps the stored thumbnail small; the resulting bytes go straight to
        // putBytes.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return baos.toByteArray();
    }

    public void uploadProfilePic(Bitmap bmp, final OnTaskCompletedListener listener) {
        try {
            // Any exception in this block, for instance from a null bitmap, is caught below and
            // reported as a failed upload.
            byte[] data = createThumbnailFromImage(bmp);

            // upload image to google storage
            String uid = getMyUID();
            if(uid == null) {
                listener.onCompleted(false, null);
                return;
            }

            // Uploading to the fixed per-user name replaces the earlier picture in storage rather
            // than adding a new file.
            StorageReference storageRef = getProfileImageStorageRef(uid);
            UploadTask uploadTask = storageRef.putBytes(data);
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    listener.onCompleted(false, null);
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // clear old picture from cache (assuming this is not the first load)
                    GalleryUser me = getMe();
                    // The old URL's bitmap is removed from Ion's "library" group, the same group
                    // loadProfilePictureRounded loads into, so later loads fetch the new image.
                    if(me != null && me.getUserProfilePicture() != null)
                        Ion.with(RecolorApplication.getAppContext()).load(me.getUserProfilePicture()).group("library").removeCachedBitmap();

                    // complete
                    listener.onCompleted(true, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onCompleted(false, null);
        }
    }

    /**
     * Given the supplied user id and display name, uploads the profile picture and creates
     * the GalleryUser as required for a newly registered user.
     * @param userId
     * @param displayName
     * @param original
     * @param listener
     */
    public void createGalleryProfileWithImage(String userId, final String displayName, Bitmap original, final OnTaskCompletedListener listener) {
        // userId names the storage file, while the REST post below uses the uid of the Firebase
        // user current when the upload finishes.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // A null bitmap fails before any upload; unlike uploadProfilePic this method does not need
        // a loaded profile, since it creates one.
        if(firebaseUser == null || original == null) {
            listener.onCompleted(false, null);
            return;
        }

        Log.d(TAG, "Creating new profile: "+userId+" "+displayName);

        // Logged when creation starts, before the upload and post have succeeded.
        AnalyticsHelper.getInstance().logCommunity("date_signed_in");

        byte[] data = createThumbnailFromImage(original);

        // e.g. userId abc uploads to profile/abc-profileimage.jpg.
        StorageReference storageRef = getProfileImageStorageRef(userId);
        UploadTask uploadTask = storageRef.putBytes(data);
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                listener.onCompleted(false, null);
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {
                // create GalleryUser
                JsonObject userData = GalleryUser.getValuesForNewUser(displayName,
                        taskSnapshot.getDownloadUrl() != null ? taskSnapshot.getDownloadUrl().toString() : null);

                // and write to database here
                FirebaseUser fu = FirebaseAuth.getInstance().getCurrentUser();
                // Checked again because the user can sign out while the upload runs.
                if(fu == null) {
                    listener.onCompleted(false, null);
                    return;
                }

                // POSTs the new-user values to u/<uid>; any JSON object reply counts as success.
                rest(METHOD_POST, "u/"+fu.getUid(), userData, new OnRestCompletedListener() {
                    @Override
                    public void onCompleted(JsonObject result) {
                        // On success queryMyData reloads the profile so mMe is set and the follow
                        // list is fetched, but the caller is told of success before that reload
                        // finishes.
                        if(result == null) {
                            listener.onCompleted(false, null);
                        } else {
                            // refresh my data
                            queryMyData();
                            listener.onCompleted(true, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Save current user's data to the server.
     */
    public void saveCurrentUser(final OnTaskCompletedListener listener) {
        // The listener may be null here, unlike most other methods in this class.
        GalleryUser me = getMe();
        String uid = getMyUID();
        // Both checks mirror getMyUID's rule, so an unloaded profile is never saved.
        if(uid == null || me == null) {
            if(listener != null)
                listener.onCompleted(false, null);
            return;
        }

        // The update body is built from the in-memory profile, so whatever is currently in mMe is
        // what the server receives.
        final JsonObject userData = me.getValuesForUserUpdate();
        rest(METHOD_POST, "u/"+uid, userData, new OnRestCompletedListener() {
            @Override
            public void onCompleted(final JsonObject result) {
                // notify that data has changed
                myStatusChanged();

                // myStatusChanged above runs on both outcomes, so observers redraw from mMe even
                // when the server rejected the save.
                if(result == null) {
                    if (listener != null)
                        listener.onCompleted(false, null);
                } else {
                    if (listener != null)
                        listener.onCompleted(true, null);
                }
            }
        });
    }

    //
    // Like post
    //

    HashMap<String, Object> mMyLikedPosts = new HashMap<>();

    private void fetchMyLikedPosts() {
        String uid = getMyUID();
        if(uid == null) {
            return;
        }

        // liked posts are not fetched from the server
    }

    /**
     * The map starts empty and only likePost changes it, so this reflects only likes toggled
     * during this session.
     */
    public boolean isMyLikedPost(String postId) {
        return mMyLikedPosts.containsKey(postId);
    }

    //
    // Follow user
    //

    private Map<String, Object> mUserFollowing = new HashMap<>();

    private void fetchFollowing() {
        String uid = getMyUID();
        if(uid == null) {
            return;
        }

        // Built and sent directly rather than through rest, so no auth header is added and the
        // callback runs on an OkHttp worker thread, not the main thread.
        Request.Builder builder = assembleRequest("GET", "u/"+uid+"/following/raw", null);
        if(builder != null) {
            Request request = builder.build();
            mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException error) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if(response.isSuccessful()) {
                            JsonParser parser = new JsonParser();
                            // Expects a JSON array of uid strings; e.g. ["a","b"] marks both users
                            // as followed. Entries are merged into the existing map, which is not
                            // cleared first.
                            JsonArray array = parser.parse(response.body().string()).getAsJsonArray();

                            // parse followed users
                            for (int i = 0; i < array.size(); i++) {
                                // The stored value is only a marker; membership is tested with
                                // containsKey.
                                mUserFollowing.put(array.get(i).getAsString(), true);
                            }
                        }
                    } catch (Exception ex) {
                        // A parse error, such as an object instead of an array, is logged and
                        // keeps whatever entries were added before it.
                        Log.e(TAG, "Failed to parse following/raw");
                    }
                }
            });
        }
    }

    /**
     * Adds user id to "users the current user follows" and increases overall counter
     * @param userUID
     */
    private void addFollowing(String userUID) {
        // add to following map
        if(mUserFollowing == null)
            mUserFollowing = new HashMap<>();

        // update count if follow status has changed
        if(!mUserFollowing.containsKey(userUID)) {
            // The count changes only when membership changes, so adding the same uid twice counts
            // once; toggleFollowForUserID depends on this when it confirms a change already
            // applied.
            mUserFollowing.put(userUID, true);

            GalleryUser me = getMe();
            if(me != null) {
                // Listeners are told so follow counts shown elsewhere update; with no profile the
                // map still changes but no count does.
                me.addFollowing(1);
                myStatusChanged();
            }
        }
    }

    /**
     * Removes user id from "users the current user follows" and decreases overall counter
     * @param userUID
     */
    private void removeFollowing(String userUID) {
        // A null map is replaced with an empty one and nothing is decremented, since there is
        // nothing to remove.
        if(mUserFollowing == null) {
            mUserFollowing = new HashMap<>();
        } else if(mUserFollowing.containsKey(userUID)) {
            // update count since follow is no longer true
            mUserFollowing.remove(userUID);

            GalleryUser me = getMe();
            if(me != null) {
                me.addFollowing(-1);
                myStatusChanged();
            }
        }
    }

    /**
     * Reflects the local map, which includes optimistic changes still waiting for a server reply.
     */
    public boolean isFollowing(String userUID) {
        return mUserFollowing != null && mUserFollowing.containsKey(userUID);
    }

    public void deletePost(GalleryPost p, String postKey, final OnTaskCompletedListener listener) {
        final String myUID = getMyUID();
        // p must be non-null once postKey and uid are set, because its author is compared; only
        // the author's own posts pass.
        if(postKey == null || myUID == null || !myUID.equals(p.getEntryAuthorUID())) {
            listener.onCompleted(false, null);
            return;
        }

        // clear all posts so they will be refreshed
        Manager.getInstance().setMyPublishedItemsChanged(true);

        // Authenticated DELETE of u/<uid>/p/<postKey>.
        rest(METHOD_DELETE, "u/"+myUID+"/p/"+postKey, new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                // Set again after the reply, so feeds are flagged for reload whether or not the
                // delete went through.
                Manager.getInstance().setMyPublishedItemsChanged(true);

                // Success needs an explicit status of "ok" in the reply; any other object, even
                // from a 2xx response, counts as failure and the published count is left alone.
                if(result != null && result.has("status") && "ok".equals(result.get("status").getAsString())) {
                    GalleryUser me = getMe();
                    if(me != null) {
                        me.addPublishedItem(-1);
                        myStatusChanged();
                    }

                    listener.onCompleted(true, null);
                } else {
                    listener.onCompleted(false, null);
                }
            }
        });
    }

    public void reportPicture(String userKey, String postKey, String reason, final OnTaskCompletedListener listener) {
        String myUid = getMyUID();
        // Besides the null checks, reporting one's own post is refused locally before any request
        // is sent.
        if(userKey == null || postKey == null || reason == null || myUid == null || myUid.equals(userKey)) {
            listener.onCompleted(false, null);
        } else {
            JsonObject reportData = new JsonObject();
            reportData.addProperty("reason", reason);
            rest(METHOD_POST, "u/" + userKey + "/p/" + postKey + "/report", reportData, new OnRestCompletedListener() {
                @Override
                public void onCompleted(JsonObject result) {
                    if(result == null) {
                        listener.onCompleted(false, null);
                    } else {
                        listener.onCompleted(true, null);
                    }
                }
            });
        }
    }

    public void reportComment(String userKey, String postKey, String commentKey, String reason, final OnTaskCompletedListener listener) {
        String myUid = getMyUID();
        // Unlike reportPicture, there is no check against the post author here, so comments on
        // one's own post can be reported.
        if(userKey == null || postKey == null || commentKey == null || reason == null || myUid == null) {
            listener.onCompleted(false, null);
        } else {
            JsonObject reportData = new JsonObject();
            reportData.addProperty("reason", reason);
            rest(METHOD_POST, "u/" + userKey + "/p/" + postKey + "/comment/" + commentKey + "/report", reportData, new OnRestCompletedListener() {
                @Override
                public void onCompleted(JsonObject result) {
                    if (result == null) {
                        listener.onCompleted(false, null);
                    } else {
                        listener.onCompleted(true, null);
                    }
                }
            });
        }
    }

    /**
     * Checks if the current user is below the max following limit, and if not shows a toast.
     *
     * @return False if cannot follow anyone else (or not signed in), true if can.
     */
    private boolean checkFollowLimit() {
        // Read through the singleton, which is this same instance.
        GalleryUser me = Manager.getInstance().getMe();
        // The limit comes from the Remote Config key galleryMaxFollowing, or its bundled default
        // until a fetch is activated.
        long maxFollowing = mRemoteConfig.getLong("galleryMaxFollowing");
        if (me == null || me.getUserFollowingCount() >= maxFollowing) {
            // The toast is shown here, so callers only need to stop; a null profile also triggers
            // it, e.g. a count of 500 against a limit of 500 or a signed-out user both show the
            // message.
            Toast.makeText(RecolorApplication.getAppContext(), "You can't follow any more people (max " + maxFollowing + "). Please unfollow someone first.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public void toggleFollowForUserID(final String followUID, final OnTaskCompletedListener listener) {
        // getMe requires a Firebase user and a loaded profile, the same condition as getMyUID.
        GalleryUser me = getMe();
        if(me == null || followUID == null) {
            listener.onCompleted(false, null);
            return;
        }

        // Captured before the optimistic change so both the request method and any rollback depend
        // on the original state.
        final boolean wasFollowing = isFollowing(followUID);

        // cheaply add/remove from following list and advance counter
        if (wasFollowing) {
            removeFollowing(followUID);
        }
        else {
            // Only new follows are checked against the limit; unfollowing always proceeds.
            if (!checkFollowLimit()) {
                // cancel, do not follow.
                listener.onCompleted(false, null);
                return;
            }
            addFollowing(followUID);
        }

        // notify server and pass on the new followers count
        rest(wasFollowing ? METHOD_DELETE : METHOD_POST, "u/"+followUID+"/follow", new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                // On failure the optimistic change is undone; on success the confirmed change is
                // applied again, which leaves the map and count unchanged when the optimistic step
                // already applied it.
                boolean didFollow = false;
                if(result == null || !result.has("count")) {
                    // failure, revert follow/unfollow performed above
                    if(wasFollowing)
                        addFollowing(followUID);
                    else
                        removeFollowing(followUID);

                    listener.onCompleted(false, null);
                } else {
                    // e.g. not following before and a reply {"count":42}: didFollow is true, the
                    // uid stays in the map and 42 is passed to the listener as a Long.
                    didFollow = !wasFollowing;

                    if(didFollow) {
                        AnalyticsHelper.getInstance().logCommunity("follow_profile");
                    }

                    // confirmed change (add/remove)
                    if(didFollow)
                        addFollowing(followUID);
                    else
                        removeFollowing(followUID);

                    // success, send follower count
                    listener.onCompleted(true, result.get("count").getAsLong());
                }
            }
        });
    }

    public boolean likePost(GalleryPost p, String postKey, final OnTaskCompletedListener listener) {
        final String myUID = getMyUID();
        if(myUID == null || p == null) {
            listener.onCompleted(false, null);
            // Reports the current local state for postKey, unchanged on this early exit.
            return mMyLikedPosts.containsKey(postKey);
        }

        // Logged before the toggle, so unlikes are recorded under the same event as likes.
        AnalyticsHelper.getInstance().logCommunity("pic_like", "normal");

        boolean didFollow = false;
        // cheaply add/remove from liked list
        boolean wasLiked = mMyLikedPosts.containsKey(postKey);
        if (wasLiked)
            mMyLikedPosts.remove(postKey);
        else
            mMyLikedPosts.put(postKey, true);

        // didFollow is true when the post is now liked and selects POST; a previously liked post
        // sends DELETE.
        didFollow = wasLiked ? false : true;

        // notify server and pass on the new like count
        rest(didFollow ? METHOD_POST : METHOD_DELETE, "u/"+p.getEntryAuthorUID()+"/p/"+postKey+"/like", new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                if(result == null || !result.has("count")) {
                    listener.onCompleted(false, null);
                } else {
                    // success, send like count
                    listener.onCompleted(true, result.get("count").getAsLong());
                }
            }
        });

        // The return value is the optimistic state just after the toggle, before the server has
        // answered.
        return mMyLikedPosts.containsKey(postKey);
    }

    //
    // Comments
    //

    public RestDataSource<GalleryComment> getCommentsForPost(GalleryPost post, String postKey) {
        // The path is built from the post author's uid, so post must be non-null; a new
        // unauthenticated source is returned per call.
        return new RestDataSource<>(GalleryComment.class, "u/"+post.getEntryAuthorUID()+"/p/"+postKey+"/comment", false);
    }

    public void publishComment(String comment, String postKey, String postAuthorKey, ArrayList<String> mentionedIDs, final OnTaskCompletedListener listener) {
        String myUID = getMyUID();

        if(myUID == null || postKey == null || postAuthorKey == null || comment == null) {
            listener.onCompleted(false, null);
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty("text", comment);
        // mentions is sent only when the list is non-empty, as a JSON array of the given IDs, e.g.
        // ["u1","u2"].
        if (mentionedIDs != null && mentionedIDs.size() > 0) {
            json.add("mentions", new GsonBuilder().create().toJsonTree(mentionedIDs).getAsJsonArray());
        }

        // The comment is created under the post author's path, not under the commenter's uid.
        rest(METHOD_POST, "u/"+postAuthorKey+"/p/"+postKey+"/comment", json, new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                // Success requires an id in the reply, which is passed on as a String.
                if(result == null || !result.has("id")) {
                    listener.onCompleted(false, null);
                } else {
                    // pass on message ID
                    listener.onCompleted(true, result.get("id").getAsString());
                }
            }
        });
    }

    public void editComment(String newText, String postAuthorKey, String commentKey, String postKey, final OnTaskCompletedListener listener) {
        String myUID = getMyUID();

        // Only myUID, commentKey and postKey are guarded here; the reply must carry an id for
        // success.
        if(myUID == null || commentKey == null || postKey == null) {
            listener.onCompleted(false, null);
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty("text", newText);

        // PUT replaces the comment text at its full path under the post author.
        rest(METHOD_PUT, "u/"+postAuthorKey+"/p/"+postKey+"/comment/"+commentKey, json, new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                if(result == null || !result.has("id")) {
                    listener.onCompleted(false, null);
                } else {
                    // pass on message ID
                    listener.onCompleted(true, result.get("id").getAsString());
                }
            }
        });
    }


    public void deleteComment(GalleryPost p, String postKey, String commentKey, final OnTaskCompletedListener listener) {
        final String myUID = getMyUID();
        if(myUID == null || p == null || postKey == null || commentKey == null) {
            listener.onCompleted(false, null);
            return;
        }

        // The reply's count, passed on as a Long, is treated as the number of comments remaining
        // after the delete.
        rest(METHOD_DELETE, "u/"+p.getEntryAuthorUID()+"/p/"+postKey+"/comment/"+commentKey, new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                if(result == null || !result.has("count")) {
                    listener.onCompleted(false, null);
                } else {
                    // success, send remaining count
                    listener.onCompleted(true, result.get("count").getAsLong());
                }
            }
        });
    }

    //
    // Block
    //

    public void blockUser(boolean doBlock, String idToBlock, final OnTaskCompletedListener listener) {
        final String myUID = getMyUID();
        // Blocking oneself is refused locally, along with null ids and a missing profile.
        if(myUID == null || idToBlock == null || myUID.equals(idToBlock)) {
            listener.onCompleted(false, null);
            return;
        }

        // notify server
        rest(doBlock ? METHOD_PUT : METHOD_DELETE, "u/"+idToBlock+"/block", new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                // PUT blocks and DELETE unblocks; any JSON object reply counts as success, and no
                // local list changes, so getBlockedUsers must be refreshed to show it.
                if(result == null) {
                    listener.onCompleted(false, null);
                } else {
                    listener.onCompleted(true, null);
                }
            }
        });
    }

    //
    // Limits
    //

    public static class PublishingLimit {
        /**
         * Filled from the post object of the limit reply; mTimeOfNextAvailable is treated as epoch
         * milliseconds by the Date constructor below.
         */
        public long mAvailable;
        public long mLimit;
        public long mTimeOfNextAvailable;

        public long getPostsLeft() { return mAvailable; }
        public String getNextAvailableTimeStr() {
            // Pattern hh gives a 12-hour hour with no AM/PM field; e.g. 13:05 local time prints as
            // 01:05 on its date.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
            return df.format(new Date(mTimeOfNextAvailable));
        }
    }

    public void getPublishedLast24h(final OnTaskCompletedListener listener) {
        String uid = getMyUID();
        if(uid == null) {
            listener.onCompleted(false, null);
            return;
        }

        // e.g. uid abc requests u/abc/limit/, and with a subscription
        // u/abc/limit/?subscription=rensazo.recolor.
        String url = "u/"+uid+"/limit/";
        if(PurchaseManager.getInstance().hasSubscription()) {
            // currently subscribed
            url += "?subscription=rensazo.recolor";
        }

        rest(METHOD_GET, url, new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                if(result == null || !result.has("post")) {
                    listener.onCompleted(false, null);
                } else {
                    // build limit info
                    PublishingLimit limit = new PublishingLimit();
                    // limit and available are read from the post object; the result object is
                    // passed to the listener as a PublishingLimit.
                    JsonObject postInfo = result.getAsJsonObject("post");
                    limit.mLimit = postInfo.get("limit").getAsLong();
                    limit.mAvailable = postInfo.get("available").getAsLong();
                    // Without moreTime, the next slot is put one day ahead: 24*60*60*1000 =
                    // 86,400,000 ms added to the current time.
                    if(postInfo.has("moreTime"))
                        limit.mTimeOfNextAvailable = postInfo.get("moreTime").getAsLong();
                    else
                        limit.mTimeOfNextAvailable = System.currentTimeMillis()+24*60*60*1000; // add a day

                    // success
                    listener.onCompleted(true, limit);
                }
            }
        });
    }

    //
    // Images
    //

    public static class PublishItemTask {
        /**
         * Publishing runs as a chain: execute shows a dialog and encodes the thumbnail off the UI
         * thread, publishItemUploadContent uploads it, publishPost creates the post, and
         * publishComment adds the optional caption; each path ends in success() or failure().
         */
        private Library.ColoredPicture mItem;
        private OnTaskCompletedListener mListener;
        private String mComment;
        private ProgressDialog mProgressDialog;

        public PublishItemTask(Library.ColoredPicture item, String comment, OnTaskCompletedListener listener) {
            mItem = item;
            mListener = listener;
            mComment = comment;
        }

        public void cancel() {
            // Clearing the listener stops the chain at the next check (after encoding or after
            // upload); a post request already sent still runs on, and success or failure then only
            // dismisses the dialog and sets the flag.
            mListener = null;
        }

        /**
         * Failure and success both dismiss the dialog and mark published items as changed.
         */
        private void failure() {
            if(mListener != null)
                mListener.onCompleted(false, null);

            if(mProgressDialog != null)
                mProgressDialog.dismiss();

            Manager.getInstance().setMyPublishedItemsChanged(true);
        }

        /**
         * The local profile's published count is raised and listeners notified before the caller
         * is told.
         */
        private void success() {
            AnalyticsHelper.getInstance().logUserPropertyTotalPicsPosted();
            AnalyticsHelper.getInstance().logCommunity("submit_picture","normal");

            // update me
            GalleryUser me = Manager.getInstance().getMe();
            // With no profile, only the caller and the flag are updated.
            if(me != null) {
                me.addPublishedItem(1);
                Manager.getInstance().myStatusChanged();
            }

            if(mListener != null)
                mListener.onCompleted(true, null);

            if(mProgressDialog != null)
                mProgressDialog.dismiss();

            Manager.getInstance().setMyPublishedItemsChanged(true);
        }

        /**
         * Must run on the UI thread with a context that can show a dialog, since it creates a
         * ProgressDialog and starts an AsyncTask.
         */
        public void execute(Context ctx) {
            // show progress
            mProgressDialog = new ProgressDialog(ctx);
            mProgressDialog.setProgress(0);
            mProgressDialog.setTitle(ctx.getResources().getString(R.string.gallery_publish_progress_title));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(ctx.getResources().getString(R.string.gallery_publish_progress_description));
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            mProgressDialog.show();

            // Uploads the saved thumbnail file as is; no resizing happens in this chain.
            File thumbFile = mItem.getThumbFile();
            // The dialog is already showing, so this early failure relies on failure() to dismiss
            // it.
            if(thumbFile == null || !thumbFile.exists()) {
                failure();
                return;
            }
            final String thumbFilename = thumbFile.getAbsolutePath();

            // load thumbnail on background thread to prevent stalls
            AsyncTask<Void, Void, byte[]> task = new AsyncTask<Void, Void, byte[]>() {
                @Override
                protected byte[] doInBackground(Void... voids) {
                    byte[] data;
                    try {
                        // open thumbnail to upload
                        Bitmap image = BitmapFactory.decodeFile(thumbFilename);

                        // convert to compressed jpeg byte array for firebase
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 75 JPEG; if decodeFile returns null for an unreadable file, the
                        // compress call throws and the result becomes null data.
                        image.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                        data = baos.toByteArray();
                    } catch (Exception e) {
                        e.printStackTrace();
                        data = null;
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(byte[] data) {
                    // Runs on the UI thread; null data takes the failure path, and a cleared
                    // listener stops the chain here.
                    if(data == null) {
                        // failed
                        failure();
                    } else if(mListener != null) {
                        // continue (if we're still active)
                        publishItemUploadContent(data);
                    }
                }
            };
            task.execute();
        }

        private void publishItemUploadContent(byte[] data) {
            try {
                Log.d(TAG, "Image loaded, uploading...");

                // create unique name
                String uniqueName = UUID.randomUUID().toString() + mItem.getLibraryItem().getName();

                // upload image to google storage
                String uid = Manager.getInstance().getMyUID();
                // Checked again since the user can sign out while the thumbnail is encoding.
                if(uid == null) {
                    failure();
                    return;
                }

                // A random UUID prefix keeps names unique; e.g. item name Flowers is stored as
                // gallery/<uid>/<uuid>Flowers.jpg.
                StorageReference ref = FirebaseStorage.getInstance().getReferenceFromUrl(STORAGE_URL);
                StorageReference storageRef = ref.child("gallery").child(uid).child(uniqueName + ".jpg");
                // The explicit content type is stored with the object so storage serves it as
                // image/jpeg.
                StorageMetadata metadata = new StorageMetadata.Builder().setContentType("image/jpeg").build();
                Log.d(TAG, "Uploading to: "+storageRef.toString());
                UploadTask uploadTask = storageRef.putBytes(data, metadata);
                uploadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        failure();
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Log.d(TAG, "Image uploaded: "+taskSnapshot.getDownloadUrl().toString());
                        // The upload's download URL becomes the post's thumbUrl; a cleared
                        // listener stops here after the upload.
                        if(mListener != null)
                            publishPost(taskSnapshot.getDownloadUrl().toString());
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                failure();
            }
        }

        private void publishPost(String thumbUrl) {
            String uid = Manager.getInstance().getMyUID();
            if(uid == null) {
                failure();
                return;
            }

            // create post data
            JsonObject postData = new JsonObject();
            // The post body holds only the library item's name and the uploaded image URL.
            postData.addProperty("libraryItem", mItem.getLibraryItem().getName());
            postData.addProperty("thumbUrl", thumbUrl);

            // post to database
            Manager.getInstance().setMyPublishedItemsChanged(true);
            // Calls Manager's private rest directly, which is allowed because PublishItemTask is
            // nested in Manager; the flag is set just before so feeds reload even if the post
            // fails.
            Manager.getInstance().rest(METHOD_POST, "u/"+uid+"/p", postData, new OnRestCompletedListener() {
                @Override
                public void onCompleted(JsonObject result) {
                    // The new post's id is needed to attach the caption, so a reply without one
                    // fails the whole task.
                    if(result == null || !result.has("id")) {
                        // failure, aborting chained comment post...
                        failure();
                    } else {
                        // create comment once the message is successfully up there and chain...
                        publishComment(result.get("id").getAsString());
                    }
                }
            });
        }

        private void publishComment(String messageId) {
            String uid = Manager.getInstance().getMyUID();
            // An empty or missing caption skips the comment but still reports success.
            if(mComment == null || mComment.length() < 1 || uid == null || messageId == null) {
                // do not send if not configured, but indicate overall success
                success();
                return;
            }

            // The caption is posted on the new post, with the user's own uid as post author and no
            // mentions.
            Manager.getInstance().publishComment(mComment, messageId, uid, null, new OnTaskCompletedListener() {
                @Override
                public void onCompleted(boolean didSucceed, Object result) {
                    // ignore whether comment published, as post was already good, and indicate overall success
                    success();
                }
            });
        }
    }

    /**
     * Returns the storage reference of the given user's profile picture.
     */
    private StorageReference getProfileImageStorageRef(String uid) {
        // e.g. uid abc maps to profile/abc-profileimage.jpg under the storage root.
        String imageName = uid + "-profileimage.jpg";
        FirebaseStorage fbStorage = FirebaseStorage.getInstance();
        StorageReference ref = fbStorage.getReferenceFromUrl(STORAGE_URL);
        return ref.child("profile").child(imageName);
    }

    /**
     * Maps user id to download URL so repeat loads skip the storage lookup; it is emptied whenever
     * it exceeds 10000 entries.
     */
    HashMap<String, String> mProfileUrlCache = new HashMap<String, String>();

    public void loadProfilePictureById(final String userId, final ImageView view) {
        // A cache hit loads at once; on a miss the default image shows while the download URL is
        // resolved.
        String cachedUrl = mProfileUrlCache.get(userId);
        if(cachedUrl != null) {
            loadProfilePicture(cachedUrl, view);
        } else {
            view.setImageResource(R.drawable.defaultprofile);

            // retrieve and load
            StorageReference ref = getProfileImageStorageRef(userId);
            ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    // The whole map is dropped past 10000 entries instead of evicting single
                    // entries.
                    if(mProfileUrlCache.size() > 10000)
                        mProfileUrlCache.clear();
                    mProfileUrlCache.put(userId, uri.toString());

                    loadProfilePicture(uri.toString(), view);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // no picture, leaving default one
                }
            });

        }
    }

    public void loadProfilePictureRounded(String profilePicUrl, final ImageView view) {
        // The default is set first and stays if the URL is null or the bitmap fails to load.
        view.setImageResource(R.drawable.defaultprofile);
        if(profilePicUrl != null) {
            Ion.with(view.getContext())
                    .load(profilePicUrl)
                    .group("library")
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (result != null) {
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), result);
                                // A radius of half the smaller intrinsic side turns a square image
                                // into a circle, e.g. 256 by 256 gives radius 128.
                                roundedBitmapDrawable.setCornerRadius(Math.min(roundedBitmapDrawable.getMinimumWidth(), roundedBitmapDrawable.getMinimumHeight()) / 2.0f);
                                view.setImageDrawable(roundedBitmapDrawable);
                            }
                        }
                    });
        }
    }

    public void loadProfilePicture(String profilePicUrl, ImageView view) {
        if(profilePicUrl == null) {
            view.setImageResource(R.drawable.defaultprofile);
        } else {
            // Ion shows the default both while loading and when loading fails.
            Ion.with(view).placeholder(R.drawable.defaultprofile).error(R.drawable.defaultprofile).load(profilePicUrl);
        }
    }

    //
    // Nested classes
    //

    /**
     * RestDataSource is a generic interface for fetching lists of data elements into memory
     * from the REST service. Results are paged; call refresh() before using and loadMore()
     * to fetch the next page.
     */
    public static class RestDataSource<T> {
        /**
         * Read by Manager to tell whether a cached per-user source still matches the current uid.
         */
        private String mPath;
        private Class<T> mType;
        /**
         * mItems and mKeys are parallel lists: index i in each belongs to the same entry.
         */
        private ArrayList<T> mItems = new ArrayList<>();
        private ArrayList<String> mKeys = new ArrayList<>();
        /**
         * Paging cursor from the last reply's next field; null means no load yet or no further
         * pages.
         */
        private String mNextKey;
        /**
         * Once set, abort stays set: later replies add no items and notify no listeners, though a
         * refresh reply with data still clears both lists.
         */
        private boolean mAbort;
        private boolean mUseAuth;

        public RestDataSource(Class<T> type, String path, boolean useAuth) {
            mType = type;
            mPath = path;
            mUseAuth = useAuth;
        }

        /**
         * Completely refreshes all data in this data source by loading from the server.
         */
        public void refresh() {
            // The reply replaces the lists only if it contains data; a null reply keeps the old
            // items and still notifies listeners.
            Manager.getInstance().rest(METHOD_GET, mPath, mUseAuth, mRestCompletedListener);
        }

        /**
         * Returns a dynamically sized array of all items currently stored in this DataSource.
         *
         * @return All items
         */
        public ArrayList<T> getItems() {
            // Returns the live list, so callers see later appends and clears directly.
            return mItems;
        }

        public ArrayList<String> getKeys() { return mKeys; }

        /** Listener used by RestDataSource to report REST results */
        public interface RestDataSourceListener {
            /** Called when a set of items has been loaded. */
            void onItemsLoaded();
        }

        private ArrayList<RestDataSourceListener> mListeners = new ArrayList<>();

        public void addListener(RestDataSourceListener listener) {
            if(listener != null)
                mListeners.add(listener);
        }

        public void removeListener(RestDataSourceListener listener) {
            mListeners.remove(listener);
        }

        /**
         * No-op with no cursor; e.g. cursor xyz requests mPath?next=xyz and appends the results
         * after the current items.
         */
        public void loadMore() {
            if(mNextKey != null)
                Manager.getInstance().rest(METHOD_GET, mPath + "?next=" + mNextKey, mUseAuth, mRestLoadMoreCompletedListener);
        }

        public boolean canLoadMore() { return mNextKey != null; }

        /** Ensures that results of a pending call will not be processed or reported anymore */
        public void abort() {
            mAbort = true;
        }

        private OnRestCompletedListener mRestLoadMoreCompletedListener = new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                if (result != null) {
                    // Reset before reading next, so a reply without next ends paging.
                    mNextKey = null;
                    if (result.has("next")) {
                        mNextKey = result.get("next").getAsString();
                    }
                    if (result.has("data")) {
                        JsonArray data = result.getAsJsonArray("data");
                        processResults(data);
                    }
                } else
                    Log.d(TAG, "No reply from: " + mPath);

                // notify that we're done loading results
                notifyItemsLoaded();
            }
        };

        private OnRestCompletedListener mRestCompletedListener = new OnRestCompletedListener() {
            @Override
            public void onCompleted(JsonObject result) {
                if (result != null) {
                    mNextKey = null;
                    if (result.has("next")) {
                        mNextKey = result.get("next").getAsString();
                    }
                    if (result.has("data")) {
                        // Lists are cleared only when data is present, so a reply without data
                        // keeps the previous items but updates the cursor.
                        mKeys.clear();
                        mItems.clear();
                        JsonArray data = result.getAsJsonArray("data");
                        processResults(data);
                    }
                } else
                    Log.d(TAG, "No reply from: " + mPath);

                // notify that we're done loading results
                notifyItemsLoaded();
            }
        };

        private void processResults(JsonArray data) {
            if (mAbort)
                return;

            // parse response
            for (JsonElement element : data) {
                // The key is read before the type check, so every element needs a string key field
                // whatever its type.
                String key = element.getAsJsonObject().get("key").getAsString();
                T parsed = null;
                // Types other than the four listed parse to null and are skipped, so no items are
                // added for them.
                if (mType.equals(GalleryPost.class)) {
                    GalleryPost post = GalleryPost.fromJson(element.getAsJsonObject());
                    parsed = (T) post;
                } else if (mType.equals(GalleryTimelineEntry.class)) {
                    GalleryTimelineEntry entry = GalleryTimelineEntry.fromJson(element.getAsJsonObject());
                    parsed = (T) entry;
                } else if (mType.equals(GalleryUser.class)) {
                    GalleryUser user = GalleryUser.fromJson(element.getAsJsonObject());
                    parsed = (T) user;
                } else if (mType.equals(GalleryComment.class)) {
                    GalleryComment com = GalleryComment.fromJson(element.getAsJsonObject());
                    parsed = (T) com;
                }

                // Keys and items are appended together so the parallel lists stay aligned.
                if (parsed != null && key != null) {
                    mKeys.add(key);
                    mItems.add(parsed);
                }
            }
        }

        private void notifyItemsLoaded() {
            if (mAbort)
                return;

            // A listener that throws is logged and removed so it is not called on later loads.
            for (RestDataSourceListener l : mListeners) {
                // notify listener (and remove if listener is broken)
                try {
                    l.onItemsLoaded();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mListeners.remove(l);
                }
            }
        }
    }

}
