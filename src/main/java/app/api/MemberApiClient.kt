/*
 * Wraps the member, cellar, feed and marketplace server calls in fire-and-forget methods. Each
 * method builds a URL from the shared apiBaseUrl, usually with the stored member id or the
 * Firebase uid, plus a form, JSON or multipart body, and hands it to one of the send helpers. For
 * authenticated calls the helpers first fetch a fresh Firebase ID token, put it in the
 * Authorization header and then enqueue the request on the instance's OkHttpClient; other calls
 * enqueue at once. Network answers and failures pass through responseCallback, which parses the
 * body with ResponseParser and posts the outcome to the single OnHttpCallBack on the context's
 * main thread. Because that callback is read when each answer arrives, one callback serves every
 * request the instance has in flight. The companion's serverUrl and apiBaseUrl are shared by all
 * instances, so a server switch reaches clients constructed afterwards.
 */
package app.api

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import com.android.billingclient.api.Purchase
import com.miraro.cellwine.MainApplication
import com.miraro.cellwine.R
import com.miraro.cellwine.data.WineActionData
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine
import com.miraro.cellwine.room.local_storage_data.GlobalWine
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.room.local_storage_data.MemberWine
import com.miraro.cellwine.room.local_storage_data.WineTastingNote
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine
import com.miraro.cellwine.scan.WineRecognitionClient
import com.miraro.cellwine.wine.EditMemberWineActivity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import app.activity.WineRecord
import app.post.TastingPostData
import app.util.CurrencyHelper
import app.util.LanguageHelper
import app.util.PhotoUtil
import app.util.UserPrefs
import app.util.ViewUtils
import image.BitmapOrientation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * An instance captures the Firebase user once, in init, and resets the shared apiBaseUrl each time
 * one is constructed. A later sign-in or a new serverUrl therefore only takes effect through a
 * newly built instance.
 */
class MemberApiClient(context: Context?) {
    /**
     * A null context does not stop requests from being sent, but it silently drops every result,
     * because each post to the main thread first checks context. Methods that call context!! throw
     * before sending anything.
     */
    var context: Context? = context
        private set
    /**
     * There is one callback per instance, and it is read when the answer is delivered, not when
     * the request is sent. Replacing it also redirects answers that are still in flight.
     */
    private var callBack: OnHttpCallBack? = null
    /**
     * Each instance builds its own client with 60-second connect, read and write timeouts. A
     * stalled phase ends in onFailure, which reports the generic retry message.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
    /**
     * Most paths take the member id from UserPrefs. Member info, profile updates, cart, id-card
     * and the form endpoints such as get_cellar_list use firebaseUid instead, and the two ids come
     * from different sources.
     */
    private val userUtility: UserPrefs = UserPrefs(context)
    /**
     * A null value here makes every authenticated send return without a request and without a
     * callback, and makes firebaseUid yield an empty string.
     */
    private var currentUser: FirebaseUser?
    private var debugEnabled = false

    val isDebugEnabled: Boolean
        get() = debugEnabled

    val userUtilityProperty: UserPrefs
        get() = userUtility

    val callBackValue: OnHttpCallBack?
        get() = callBack

    /**
     * The getter creates a new Callback object on every read, so each enqueue gets its own
     * instance. All of them share the callBack and context fields as they stand at delivery.
     */
    private val responseCallback: Callback
        get() = object : Callback {
            // OkHttp calls this on its worker thread after connection errors, timeouts or
            // cancellation. The callback then receives false, an empty response and the generic
            // retry text.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                val resStr = e.toString()

                if (callBack != null && context != null) {
                    Handler(context!!.mainLooper).post {
                        callBack!!.onResult(false, "", context!!.getString(R.string.k_system_error_tryagain))
                    }
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // The body is drained on the worker thread before the hop to the main thread,
                // because string() does blocking I/O and the body can be consumed only once.
                val resStr = response.body!!.string()

                if (isDebugEnabled) {
                    val resultLog = "" + response.code +
                            "" + response.request.url
                        .toString() + "" + response.isSuccessful +
                            "" + response.request.method
                }

                // When no callback or context is set, the already-read body is simply discarded.
                if (callBack != null && context != null) {
                    Handler(context!!.mainLooper)
                        .post {
                            // Parsing happens on the main thread. Example: an HTTP 200 with
                            // {"status":"exception","error_message_code":"c"} reaches onResult as
                            // (false, the raw body, the string resource named c).
                            val responseParser = ResponseParser(resStr)
                            val errorMsg = responseParser.errorMessage
                            val status = responseParser.status
                            // The status "exception" overrides the HTTP outcome. In every other
                            // case success is response.isSuccessful (codes 200 to 299). errorMsg
                            // is computed even for successes, so it holds the generic retry text
                            // when the body names no error.
                            if (status == "exception"){
                                callBack!!.onResult(false, resStr, errorMsg)
                            } else {
                                callBack!!.onResult(response.isSuccessful, resStr, errorMsg)
                            }
                        }
                }
            }
        }

    /**
     * This yields an empty string with no signed-in user, so a path such as members/{uid} would
     * then end in a bare slash.
     */
    private val firebaseUid: String
        get() = if (currentUser == null) "" else currentUser!!.uid

    /**
     * 广告ID；限制广告追踪时返回 "adBlocking"，取不到时返回空字符串
     */
    val adId: String
        get() {
            // This getter makes a blocking Play services call. updatePushToken and requestFcmToken
            // read it from background executors.
            var adInfo: AdvertisingIdClient.Info?
            try {
                // The application instance is used here, so the lookup does not depend on this
                // client's nullable context.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainApplication.getInstance())
            } catch (e: IOException) {
                adInfo = null
            } catch (e: GooglePlayServicesNotAvailableException) {
                adInfo = null
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
                adInfo = null
            }
            var id = ""
            if (adInfo != null) {
                // The opt-out flag is checked first. When it is set, the real advertising id is
                // never read, even if one is available.
                if (adInfo.isLimitAdTrackingEnabled) {
                    id = "adBlocking"
                } else {
                    val advertisingId = adInfo.id
                    if (advertisingId != null) {
                        id = advertisingId
                    }
                }
            }
            return id
        }

    /**
     * This is a fun interface, so callers can pass a lambda. The response is the raw body, or an
     * empty string for network and token failures. errorMsg is always a localized string.
     */
    fun interface OnHttpCallBack {
        fun onResult(success: Boolean, response: String, errorMsg: String)
    }

    /**
     * ResponseParser is an inner class because it resolves message names through the outer
     * client's context. It is built once per delivered response.
     */
    inner class ResponseParser(responseStr: String) {
        private var jsonResponse: JSONObject

        val status: String
            get() = jsonResponse.optString("status")

        /**
         * The message is chosen in a fixed order. Example:
         * {"error_message_code":"c","error_message_key":"k"} gives the resource named c;
         * {"error_message_key":"k"} alone gives k; a body with neither gives
         * k_system_error_tryagain. optString returns "" for missing keys, which is what the
         * comparisons rely on.
         */
        val errorMessage: String
            get() {
                val errorMsg: String
                val errorMsgCode = jsonResponse.optString("error_message_code")
                val errorMsgKey = jsonResponse.optString("error_message_key")
                if (errorMsgCode != "") {
                    errorMsg = ViewUtils.getStringByName(context, errorMsgCode)
                } else if (errorMsgKey != "") {
                    errorMsg = ViewUtils.getStringByName(context, errorMsgKey)
                } else {
                    // Unlike the two lookups above, this branch dereferences context with !!, so a
                    // parser built after context became null would throw here.
                    errorMsg = context!!.getString(R.string.k_system_error_tryagain)
                }


                return errorMsg

            }

        /**
         * A body that is not a JSON object, such as an HTML error page, falls back to an empty
         * object. The status is then "" and the message is the generic retry text.
         */
        init {
            try {
                jsonResponse = JSONObject(responseStr)
            } catch (e: JSONException) {
                jsonResponse = JSONObject()
                e.printStackTrace()
            }

        }
    }

    /**
     * This runs on every construction and rewrites the shared companion apiBaseUrl. The last
     * client built decides the base URL used by every instance.
     */
    init {
        if (serverUrl == "") {
            apiBaseUrl = context!!.getString(R.string.url_api_server)
        } else {
            apiBaseUrl = serverUrl
        }
        // The user is read once. Later sign-in or sign-out is not seen by this instance.
        currentUser = FirebaseAuth.getInstance().currentUser
    }

    /**
     * Returning this allows chained calls such as setOnHttpCallBack { ... }.fetchMemberInfo(). The
     * callback must be in place before the answer arrives, not necessarily before the call.
     */
    fun setOnHttpCallBack(onHttpCallBack: OnHttpCallBack): MemberApiClient {
        callBack = onHttpCallBack
        return this
    }

    /**
     * The id comes from the Firebase uid, not UserPrefs.memberId, and the path keeps its trailing
     * slash. refreshServerUrl uses this call as its probe.
     */
    fun fetchMemberInfo() {
        val memberId = firebaseUid
        val url = String.format("%sapis/users/members/%s/", apiBaseUrl, memberId)
        sendGet(url, true)
    }


    fun fetchRecommendationFeed(pageSize: Int, pageIndex: Int) {
        // A null context or country prints as "null" in the query. Example: pageSize 20, pageIndex
        // 2 and country "US" give
        // "...recommendation?limit=20&cursor=2&currentLocationCountryCode=us".
        val countryCode = context?.resources?.configuration?.locale?.country
        val url = String.format(
            "%sapis/feeds/recommendation?limit=%s&cursor=%s&currentLocationCountryCode=%s",
            apiBaseUrl,
            pageSize,
            pageIndex,
            countryCode?.lowercase(Locale.getDefault())
        )
        sendGet(url, true)
    }

    /**
     * The body is JSON of the form {"wine_shas":[...]}, without the source and device fields that
     * form requests carry. A null array makes org.json drop the key, so the body becomes {}.
     */
    fun searchGlobalWineShas(globalWineShas: JSONArray?) {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBodyJson = JSONObject().put("wine_shas", globalWineShas).toString()
        val requestBody = requestBodyJson.toRequestBody(mediaType)
        val url = String.format("%sapis/search/sha/global-wine", apiBaseUrl)
        sendPost(url, requestBody, true)
    }

    /**
     * This reads the signed-in member's own feed through UserPrefs.memberId. fetchMemberFeeds
     * builds the same path for any member id the caller passes.
     */
    fun fetchMemberFeedPage(pageSize: Int, pageIndex: Int) {
        val memberId = userUtility.memberId
        val url = String.format(
            "%sapis/users/members/%s/feeds?limit=%s&cursor=%s",
            apiBaseUrl,
            memberId,
            pageSize,
            pageIndex
        )
        sendGet(url, true)
    }

    /**
     * pageIndex is sent as the cursor query value as-is. Example: 10 and 3 give limit=10&cursor=3.
     */
    fun fetchFollowingFeed(pageSize: Int, pageIndex: Int) {
        val url = String.format(
            "%sapis/feeds/following?limit=%s&cursor=%s",
            apiBaseUrl,
            pageSize,
            pageIndex
        )
        sendGet(url, true)
    }

    /**
     * This is the authenticated twin of fetchDiscoverFeed. Both build the same URL, but only this
     * one attaches the Authorization header and needs a signed-in user.
     */
    fun fetchDiscoverFeedPage(pageSize: Int, pageIndex: Int) {
        val url = String.format(
            "%sapis/feeds/discover?limit=%s&cursor=%s",
            apiBaseUrl,
            pageSize,
            pageIndex
        )
        sendGet(url, true)
    }

    /**
     * The DELETE body carries only source=Android and device=Android. The version=3 query matches
     * fetchPostDetail and fetchMemberPosts.
     */
    fun deletePost(postId: String) {
        val params = newParamsBuilder().build()
        val memberId = userUtility.memberId
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/posts/%s?version=3",
            apiBaseUrl,
            memberId,
            postId
        )
        sendDelete(url, params, true)
    }


    /**
     * The event string goes into the path unencoded. The body names the member by Firebase uid
     * under member_sha.
     */
    fun joinEventMembers(event: String) {
        val params = newParamsBuilder()
            .add("member_sha", firebaseUid)
            .build()
        val url = String.format("%sapis/events/%s/members", apiBaseUrl, event)
        sendPost(url, params, true)
    }


    /**
     * apiBaseUrl is concatenated into the pattern before formatting, so only the id fills the
     * single %s.
     */
    fun fetchTastingRecommendation(globalVintageWineId: String) {
        val url = String.format(
            "$apiBaseUrl" + "apis/global-vintage-wines/%s/tasting-posts/recommendation",
            globalVintageWineId
        )
        sendGet(url, true)
    }

    fun fetchMemberSearchKeywords() {
        val url = String.format(
            "%sapis/users/members/%s/search-keywords",
            apiBaseUrl, userUtility.memberId
        )
        sendGet(url, true)
    }

    /**
     * URLEncoder applies form encoding. Example: "red wine" becomes "red+wine" and "é" becomes
     * "%C3%A9". The viewer id is appended raw.
     */
    fun searchMembers(name: String) {
        val url = String.format(
            "%sapis/users/members/search?keywords=%s&viewerMemberId=%s",
            apiBaseUrl,
            URLEncoder.encode(name, "UTF-8"),
            userUtility.memberId
        )
        sendGet(url, true)
    }

    fun fetchSearchTrend() {
        val url = String.format("%sapis/search-keywords/trend", apiBaseUrl, userUtility.memberId)
        sendGet(url, true)
    }

    /**
     * The caller's JSON object is sent verbatim as the PATCH body, with no source or device fields
     * added.
     */
    fun updateWineAromas(jsonObject: JSONObject, memberWineId: String) {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBodyJson = jsonObject.toString()
        val requestBody = requestBodyJson.toRequestBody(mediaType)
        val url = String.format(
            "$apiBaseUrl" + "apis/cellar-mgts/members/%s/wines/%s/aromas",
            userUtility.memberId,
            memberWineId
        )
        sendPatch(url, requestBody, true)
    }

    fun fetchRefCommodities(wineID: String) {
        val url = String.format(
            "%sapis/cellar-mgts/wines/%s/ref-commodities",
            apiBaseUrl,
            wineID
        )
        sendGet(url, true)
    }

    /**
     * The vintage is placed into the path unencoded, so a value such as "NV" becomes the segment
     * itself.
     */
    fun fetchRefCommoditiesByVintage(wineID: String, vintage: String) {
        val url = String.format(
            "%sapis/cellar-mgts/wines/%s/vintages/%s/ref-commodities",
            apiBaseUrl,
            wineID,
            vintage
        )
        sendGet(url, true)
    }

    /**
     * The path keeps a trailing slash before ?version=3. fetchMemberPosts uses the same version
     * query without the slash.
     */
    fun fetchPostDetail(postId: String) {
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/posts/%s/?version=3",
            apiBaseUrl,
            userUtility.memberId,
            postId
        )
        sendGet(url, true)
    }

    fun fetchPostComments(postId: String) {
        val url = String.format(
            "$apiBaseUrl" + "apis/cellar-mgts/members/%s/posts/%s/comments",
            userUtility.memberId,
            postId
        )
        sendGet(url, true)
    }

    /**
     * The comment id becomes the last path segment. The body is the bare source and device form.
     */
    fun deletePostComment(postId: String, commentId: String) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "$apiBaseUrl" + "apis/cellar-mgts/members/%s/posts/%s/comments/%s",
            userUtility.memberId,
            postId,
            commentId
        )
        sendDelete(url, params, true)
    }

    fun fetchPostLikes(postId: String) {
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/posts/%s/likes",
            apiBaseUrl,
            userUtility.memberId,
            postId
        )
        sendGet(url, true)
    }

    fun fetchMemberPosts() {
        val url = String.format(
            "$apiBaseUrl" + "apis/cellar-mgts/members/%s/posts?version=3",
            userUtility.memberId
        )
        sendGet(url, true)
    }

    /**
     * likePost and unlikePost target the same likes URL and differ only in the method: POST here,
     * DELETE in unlikePost.
     */
    fun likePost(postId: String) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/posts/%s/likes",
            apiBaseUrl,
            userUtility.memberId,
            postId
        )
        sendPost(url, params, true)
    }

    fun unlikePost(postId: String) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/posts/%s/likes",
            apiBaseUrl,
            userUtility.memberId,
            postId
        )
        sendDelete(url, params, true)
    }

    /**
     * The comment text goes out as the form field content, next to source and device.
     */
    fun addPostComment(postId: String, comment: String) {
        val params = newParamsBuilder()
            .add("content", comment)
            .build()
        val url = String.format(
            "$apiBaseUrl" + "apis/cellar-mgts/members/%s/posts/%s/comments",
            userUtility.memberId,
            postId
        )
        sendPost(url, params, true)
    }

    fun fetchMemberStatus() {
        val url = String.format(
            "%sapis/users/members/%s/status",
            apiBaseUrl, userUtility.memberId
        )
        sendGet(url, true)
    }

    /**
     * The body is the JSON
     * {"type":"rating","platform":"Android","isReminded":isNeverRemind,"isActed":isNeverRate},
     * sent as a PATCH to the same status URL that fetchMemberStatus reads.
     */
    fun updateRatingStatus(isNeverRemind: Boolean, isNeverRate: Boolean) {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBodyJson = JSONObject().apply {
            put("type", "rating")
            put("platform", "Android")
            put("isReminded", isNeverRemind)
            put("isActed", isNeverRate)
        }.toString()
        val requestBody = requestBodyJson.toRequestBody(mediaType)
        val url = String.format(
            "%sapis/users/members/%s/status",
            apiBaseUrl, userUtility.memberId
        )
        sendPatch(url, requestBody, true)
    }

    /**
     * This differs from fetchAcceptedFollowers only in the query, status=0 here against status=1
     * there.
     */
    fun fetchFollowers() {
        val url = String.format(
            "%sapis/users/members/%s/followers?status=0",
            apiBaseUrl, userUtility.memberId
        )
        sendGet(url, true)
    }

    fun fetchAcceptedFollowers() {
        val url = String.format(
            "%sapis/users/members/%s/followers?status=1",
            apiBaseUrl, userUtility.memberId
        )
        sendGet(url, true)
    }

    fun fetchFollowings() {
        val url = String.format("%sapis/users/members/%s/followings", apiBaseUrl, userUtility.memberId)
        sendGet(url, true)
    }

    /**
     * The call is unauthenticated, so it runs with no signed-in user and carries only the
     * User-Agent header.
     */
    fun fetchCampaigns() {
        val url = String.format("%sapis/campaigns", apiBaseUrl)
        sendGet(url, false)
    }


    /**
     * A blank vintage is sent as "NV". Example: "" or "  " gives NV, and "2015" stays 2015. A null
     * id becomes "". quantity and volume are fixed at 1 and 750.
     */
    fun addGlobalWineToCellar(showGlobalWine: GlobalWine, vintage: String) {
        val params = newParamsBuilder()
            .add("action", "enjoy_now")
            .add("globalWineId", if (showGlobalWine.id != null) "" + showGlobalWine.id else "")
            .add("globalWineSha", showGlobalWine.getWineSha())
            .add("name", showGlobalWine.name)
            .add("quantity", "1")
            .add("memberWineImageUrl", showGlobalWine.imageUrl)
            .add("vintage", if (vintage.isBlank()) "NV" else vintage)
            .add("volume", "750")
            .add("color", showGlobalWine.color)
            .add("style", showGlobalWine.style)
            .add("countryCode", showGlobalWine.countryCode)
            .add("winery", showGlobalWine.wineryName)
            .add("grape", showGlobalWine.getGrape())
            .add("smallestRegionName", if (showGlobalWine.region == null) "" else showGlobalWine.region.smallestRegionName)
            .build()
        // This POST target, the member's wines collection, is shared by every add and save method
        // below.
        val url =
            String.format("%sapis/cellar-mgts/members/%s/wines", apiBaseUrl, userUtility.memberId)
        sendPost(url, params, true)
    }

    /**
     * cwWineId!! throws before any request when the wine has no catalogue id. The vintage
     * parameter is sent exactly as given, with no NV fallback.
     */
    fun enjoyMemberWine(memberWine: MemberWine, vintage: String) {
        val params = newParamsBuilder()
            .add("action", "enjoy_now")
            .add("cwWineId", "" + memberWine.cwWineId!!)
            .add("name", memberWine.cwWineName)
            .add("quantity", "1")
            .add("vintage", vintage)
            .add("volume", "750")
            .add("cwWineImageUrl", memberWine.imageUrl)
            .add("color", memberWine.color)
            .add("countryCode", memberWine.countryCode)
            .add("winery", memberWine.wineryName)
            .add("grape", memberWine.grapeName)
            .add("smallestRegionName", memberWine.smallestRegionName)
            .build()
        val url =
            String.format("%sapis/cellar-mgts/members/%s/wines", apiBaseUrl, userUtility.memberId)
        sendPost(url, params, true)
    }

    /**
     * The wine name is a localized string resource, so context must be non-null here. The vintage
     * is fixed at NV and the quantity at 1.
     */
    fun addEnjoyWineToCellar(wineImage: String) {
        val params = newParamsBuilder()
            .add("action", "enjoy_now")
            .add("name", context!!.getString(R.string.k_T4_0_Navigation_Bar_allmywine))
            .add("memberWineImageUrl", wineImage)
            .add("vintage", "NV")
            .add("quantity", "1")
            .add("volume", "750")
            .build()
        val url =
            String.format("%sapis/cellar-mgts/members/%s/wines", apiBaseUrl, userUtility.memberId)
        sendPost(url, params, true)
    }


    fun addFollower(member: Member) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/users/members/%s/followers/%s",
            apiBaseUrl,
            userUtility.memberId,
            member.id.toString()
        )
        sendDelete(url, params, true)
    }

    /**
     * member.id is formatted with toString into the path, under the current member's followers.
     */
    fun removeFollower(member: Member) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/users/members/%s/followers/%s",
            apiBaseUrl,
            userUtility.memberId,
            member.id.toString()
        )
        sendDelete(url, params, true)
    }

    fun unfollowMember(member: Member) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/users/members/%s/followings/%s",
            apiBaseUrl,
            userUtility.memberId,
            member.id.toString()
        )
        sendDelete(url, params, true)
    }

    /**
     * This is a PATCH on the follower path with only source and device in the body. Which state
     * change it triggers is decided by the server.
     */
    fun updateFollowerStatus(member: Member) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/users/members/%s/followers/%s",
            apiBaseUrl,
            userUtility.memberId,
            member.id.toString()
        )
        sendPatch(url, params, true)
    }

    /**
     * followMember and unfollowMember share the followings/{id} URL: POST follows and DELETE
     * unfollows.
     */
    fun followMember(member: Member) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/users/members/%s/followings/%s",
            apiBaseUrl,
            userUtility.memberId,
            member.id.toString()
        )
        sendPost(url, params, true)
    }

    /**
     * memberId is spliced into the format pattern itself. A % in it would be read by String.format
     * as a conversion, and a null memberId becomes the text null.
     */
    fun fetchMemberProfile(memberId: String?) {
        val url = String.format(
            "%sapis/users/members/" + memberId + "?viewerMemberId=%s",
            apiBaseUrl,
            userUtility.memberId
        )
        sendGet(url, true)
    }

    fun fetchMemberFollowings(memberId: String) {
        val url = String.format(
            "%sapis/users/members/" + memberId + "/followings?viewerMemberId=%s",
            apiBaseUrl,
            userUtility.memberId
        )
        sendGet(url, true)
    }

    fun fetchMemberFollowers(memberId: String) {
        val url = String.format(
            "%sapis/users/members/" + memberId + "/followers?status=1&viewerMemberId=%s",
            apiBaseUrl,
            userUtility.memberId
        )
        sendGet(url, true)
    }

    /**
     * Only non-blank fields are added, so a Member whose fields are all blank produces a PUT
     * carrying just source and device. The birthday is sent under the key birth.
     */
    fun updateMemberInfo(member: Member) {
        val params = newParamsBuilder()
        if (!member.name.isNullOrBlank()) {
            params.add("name", member.name!!)
        }
        if (!member.imageUrl.isNullOrBlank()) {
            params.add("imageUrl", member.imageUrl!!)
        }
        if (!member.currency.isNullOrBlank()) {
            params.add("currency", member.currency!!)
        }

        if (!member.language.isNullOrBlank()) {
            params.add("language", member.language!!)
        }
        if (!member.realName.isNullOrBlank()) {
            params.add("realName", member.realName!!)
        }
        if (!member.birthday.isNullOrBlank()) {
            params.add("birth", member.birthday!!)
        }
        if (!member.phone.isNullOrBlank()) {
            params.add("phone", member.phone!!)
        }
        if (!member.locationCountryCode.isNullOrBlank()) {
            params.add("locationCountryCode", member.locationCountryCode!!)
        }
        val formBody = params.build()
        // The target is members/{Firebase uid}, the same resource fetchMemberInfo reads.
        val url = "$apiBaseUrl" + "apis/users/members/" + firebaseUid
        sendPut(url, formBody, true)
    }

    /**
     * The PUT carries the language tag plus any other fields a freshly constructed Member already
     * holds as non-blank.
     */
    fun updateMemberLanguage() {
        val member = Member()
        member.language = LanguageHelper(context).languageTag
        updateMemberInfo(member)
    }

    /**
     * true maps to the public constant and false to the private one. The PUT goes to the same
     * members/{uid} resource as updateMemberInfo.
     */
    fun updateSocialStatus(checked: Boolean) {
        var socialStatus = ""
        if (checked) {
            socialStatus = HttpConstants.SOCIAL_STATUS_PUBLIC
        } else {
            socialStatus = HttpConstants.SOCIAL_STATUS_PRIVATE
        }
        val params = newParamsBuilder()
            .add("socialStatus", socialStatus)
            .build()
        val url = "$apiBaseUrl" + "apis/users/members/" + firebaseUid
        sendPut(url, params, true)
    }

    /**
     * All fields of the edit form are sent as a PATCH on the member wine, including ones the user
     * left unchanged.
     */
    fun updateMemberWine(data: EditMemberWineActivity.WineFormData) {
        val body = newParamsBuilder()
            .add("name", data.name)
            .add("style", data.wineType)
            .add("color", data.wineColor)
            .add("countryCode", data.countryCode)
            .add("countryName", data.country)
            .add("grape", data.grapeType)
            .add("vintage", data.vintage)
            .add("smallestRegionName", data.region)
            .add("memberWineImageUrl", data.imageUrl)
            .add("winery", data.winery)
            .build()
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/wines/%s",
            apiBaseUrl,
            userUtility.memberId,
            data.memberWineId
        )
        sendPatch(url, body, true)
    }


    /**
     * actionDate is stamped here with the device clock rather than taken from data. cwWineId!!
     * throws before sending when it is null.
     */
    fun updateMemberWineAction(data: WineActionData, memberWineData: MemberWine) {
        val builder = newParamsBuilder()
            .add("vintage", memberWineData.vintage)
            .add("cwWineId", "" + memberWineData.cwWineId!!)
            .add("volume", memberWineData.volume)
            .add("actionDate", getCurrentTimestamp())
            .add("quantity", "" + data.title)
            .add("unitCostUsd", data.pricePerUnit)
            .add("unitCostRaw", data.price)
            .add("currencyRaw", data.volume)
            .add("action", data.operation)
            .add("note", data.wineType)

        val body = builder.build()

        val url = String.format(
            "%sapis/cellar-mgts/members/%s/wines/%s",
            apiBaseUrl,
            userUtility.memberId,
            memberWineData.memberWineId
        )
        // This is a PUT on the individual member wine. With no signed-in user nothing is sent at
        // all.
        sendPut(url, body, true)
    }

    //保存收藏
    fun addWineAction(data: WineActionData) {
        // The POST goes to the member's wines collection. Unlike the three ...Action methods
        // further down, no learning record follows, whatever isFavorite holds.
        val builder = newParamsBuilder()
            .add("cellarId", data.appellation)
            .add("vintage", data.cellarId)
            .add("name", data.comment)
            .add("action", data.operation)
            .add("quantity", data.title)
            .add("unitCostUsd", data.pricePerUnit)
            .add("unitCostRaw", data.price)
            .add("currencyRaw", data.volume)
            .add("memberWineImageUrl", data.imageUrl)
            .add("actionDate", data.bottleSize)
            .add("notes", data.wineType)
            .add("style", data.origin)
            .add("volume", data.score)
            .add("color", data.country)
            .add("countryName", data.wineName)
            .add("winery", data.region)
            .add("grape", data.label)
            .add("smallestRegionName", data.producer)
        val body = builder.build()

        val url =
            String.format("%sapis/cellar-mgts/members/%s/wines", apiBaseUrl, userUtility.memberId)
        sendPost(url, body, true)
    }

    /**
     * cellarId, cwWineId and quantity are each forced with !!, so a null in any of them throws
     * before a request is built. The DELETE carries the form body, and action is fixed to delete.
     */
    fun deleteMemberWine(memberWine: MemberWine) {
        val builder = newParamsBuilder()
            .add("cellarId", "" + memberWine.cellarId!!)
            .add("cwWineId", "" + memberWine.cwWineId!!)
            .add("volume", memberWine.volume)
            .add("vintage", memberWine.vintage)
            .add("action", "delete")
            .add("quantity", "" + memberWine.quantity!!)
            .add("actionDate", getCurrentTimestamp())

        val body = builder.build()

        val url = String.format(
            "%sapis/cellar-mgts/members/%s/wines/%s",
            apiBaseUrl,
            userUtility.memberId,
            memberWine.memberWineId
        )
        sendDelete(url, body, true)
    }

    /**
     * The source cellar comes from data.reviewDate and the path's wine segment from
     * data.thumbnail, the same pairing moveMemberWine uses.
     */
    fun deleteMemberWineFromCellar(data: WineActionData, memberWineData: MemberWine) {
        val builder = newParamsBuilder()
            .add("cellarId", data.reviewDate)
            .add("cwWineId", "" + memberWineData.cwWineId!!)
            .add("volume", memberWineData.volume)
            .add("vintage", memberWineData.vintage)
            .add("action", data.operation)
            .add("quantity", data.title)
            .add("actionDate", data.bottleSize)
            .add("note", data.wineType)

        val body = builder.build()

        val url = String.format(
            "%sapis/cellar-mgts/members/%s/wines/%s",
            apiBaseUrl,
            userUtility.memberId,
            data.thumbnail
        )
        sendDelete(url, body, true)
    }


    /**
     * This posts to record_activity, the endpoint recordActivity also uses, with extra matching
     * fields. Booleans become "true" or "false", and the member is identified by Firebase uid.
     */
    fun recordMatching(
        wine_id: String, matching: Boolean, image_url: String, vintage: String,
        score: String, version: String, type: String
    ) {
        val formBody = newParamsBuilder()
            .add("member_id", firebaseUid)
            .add("wine_id", wine_id)
            .add("matching", "" + matching)
            .add("image_url", image_url)
            .add("vintage", vintage)
            .add("score", "" + score)
            .add("version", version)
            .add("type", type)
            .build()
        val url = "$apiBaseUrl" + "record_activity"
        sendPost(url, formBody, true)
    }

    /**
     * globalWine.id!! throws before sending. A null region is sent as an empty smallestRegionName.
     */
    fun addGlobalWineAction(data: WineActionData, globalWine: GlobalWine) {
        val builder = newParamsBuilder()
            .add("globalWineId", "" + globalWine.id!!)
            .add("action", data.operation)
            .add("name", data.comment)
            .add("vintage", data.cellarId)
            .add("quantity", data.title)
            .add("unitCostUsd", data.pricePerUnit)
            .add("unitCostRaw", data.price)
            .add("currencyRaw", data.volume)
            .add("actionDate", data.bottleSize)
            .add("memberWineImageUrl", data.imageUrl)
            .add("notes", data.wineType)
            .add("globalWineSha", globalWine.wineSha)
            .add("volume", data.score)
            .add("color", globalWine.color)
            .add("countryCode", globalWine.countryCode)
            .add("winery", globalWine.wineryName)
            .add("grape", globalWine.grape)
            .add("smallestRegionName", if (globalWine.region == null) "" else globalWine.region.smallestRegionName)

        val body = builder.build()

        val url =
            String.format("%sapis/cellar-mgts/members/%s/wines", apiBaseUrl, userUtility.memberId)
        sendPost(url, body, true)

        //上传图片
        if (data.isFavorite) {
            // The learning record is fired right after the POST is enqueued, so it does not wait
            // for, or depend on, the cellar request succeeding.
            WineRecognitionClient.sendLearningRecord(data.wineSha, data.cellarId, data.imageUrl, data.comment)
        }
    }

    /**
     * Unlike addGlobalWineAction, region!! throws when the global wine has no region, and it does
     * so before any request or learning record.
     */
    fun saveGlobalWineAction(data: WineActionData, globalWine: GlobalWine) {
        val builder = newParamsBuilder()
            .add("cellarId", data.appellation)
            .add("vintage", data.cellarId)
            .add("name", globalWine.name)
            .add("action", data.operation)
            .add("quantity", data.title)
            .add("unitCostUsd", data.pricePerUnit)
            .add("unitCostRaw", data.price)
            .add("currencyRaw", data.volume)
            .add("memberWineImageUrl", data.imageUrl)
            .add("actionDate", data.bottleSize)
            .add("note", data.wineType)
            .add("volume", data.score)
            .add("globalWineId", "" + globalWine.id!!)
            .add("color", globalWine.color)
            .add("style", globalWine.style)
            .add("countryCode", globalWine.countryCode)
            .add("winery", globalWine.wineryName)
            .add("grape", globalWine.grape)
            .add("globalWineSha", globalWine.wineSha)
            .add("smallestRegionName", globalWine.region!!.smallestRegionName)

        val body = builder.build()

        val url =
            String.format("%sapis/cellar-mgts/members/%s/wines", apiBaseUrl, userUtility.memberId)
        sendPost(url, body, true)

        //上传图片
        if (data.isFavorite) {
            WineRecognitionClient.sendLearningRecord(data.wineSha, data.cellarId, data.imageUrl, data.comment)
        }
    }

    /**
     * Descriptive wine fields come from memberWineData and the action fields from data. No value
     * here is forced with !!.
     */
    fun saveMemberWineAction(data: WineActionData, memberWineData: MemberWine) {
        val builder = newParamsBuilder()
            .add("cellarId", data.appellation)
            .add("vintage", data.cellarId)
            .add("action", data.operation)
            .add("quantity", data.title)
            .add("unitCostUsd", data.pricePerUnit)
            .add("unitCostRaw", data.price)
            .add("currencyRaw", data.volume)
            .add("memberWineImageUrl", data.imageUrl)
            .add("actionDate", data.bottleSize)
            .add("note", data.wineType)
            .add("volume", data.score)
            .add("globalWineSha", memberWineData.globalWineSha)
            .add("name", memberWineData.cwWineName)
            .add("color", memberWineData.color)
            .add("style", memberWineData.style)
            .add("countryCode", memberWineData.countryCode)
            .add("winery", memberWineData.wineryName)
            .add("grape", memberWineData.grapeName)
            .add("smallestRegionName", memberWineData.smallestRegionName)

        val body = builder.build()

        val url =
            String.format("%sapis/cellar-mgts/members/%s/wines", apiBaseUrl, userUtility.memberId)
        sendPost(url, body, true)

        //上传图片
        if (data.isFavorite) {
            WineRecognitionClient.sendLearningRecord(data.wineSha, data.cellarId, data.imageUrl, data.comment)
        }
    }


    /**
     * Each rating is sent as its decimal text. Example: 4 gives "4". The call is a PATCH on the
     * wine's tastings sub-resource.
     */
    fun postWineTasting(
        wineId: String,
        ratingTannin: Int,
        ratingAcidity: Int,
        ratingSweetness: Int,
        ratingAlcohol: Int,
        ratingBody: Int,
        ratingLengthAndFinish: Int,
        comment: String
    ) {
        val formBody = newParamsBuilder()
            .add("tannin", "" + ratingTannin)
            .add("acidity", "" + ratingAcidity)
            .add("sweetness", "" + ratingSweetness)
            .add("alcohol", "" + ratingAlcohol)
            .add("body", "" + ratingBody)
            .add("lengthAndFinish", "" + ratingLengthAndFinish)
            .add("comment", comment)
            .build()
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/wines/%s/tastings",
            apiBaseUrl,
            userUtility.memberId,
            wineId
        )
        sendPatch(url, formBody, true)
    }

    /**
     * A null note sends only the comment. A non-null note needs all six ratings non-null, because
     * each one is forced with !!.
     */
    fun postWineTastingNote(wineId: String, note: WineTastingNote?, comment: String) {
        val formBody = if (note == null) {
            newParamsBuilder()
                .add("comment", comment)
                .build()
        } else {
            newParamsBuilder()
                .add("tannin", "" + note.tannin!!)
                .add("acidity", "" + note.acidity!!)
                .add("sweetness", "" + note.sweetness!!)
                .add("alcohol", "" + note.alcohol!!)
                .add("body", "" + note.body!!)
                .add("lengthAndFinish", "" + note.lengthAndFinish!!)
                .add("comment", comment)
                .build()
        }
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/wines/%s/tastings",
            apiBaseUrl,
            userUtility.memberId,
            wineId
        )
        sendPatch(url, formBody, true)
    }

    /**
     * Gson serializes the whole TastingPostData as the JSON body. A null argument produces the
     * literal body null.
     */
    fun createTastingPost(createTastingPostData: TastingPostData?) {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBodyJson = Gson().toJson(createTastingPostData)
        val requestBody = requestBodyJson.toRequestBody(mediaType)

        val url = String.format(
            "$apiBaseUrl" + "apis/cellar-mgts/members/%s/posts",
            userUtility.memberId
        )
        sendPost(url, requestBody, true)
    }


    /**
     * This uses the same Gson body as createTastingPost, sent as a PATCH to the existing post.
     */
    fun updateTastingPost(createTastingPostData: TastingPostData?, postId: String) {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBodyJson = Gson().toJson(createTastingPostData)
        val requestBody = requestBodyJson.toRequestBody(mediaType)

        val url = String.format(
            "$apiBaseUrl" + "apis/cellar-mgts/members/%s/posts/%s",
            userUtility.memberId,
            postId
        )
        sendPatch(url, requestBody, true)
    }


    /**
     * A null image URL is sent as an empty string, so the field is always present in the PATCH.
     */
    fun updateCellar(
        cellarId: String,
        cellrName: String,
        address: String,
        phone: String,
        cellarImageUrl: String?
    ) {
        val formBody = newParamsBuilder()
            .add("cellarName", cellrName)
            .add("cellarAddress", address)
            .add("cellarPhone", phone)
            .add("cellarImageUrl", cellarImageUrl ?: "")
            .build()
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/cellars/%s",
            apiBaseUrl,
            userUtility.memberId,
            cellarId
        )
        sendPatch(url, formBody, true)
    }

    /**
     * The fields are the same as in updateCellar, posted to the cellars collection, which creates
     * the cellar rather than addressing one by id.
     */
    fun createCellar(
        name: String,
        address: String,
        phone: String,
        cellarImageUrl: String?
    ) {
        val formBody = newParamsBuilder()
            .add("cellarName", name)
            .add("cellarAddress", address)
            .add("cellarPhone", phone)
            .add("cellarImageUrl", cellarImageUrl ?: "")
            .build()
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/cellars",
            apiBaseUrl,
            userUtility.memberId
        )
        sendPost(url, formBody, true)
    }

    /**
     * The DELETE body carries only the shared source and device fields.
     */
    fun deleteCellar(cellarId: String) {
        val formBody = newParamsBuilder()
            .build()
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/cellars/%s",
            apiBaseUrl,
            userUtility.memberId,
            cellarId
        )
        sendDelete(url, formBody, true)
    }

    /**
     * Every form request starts with source=Android and device=Android. FormBody keeps insertion
     * order and allows repeated keys, so fields added later never replace these two.
     */
    private fun newParamsBuilder(): FormBody.Builder {
        return FormBody.Builder()
            .add("source", "Android")
            .add("device", "Android")
    }

    /**
     * The text has 19 characters on a 24-hour clock in the device's default time zone, with no
     * zone offset. Locale.US keeps the digits ASCII whatever the device language.
     */
    private fun getCurrentTimestamp(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val date = Date()
        return dateFormat.format(date)
    }


    fun fetchMemberSuggestions() {
        val url = String.format(
            "%sapis/users/members/suggestion/?viewerMemberId=%s",
            apiBaseUrl, userUtility.memberId
        )
        sendGet(url, true)
    }


    /**
     * This posts to the form endpoint get_cellar_list with member_id set to the Firebase uid.
     * fetchCellars reads cellars through the REST path instead.
     */
    fun fetchCellarList() {
        val formBody = newParamsBuilder()
            .add("member_id", firebaseUid)
            .build()
        val url = apiBaseUrl + "get_cellar_list"
        sendPost(url, formBody, true)
    }


    /**
     * The target is the cw-wines path keyed by cwWineId. A null id would be formatted as the text
     * null.
     */
    fun deleteCwWine(memberWine: MemberWine) {
        val formBody = newParamsBuilder()
            .add("note", "")
            .add("actionDate", getCurrentTimestamp())
            .build()
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/cw-wines/%s",
            apiBaseUrl,
            userUtility.memberId,
            memberWine.cwWineId
        )
        sendDelete(url, formBody, true)
    }

    /**
     * 日志记录接口
     */
    fun logMemberActivity() {
        // Three branches build nearly the same form. Only the branch with a known location adds
        // latitude and longitude, and each branch posts to apis/logs/member-activities.
        var builder: FormBody.Builder
        // 0 is PackageManager.PERMISSION_GRANTED, so either fine or coarse location permission is
        // enough.
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == 0 || ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == 0
        ) {
            val locationManager =
                context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // This returns the network provider's cached fix, or null. No fresh location is
            // requested, so the coordinates can be stale or missing.
            val myLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            try {
                // In this branch a failed package lookup sends nothing. The branch without
                // location permission sends an empty appVersion instead.
                val pinfo = context!!.packageManager.getPackageInfo(context!!.packageName, 0)
                if (myLocation != null) {
                    builder = newParamsBuilder()
                        .add("memberSHA", firebaseUid)
                        .add("latitude", "" + myLocation.latitude)
                        .add("longitude", "" + myLocation.longitude)
                        .add("appVersion", pinfo.versionName!!)
                        .add("country", UserPrefs(context).countryCode)
                        .add("currency", CurrencyHelper.getCurrency())
                        .add("language", LanguageHelper(context).languageTag)
                    val formBody = builder.build()
                    val url = apiBaseUrl + "apis/logs/member-activities"
                    sendPost(url, formBody, true)
                } else {
                    builder = newParamsBuilder()
                        .add("memberSHA", firebaseUid)
                        .add("appVersion", pinfo.versionName!!)
                        .add("country", UserPrefs(context).countryCode)
                        .add("currency", CurrencyHelper.getCurrency())
                        .add("language", LanguageHelper(context).languageTag)
                    val formBody = builder.build()
                    val url = apiBaseUrl + "apis/logs/member-activities"
                    sendPost(url, formBody, true)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

        } else {
            // versionName!! still throws when the package info exists but has no version name.
            var pinfo: PackageInfo? = null
            try {
                val pm = context!!.packageManager
                pinfo = pm.getPackageInfo(context!!.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            builder = newParamsBuilder()
                .add("memberSHA", firebaseUid)
                .add("appVersion", if (pinfo === null) "" else pinfo.versionName!!)
                .add("country", UserPrefs(context).countryCode)
                .add("currency", CurrencyHelper.getCurrency())
                .add("language", LanguageHelper(context).languageTag)
            val formBody = builder.build()
            val url = apiBaseUrl + "apis/logs/member-activities"
            sendPost(url, formBody, true)
        }
    }

    /**
     * 上传用户信息
     */
    fun fetchPushTokenAsync() {
        // AsyncTask.execute runs the token request on a background executor, off the caller's
        // thread.
        AsyncTask.execute { requestFcmToken() }
    }

    private fun requestFcmToken() {
        // The answer is handled off the main thread too: adId blocks, and Play services refuses
        // to answer it on the main thread.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(AsyncTask.THREAD_POOL_EXECUTOR) { task ->
            if (!task.isSuccessful) {
                task.getException()

                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            // currentUser must be non-null here, because image_url dereferences it with !!. name
            // and email fall back to "".
            val formBody = newParamsBuilder()
                .add("member_id", firebaseUid)
                .add("device_id", adId)
                .add("push_token", if (TextUtils.isEmpty(token)) "" else token)
                .add("name", currentUser?.displayName ?: "")
                .add("email", currentUser?.email ?: "")
                .add("currency", CurrencyHelper.getCurrency())
                .add("language", LanguageHelper(context).languageTag)
                .add("image_url", if (currentUser!!.photoUrl == null) "" else currentUser!!.photoUrl!!.toString())
                .build()
            // The member registration form is posted to the members collection, which is also the
            // request refreshServerUrl triggers to learn the current server.
            val url: String = apiBaseUrl + "apis/users/members"
            sendPost(url, formBody, true)
        }
    }

    /**
     * Token refreshes are handed to a background executor because updatePushToken reads adId.
     */
    fun onNewPushToken(refreshedToken: String) {
        AsyncTask.execute { updatePushToken(refreshedToken) }
    }

    private fun updatePushToken(refreshedToken: String) {
        val formBody = newParamsBuilder()
            .add("deviceId", adId)
            .add("pushToken", refreshedToken)
            .build()
        // authRequired defaults to false here, so the token update carries no Authorization header
        // and does not need a signed-in user.
        sendPost(apiBaseUrl +"apis/push-tokens", formBody)
    }

    /**
     * 用户推荐
     */

    fun logReferralInstall(referralCode: String) {
        // This is unauthenticated and has no member_id, so it can be logged before any sign-in.
        // logReferralRegister adds both.
        val formBody = newParamsBuilder()
            .add("type", HttpConstants.REFERRAL_INSTALL)
            .add("referral_code", referralCode)
            .build()
        val url = apiBaseUrl + "apis/referral/logs"
        sendPost(url, formBody)
    }

    fun logReferralRegister(referralCode: String) {
        val formBody = newParamsBuilder()
            .add("member_id", firebaseUid)
            .add("type", HttpConstants.REFERRAL_REGISTER)
            .add("referral_code", referralCode)
            .build()
        val url = apiBaseUrl + "apis/referral/logs"
        sendPost(url, formBody, true)
    }


    /**
     * This posts to the form endpoint get_vintage_info with three plain fields. The vendor is part
     * of the lookup.
     */
    fun fetchVintageInfo(wineId: String, vendorId: String, vintage: String) {
        val formBody = newParamsBuilder()
            .add("wine_id", wineId)
            .add("vintage", vintage)
            .add("vendor_id", vendorId)
            .build()
        val url = apiBaseUrl + "get_vintage_info"
        sendPost(url, formBody, true)
    }


    /**
     * cellarId is the source cellar and destinationCellarId the target. The PUT path ends in
     * data.thumbnail, as in deleteMemberWineFromCellar.
     */
    fun moveMemberWine(data: WineActionData, memberWineData: MemberWine) {
        val builder = newParamsBuilder()
            .add("cellarId", data.reviewDate)
            .add("destinationCellarId", data.wineCode)
            .add("vintage", memberWineData.vintage)
            .add("cwWineId", "" + memberWineData.cwWineId!!)
            .add("volume", memberWineData.volume)
            .add("quantity", "" + data.title)
            .add("actionDate", data.bottleSize)
            .add("action", data.operation)
            .add("note", data.wineType)

        val body = builder.build()

        val url = String.format(
            "%sapis/cellar-mgts/members/%s/wines/%s",
            apiBaseUrl,
            userUtility.memberId,
            data.thumbnail
        )
        sendPut(url, body, true)
    }


    /**
     * 获取顾客更新的收藏
     */
    fun fetchMemberWines() {
        // This lists the signed-in member's wines. fetchMemberWine appends a single member wine id
        // to the same path.
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/wines",
            apiBaseUrl,
            userUtility.memberId
        )
        sendGet(url, true)
    }


    fun fetchMemberWine(memberWineId: String) {
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/wines/%s",
            apiBaseUrl,
            userUtility.memberId,
            memberWineId
        )
        sendGet(url, true)
    }

    /**
     * 获取顾客cellar
     */
    fun fetchCellars() {
        // This is the REST read of the member's cellars. createCellar, updateCellar and
        // deleteCellar write through the same collection path.
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/cellars",
            apiBaseUrl,
            userUtility.memberId
        )
        sendGet(url, true)
    }


    /**
     * 获取顾客cellar物流信息
     */
    fun fetchShippingLists() {
        // The shipping lists are read per member. fetchShippingInfo instead posts to the form
        // endpoint get_member_shipping_info_lists.
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/shipping-lists",
            apiBaseUrl,
            userUtility.memberId
        )
        sendGet(url, true)
    }

    fun fetchFoodPairings() {
        val url = "$apiBaseUrl" + "apis/foodpairings"
        sendGet(url, true)
    }

    /**
     * The language tag is placed into the query unencoded. Tags such as en-US contain only
     * characters that are safe in a URL.
     */
    fun fetchAromas() {
        val url = String.format("%sapis/aromas?language=%s", apiBaseUrl, LanguageHelper(context).languageTag)
        sendGet(url, true)
    }

    fun fetchConstants() {
        val url = "$apiBaseUrl" + "apis/constants"
        sendGet(url, true)
    }

    fun fetchShippingInfo() {
        val formBody = newParamsBuilder()
            .add("member_id", firebaseUid)
            .build()
        val url = apiBaseUrl + "get_member_shipping_info_lists"
        sendPost(url, formBody, true)
    }

    fun fetchNotifications() {
        val url = String.format(
            "%sapis/users/members/%s/notifications",
            apiBaseUrl,
            userUtility.memberId
        )
        sendGet(url, true)
    }

    fun fetchActivities() {
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/activities",
            apiBaseUrl,
            userUtility.memberId
        )
        sendGet(url, true)
    }

    fun fetchActivity(activityId: String) {
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/activities/%s",
            apiBaseUrl,
            userUtility.memberId,
            activityId
        )
        sendGet(url, true)
    }

    /**
     * Only activity.id from the joined record is used, and it becomes the last path segment of the
     * DELETE.
     */
    fun hideActivity(memberWineData: ActivityWithWine) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/activities/%s",
            apiBaseUrl,
            userUtility.memberId,
            memberWineData.activity.id
        )
        sendDelete(url, params, true)
    }


    /**
     * The notification id is formatted in decimal. Example: 42 gives notifications/42. The PUT
     * carries only source and device.
     */
    fun markNotificationRead(id: Int) {
        var builder = newParamsBuilder()
        val url = String.format(
            "%sapis/users/members/%s/notifications/%s",
            apiBaseUrl,
            userUtility.memberId,
            id.toString()
        )
        sendPut(url, builder.build(), true)
    }


    /**
     * Fields are posted to submit_shipping_code, with the member identified by Firebase uid.
     */
    fun submitShippingCode(
        vendorId: String,
        cellarId: String,
        shippingCode: String,
        note: String
    ) {
        val formBody = newParamsBuilder()
            .add("member_id", firebaseUid)
            .add("vendor_id", vendorId)
            .add("cellar_id", cellarId)
            .add("shipping_code", shippingCode)
            .add("note", note)
            .build()
        val url = apiBaseUrl + "submit_shipping_code"
        sendPost(url, formBody, true)
    }

    /**
     * 记录顾客行为
     */
    fun recordActivity(wine_id: String, type: String) {
        // This posts to the same record_activity endpoint as recordMatching, with only the member,
        // the wine and the type.
        val formBody = newParamsBuilder()
            .add("member_id", firebaseUid)
            .add("wine_id", wine_id)
            .add("type", type)
            .build()
        val url = apiBaseUrl + "record_activity"
        sendPost(url, formBody, true)
    }

    fun bindExpressShippingCode(vendorID: String, shippingCode: String) {
        val formBody = newParamsBuilder()
            .add("member_id", firebaseUid)
            .add("vendor_id", vendorID)
            .add("shipping_code", shippingCode)
            .build()
        val url = apiBaseUrl + "express_shipping_code"
        sendPost(url, formBody, true)
    }

    fun bindShippingCode(shippingCode: String) {
        val formBody = newParamsBuilder()
            .add("member_id", firebaseUid)
            .add("shipping_code", shippingCode)
            .build()
        val url = apiBaseUrl + "bind_shipping_code"
        sendPost(url, formBody, true)
    }

    /**
     * The quantity is fixed at 1. The PATCH path uses the Firebase uid rather than
     * UserPrefs.memberId.
     */
    fun addToCart(commodityId: String, vendorId: String) {
        val params = newParamsBuilder()
            .add("commodityId", commodityId)
            .add("quantity", "1")
            .add("vendorId", vendorId)
            .build()
        val url = String.format("%sapis/markets/members/%s/carts", apiBaseUrl, firebaseUid)
        sendPatch(url, params, true)
    }


    /**
     * 上传用户名片
     */

    fun uploadIdCard(imgFile: File) {
        // The file is sent unchanged as part file with the name IDCard.jpg. Because it goes
        // through sendPost, this upload gets the User-Agent header that sendMultipart leaves out.
        var idBody =
            MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "IDCard.jpg", imgFile.asRequestBody("image/jpg".toMediaType()))
                .build()
        var url = String.format("%sapis/markets/members/%s/id-cards", apiBaseUrl, firebaseUid)
        sendPost(url, idBody, true)
    }

    fun uploadIdCardCompressed(
        imgFile: File
    ) {
        // The image is decoded with its orientation applied and re-saved into the cache, and that
        // copy is uploaded. context must be an Activity, because the cast throws for any other
        // Context.
        val bmp = BitmapOrientation.decodeOriented(imgFile.absolutePath)
        val activity = context as Activity?
        val compressedFile = PhotoUtil.saveBitmapToCache(activity, bmp, imgFile.name)
        val idBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "IDCard.jpg", compressedFile.asRequestBody("image/jpg".toMediaType()))
            .build()
        // The compressed upload goes to apis/images, not to the id-cards path used by
        // uploadIdCard.
        val url = String.format("%sapis/images", apiBaseUrl, firebaseUid)
        sendMultipart(url, idBody, true)
    }


    /**
     * This is the same multipart part as uploadIdCard, sent uncompressed to apis/images.
     */
    fun uploadImage(imgFile: File) {
        var idBody =
            MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "IDCard.jpg", imgFile.asRequestBody("image/jpg".toMediaType()))
                .build()
        var url = String.format("%sapis/images", apiBaseUrl, firebaseUid)
        sendMultipart(url, idBody, true)
    }

    /**
     * Search keywords form a small REST set: DELETE removes one by id, PUT in
     * sendMemberSearchKeyword touches one by id, and POST in addSearchKeyword creates one from
     * text.
     */
    fun deleteSearchKeyword(memberSearchKeyword: WineRecord) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/users/members/%s/search-keywords/%s",
            apiBaseUrl,
            userUtility.memberId,
            memberSearchKeyword.id
        )
        sendDelete(url, params, true)
    }

    fun sendMemberSearchKeyword(memberSearchKeyword: WineRecord) {
        val params = newParamsBuilder().build()
        val url = String.format(
            "%sapis/users/members/%s/search-keywords/%s",
            apiBaseUrl,
            userUtility.memberId,
            memberSearchKeyword.id
        )
        sendPut(url, params, true)
    }

    fun addSearchKeyword(keyword: String) {
        val params = newParamsBuilder()
            .add("keyword", keyword)
            .build()
        val url = String.format(
            "%sapis/users/members/%s/search-keywords",
            apiBaseUrl,
            userUtility.memberId
        )
        sendPost(url, params, true)
    }

    /**
     * postGlobalVintageFollow and unfollowGlobalVintageId share the followings URL and differ by
     * POST versus DELETE.
     */
    fun postGlobalVintageFollow(globalVintageWine: GlobalVintageWine) {
        val params = newParamsBuilder().build()
        val memberId: String = userUtility.memberId
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/global-vintage-wines/%s/followings",
            apiBaseUrl,
            memberId,
            globalVintageWine.id
        )
        sendPost(url, params, true)
    }

    fun unfollowGlobalVintageId(globalVintageWineId: String) {
        val params = newParamsBuilder().build()
        val memberId: String = userUtility.memberId
        val url = String.format(
            "%sapis/cellar-mgts/members/%s/global-vintage-wines/%s/followings",
            apiBaseUrl,
            memberId,
            globalVintageWineId
        )
        sendDelete(url, params, true)
    }

    /**
     * The id is formatted with toString and passed to the string overload.
     */
    fun unfollowGlobalVintage(globalVintageWine: GlobalVintageWine) {
        unfollowGlobalVintageId(globalVintageWine.id.toString())
    }

    fun fetchGlobalVintageFollowers(globalVintageWineId: String) {
        val url = String.format("%sapis/global-vintage-wines/%s/members/followings", apiBaseUrl, globalVintageWineId)
        sendGet(url, true)
    }

    fun fetchMemberFeeds(pageSize: Int, pageIndex: Int, memberId: String) {
        val url = String.format(
            "%sapis/users/members/%s/feeds?limit=%s&cursor=%s",
            apiBaseUrl,
            memberId,
            pageSize,
            pageIndex
        )
        sendGet(url, true)
    }


    fun fetchDiscoverFeed(pageSize: Int, pageIndex: Int) {
        val url = String.format("%sapis/feeds/discover?limit=%s&cursor=%s", apiBaseUrl, pageSize, pageIndex)
        sendGet(url, false)
    }

    /**
     * This fixes the autocomplete size at 5 results.
     */
    fun searchGlobalWine(keyword: String) {
        searchGlobalWineByKeyword(keyword, 5)
    }

    /**
     * The request is a form POST, so the keyword is encoded by FormBody rather than placed in the
     * URL.
     */
    fun searchGlobalWineByKeyword(keyword: String, size: Int) {
        val params = newParamsBuilder()
            .add("keywords", keyword)
            .add("size", size.toString())
            .build()

        val url = String.format("%sapis/autocomplete/global-wine", apiBaseUrl)
        sendPost(url, params, true)
    }

    fun fetchGlobalWine(wineSha: String) {
        val url = String.format("%sapis/global-wines/%s/", apiBaseUrl, wineSha)
        sendGet(url, true)
    }

    fun recognizeWine(bitmap: File?) {
        // A null file returns at once, without any callback.
        if (bitmap == null) return
        var body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", "IDCard.jpg", bitmap.asRequestBody("image/jpg".toMediaType()))
            .build()
        // The recognition URL comes from its own string resource, and context!! throws when
        // context is null.
        var url = context!!.getString(R.string.url_recognition)
        // Like the marketplace pages, the recognition host follows the server setting.
        if (serverUrl != "") url = url.replace(context!!.getString(R.string.url_api_server), serverUrl)
        sendMultipart(url, body, true)
    }

    /**
     * The User-Agent is the WebView default and is added before the token is fetched. The same
     * builder is then finished in the listener.
     */
    private fun sendGet(url: String, authRequired: Boolean) {
        val builder = Request.Builder()
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(context))
        if (authRequired) {
            // Without a signed-in user the method returns here, so no request and no callback
            // happen.
            val user = currentUser ?: return
            // getIdToken(true) forces a token refresh on every authenticated request. When the
            // token task fails, attachTokenAndSendGet sends nothing and reports a failed result
            // with the generic retry message; the other send helpers behave the same.
            user.getIdToken(true)
                .addOnCompleteListener { task -> attachTokenAndSendGet(builder, url, task) }
        } else {
            // Unauthenticated GETs are enqueued at once on the caller's thread, and OkHttp runs
            // them asynchronously.
            builder.url(url).get()
            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        }
    }

    /**
     * authRequired defaults to false, which is what updatePushToken and logReferralInstall rely
     * on. A null body leaves the builder on GET.
     */
    private fun sendPost(url: String, requestBody: RequestBody?, authRequired: Boolean = false) {
        val builder = Request.Builder()
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(context))
        if (authRequired) {
            val user = currentUser ?: return
            // The completion listener has no executor, so it runs on the main thread, and
            // attachTokenAndSendPost enqueues from there.
            user.getIdToken(true)
                .addOnCompleteListener { task -> attachTokenAndSendPost(builder, url, requestBody, task) }
        } else {
            builder.url(url)
            if (requestBody != null) {
                builder.post(requestBody)
            }
            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        }
    }

    // 登录时以 DELETE 发送，未登录时以 PATCH 发送
    private fun sendDelete(url: String, body: RequestBody?, authRequired: Boolean) {
        // In the unauthenticated case a non-null body is sent with PATCH. The token branch
        // switches to DELETE in attachTokenAndSendDelete.
        val builder = Request.Builder()
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(context))
        if (authRequired) {
            val user = currentUser ?: return
            user.getIdToken(true)
                .addOnCompleteListener { task -> attachTokenAndSendDelete(builder, url, body, task) }
        } else {
            builder.url(url)
            // A null body leaves the builder on its default GET method, here and in
            // attachTokenAndSendDelete.
            if (body != null) {
                builder.patch(body)
            }
            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        }
    }

    // 登录时以 PUT 发送，未登录时以 POST 发送
    private fun sendPut(url: String, body: RequestBody?, authRequired: Boolean) {
        // Without auth a non-null body goes out as POST. With auth, attachTokenAndSendPut uses
        // PUT. A null body leaves GET in both cases.
        val builder = Request.Builder()
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(context))
        if (authRequired) {
            val user = currentUser ?: return
            user.getIdToken(true)
                .addOnCompleteListener { task -> attachTokenAndSendPut(builder, url, body, task) }
        } else {
            builder.url(url)
            if (body != null) {
                builder.post(body)
            }
            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        }
    }

    /**
     * Both branches send a non-null body with PATCH, which keeps this helper consistent with and
     * without a token.
     */
    private fun sendPatch(url: String, body: RequestBody?, authRequired: Boolean) {
        val builder = Request.Builder()
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(context))
        if (authRequired) {
            val user = currentUser ?: return
            user.getIdToken(true)
                .addOnCompleteListener { task -> attachTokenAndSendPatch(builder, url, body, task) }
        } else {
            builder.url(url)
            if (body != null) {
                builder.patch(body)
            }
            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        }
    }

    /**
     * Unlike the other helpers, this one never adds a User-Agent header, and its body is required
     * to be non-null.
     */
    private fun sendMultipart(url: String, requestBody: RequestBody, authRequired: Boolean) {
        val requestBuilder = Request.Builder()
        if (authRequired) {
            val user = currentUser ?: return
            user.getIdToken(true)
                .addOnCompleteListener { task -> attachTokenAndSendMultipart(requestBuilder, url, requestBody, task) }
        } else {
            val formBody = requestBuilder.url(url)
                .post(requestBody)
                .build()
            httpClient.newCall(formBody).enqueue(responseCallback)
        }
    }

    //  付费后保存收据
    fun sendGooglePurchase(id: Int, purchase: Purchase) {
        // orderId may be null and is then sent as "". products.first() throws when the purchase
        // lists no product.
        val formBody = newParamsBuilder()
            .add("orderId", purchase.orderId ?: "")
            .add("packageName", purchase.packageName)
            .add("productId", purchase.products.first())
            .add("purchaseTime", purchase.purchaseTime.toString())
            .add("purchaseState", purchase.purchaseState.toString())
            .add("purchaseToken", purchase.purchaseToken)
            .build()
        // id is spliced into the format pattern as plain text, and apiBaseUrl fills the one %s.
        var url = String.format("%sapis/users/members/" + id + "/member-plan/google", apiBaseUrl, userUtility.memberId)
        sendPost(url, formBody, true)
    }

    /**
     * This reports token failures exactly like a network failure: false, an empty response and the
     * generic retry text, posted to the main thread.
     */
    private fun reportTokenFailure() {
        if (callBack != null && context != null) {
            Handler(context!!.mainLooper).post {
                callBack!!.onResult(false, "", context!!.getString(R.string.k_system_error_tryagain))
            }
        }
    }

    private fun attachTokenAndSendPost(builder: Request.Builder, url: String, requestBody: RequestBody?, task: Task<GetTokenResult>) {
        if (task.isSuccessful) {
            // The header holds the raw ID token with no scheme prefix. token!! throws when a
            // successful task returns no token.
            builder.addHeader("Authorization", task.result.token!!)
            builder.url(url)

            if (requestBody != null) {
                builder.post(requestBody)
            }

            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        } else {
            reportTokenFailure()
        }
    }

    /**
     * A non-null body is sent with DELETE, keeping the form fields in the body.
     */
    private fun attachTokenAndSendDelete(builder: Request.Builder, url: String, body: RequestBody?, task: Task<GetTokenResult>) {
        if (task.isSuccessful) {
            builder.addHeader("Authorization", task.result.token!!)
            builder.url(url)
            if (body != null) {
                builder.delete(body)
            }
            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        } else {
            reportTokenFailure()
        }
    }

    private fun attachTokenAndSendGet(builder: Request.Builder, url: String, task: Task<GetTokenResult>) {
        if (task.isSuccessful) {
            builder.addHeader("Authorization", task.result.token!!)
            builder.url(url)
            // get() is set explicitly, because the shared builder carries no method yet.
            builder.get()
            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        } else {
            reportTokenFailure()
        }
    }

    private fun attachTokenAndSendPut(builder: Request.Builder, url: String, body: RequestBody?, task: Task<GetTokenResult>) {
        if (task.isSuccessful) {
            // The authenticated path uses PUT, while the unauthenticated sendPut path uses POST.
            builder.addHeader("Authorization", task.result.token!!)
            builder.url(url)
            if (body != null) {
                builder.put(body)
            }
            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        } else {
            reportTokenFailure()
        }
    }

    private fun attachTokenAndSendPatch(builder: Request.Builder, url: String, body: RequestBody?, task: Task<GetTokenResult>) {
        if (task.isSuccessful) {
            builder.addHeader("Authorization", task.result.token!!)
            builder.url(url)
            if (body != null) {
                builder.patch(body)
            }
            val realRequest = builder.build()
            httpClient.newCall(realRequest).enqueue(responseCallback)
        } else {
            reportTokenFailure()
        }
    }

    private fun attachTokenAndSendMultipart(builder: Request.Builder, url: String, requestBody: RequestBody, task: Task<GetTokenResult>) {
        if (task.isSuccessful) {
            // HTTP header names are case-insensitive, so the lower-case authorization reaches the
            // server as the same header the other helpers send.
            builder.addHeader("authorization", task.result.token!!)
            // The empty-body method call is followed by post(requestBody), which replaces it, so
            // the request leaves as a POST carrying the multipart body.
            val formBody = builder.url(url)
                .method("POST", ByteArray(0).toRequestBody(null, 0, 0))
                .post(requestBody)
                .build()
            httpClient.newCall(formBody).enqueue(responseCallback)
        } else {
            reportTokenFailure()
        }
    }


    /**
     * The probe and the follow-up each run on a fresh client with the same context, so the
     * callback on this instance stays untouched.
     */
    fun refreshServerUrl() {
        MemberApiClient(context).setOnHttpCallBack(object : OnHttpCallBack {
            override fun onResult(successful: Boolean, response: String, errorMsg: String) {
                if (!successful) {
                    // Only when fetching member info fails is the member registration re-posted.
                    // The holder then reads currentServer from the answer.
                    MemberApiClient(context).setOnHttpCallBack(OnHttpCallBackImplHolder()).fetchPushTokenAsync()
                }
            }
        }).fetchMemberInfo()
    }

    /**
     * The holder is a nested class, not an inner one, so it touches only the companion's serverUrl
     * and needs no client instance.
     */
    private class OnHttpCallBackImplHolder : MemberApiClient.OnHttpCallBack {
        override fun onResult(successful: Boolean, response: String, errorMsg: String) {
            if (successful) {
                var responseJSON: JSONObject
                try {
                    responseJSON = JSONObject(response)
                    // getBoolean and getString throw JSONException when a key is missing, and the
                    // catch below then leaves serverUrl unchanged.
                    val isSuccess = responseJSON.getBoolean("is_success")
                    if (isSuccess) {
                        // The value only reaches apiBaseUrl when the next client is constructed,
                        // because init copies it there.
                        serverUrl = responseJSON.getString("currentServer")

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
    }

    companion object {
        /**
         * An empty value means the url_api_server resource is used. The value is shared by all
         * instances and also steers recognizeWine's host.
         */
        var serverUrl = ""

        /** The developer settings row: an empty value goes back to the url_api_server resource. */
        fun setServerIp(serverIp: String) {
            serverUrl = serverIp
        }
        /**
         * Shared by every instance. The init block resets it on each construction, to serverUrl
         * when that is non-empty and to the url_api_server resource otherwise, so the server's
         * currentServer, kept by OnHttpCallBackImplHolder in serverUrl, holds for later clients.
         */
        private var apiBaseUrl = ""
    }

}
