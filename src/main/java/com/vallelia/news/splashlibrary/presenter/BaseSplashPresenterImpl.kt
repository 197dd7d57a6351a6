/*
 * Runs a splash screen's ad selection. It fetches an ad configuration through the model and parses
 * it with Gson, falling back to a cached copy when the fetch, parse or status check fails, then
 * tells the attached view which SDK or self-hosted ad to show. onAttach must run before
 * getResponse, because the paths below dereference mView and mModel with !!. A rotation index
 * stored through SPGlobalConfigMgr picks one entry of the response's data list for each showing.
 * sdkIndex walks a chain of SDK fallbacks, one step per SDKFail call, and mResponse carries the
 * current response between the network callback, cacheResponse and SDKFail.
 */
package com.vallelia.news.splashlibrary.presenter

import android.util.Log
import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.utils.PackageUtils
import com.google.gson.Gson
import com.vallelia.news.splashlibrary.bean.BeanResponse
import com.vallelia.news.splashlibrary.callback.HttpCallBack
import com.vallelia.news.splashlibrary.contract.SplashContract
import com.vallelia.news.splashlibrary.model.BaseSplashModelImpl
import com.vallelia.news.splashlibrary.util.SPGlobalConfigMgr

class BaseSplashPresenterImpl : SplashContract.BaseSplashPresenter() {
    /**
     * Set by onAttach; onDetach does not clear it, so the detach error report below can still
     * reach the context.
     */
    private var mView: SplashContract.BaseSplashView? = null
    private var mModel: SplashContract.BaseSplashModel? = null
    /**
     * Parsed or cached response. cacheResponse loads from the cache only while this is null, so a
     * non-null value is replayed as it is.
     */
    private var mResponse: BeanResponse? = null
    /**
     * Position in the SDK fallback chain; getResponse and onDetach reset it to 0, and SDKFail
     * increments it.
     */
    private var sdkIndex = 0

    /**
     * The model is created only when absent; since onDetach nulls it, attaching again after a
     * detach builds a fresh one.
     */
    override fun onAttach(viewBase: SplashContract.BaseSplashView) {
        mView = viewBase
        if (mModel == null) {
            mModel = BaseSplashModelImpl()
        }
    }

    override fun onDetach() {
        try {
            // Cancels any pending request before closing the model's database, then drops the
            // model so the next onAttach recreates it.
            mModel?.let {
                it.cancelRequest()
                it.DBClose()
                mModel = null
            }
            sdkIndex = 0
        } catch (e: Exception) {
            // The failure is sent as an analytics event carrying the file, line and method of the
            // top stack frame.
            e.printStackTrace()
            val st = e.stackTrace[0]
            val hashMap = HashMap<String, String>()
            hashMap["detachError"] =
                "File=" + st.fileName + "-Line=" + st.lineNumber + "-Method=" + st.methodName
            UMPostUtils.onEventMap(mView!!.context, "flash_failed", hashMap)
        }

    }

    override fun getResponse() {
        // Restarts the fallback chain so a fresh fetch starts at its first SDK.
        sdkIndex = 0
        mModel!!.getResponse(mView!!.context, "https://screen.api.splash.example:10000/SupportService/GetScreenSupports?time=",
            PackageUtils.getUmengChannel(mView!!.context),
            mView!!.context.packageName,
            PackageUtils.getVersionCode(mView!!.context).toString(),
            object : HttpCallBack {
                override fun onSuccess(responseJson: String) {
                    if (mView != null) {
                        // An empty body counts as a failed pull and goes straight to the cache
                        // fallback.
                        if (responseJson != "") {
                            try {
                                UMPostUtils.onEvent(mView!!.context, "flash_pullsucceed")
                                val gson = Gson()
                                mResponse = gson.fromJson(responseJson, BeanResponse::class.java)
                                // Called before the status check, so on first run the version flag
                                // is recorded whatever status comes back.
                                val newUser = isNewUser()
                                mResponse.let {
                                    when (it!!.statusCode) {
                                        // server reports the ad switch as off
                                        4022044 -> {
                                            // A new user gets the error at once. Otherwise
                                            // mResponse is cleared, so cacheResponse loads the
                                            // stored cache instead of reusing this response.
                                            if (newUser) {
                                                mView!!.onError("AD SWITCH OFF")
                                            } else {
                                                mResponse = null
                                                cacheResponse()
                                            }
                                        }
                                        200 -> {
                                            // Only a 200 body is written to cache, so the cache
                                            // holds the last successful response.
                                            mModel!!.saveCache(mView!!.context, responseJson)
                                            successResponse(it)
                                        }
                                        else -> {
                                            val hashMap = HashMap<String, String>()
                                            hashMap["error"] = "Response: code:" + it.statusCode + " msg:" + it.errorMsg
                                            UMPostUtils.onEventMap(
                                                mView!!.context,
                                                "flash_pullfailed",
                                                hashMap
                                            )
                                            cacheResponse()
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Any parse or handling exception is reported as a failed pull,
                                // then the cache fallback runs.
                                val hashMap = HashMap<String, String>()
                                hashMap["error"] = e.message.toString()
                                UMPostUtils.onEventMap(
                                    mView!!.context,
                                    "flash_pullfailed",
                                    hashMap
                                )
                                Log.e("DOSPLASH", "JSONException:" + e.message)
                                cacheResponse()
                            }
                        } else {
                            val hashMap = HashMap<String, String>()
                            hashMap["error"] = " ResponseJson is NULL"
                            UMPostUtils.onEventMap(mView!!.context, "flash_pullfailed", hashMap)
                            Log.e("DOSPLASH", "ResponseJson is NULL")
                            cacheResponse()
                        }
                    } else {
                        mView!!.onError("onSuccess View  Is NULL")
                    }

                }

                override fun onFail(errMsg: String) {
                    // A transport failure is logged and reported, then handled like a bad response
                    // through the cache fallback.
                    if (mView != null) {
                        val hashMap = HashMap<String, String>()
                        hashMap["error"] = errMsg
                        UMPostUtils.onEventMap(mView!!.context, "flash_pullfailed", hashMap)
                        Log.e("DOSPLASH", errMsg)
                        cacheResponse()
                    } else {
                        mView!!.onError("onFail View  Is NULL")
                    }

                }
            })
    }


    private fun successResponse(response: BeanResponse) {
        // Exceptions while choosing or showing the ad are turned into a view error.
        try {
            setResponseIndex(response, false)
        } catch (e: Exception) {
            e.printStackTrace()
            mView!!.onError(e.message ?: e.toString())
        }
    }

    private fun cacheResponse() {
        // Reads the cache only when nothing is held yet. After SDKFail the held response is reused
        // and the cache is not read again.
        if (mResponse == null && mView != null) {
            mResponse = mModel?.getCache(mView!!.context)
        }
        if (mResponse != null) {
            setResponseIndex(mResponse!!, true)
        } else {
            mView!!.onError("NoCache")
        }
    }

    /**
     * The stored rotation index wraps to 0 when it runs past the list. Example: a stored 5 with 3
     * entries fails 5 > 2, so entry 0 is shown and 1 is stored. A stored 2 shows entry 2 and
     * stores 3, which wraps on the next call.
     */
    private fun setResponseIndex(response: BeanResponse, isCache: Boolean) {
        if (response.data.isNotEmpty()) {
            var lunboIndex = SPGlobalConfigMgr.getLunBoIndex(mView!!.context)
            if (lunboIndex > response.data.size - 1) {
                lunboIndex = 0
            }
            if (response.data[lunboIndex].isAdIsOpen) {
                // The index advances only when the chosen entry's ad is open; a closed entry ends
                // in onError without advancing.
                SPGlobalConfigMgr.setLunBoIndex(mView!!.context, lunboIndex + 1)
                handleResponse(response, lunboIndex, sdkIndex, isCache)
            } else {
                mView!!.onError("AD Switch Close")
            }
        } else {
            mView!!.onError("Data Size IS 0")
        }
    }

    override fun SDKFail() {
        // Moves to the next SDK and replays. setResponseIndex reads the stored rotation index
        // again, and the previous showing has already advanced it.
        sdkIndex += 1
        cacheResponse()
    }

    /**
     * On first run the flag is -1, so the current version code is stored and true is returned.
     * Later calls return true while the stored version is at least the current one. Example:
     * stored 12 and current 12 gives true; after updating to 13, 12 >= 13 gives false. The flag is
     * written only when it is -1.
     */
    private fun isNewUser(): Boolean {
        val sp = SPGlobalConfigMgr.getVersionFlag(mView!!.context)
        return if (sp == -1) {
            SPGlobalConfigMgr.setVersionFlag(mView!!.context, PackageUtils.getVersionCode(mView!!.context))
            true
        } else {
            sp >= PackageUtils.getVersionCode(mView!!.context)
        }
    }

    private fun handleResponse(
        response: BeanResponse,
        lunboIndex: Int,
        sdkIndex: Int,
        isCache: Boolean
    ) {
        try {
            // Chooses the ad source from the entry's type: single SDK names, a sequence of SDKs,
            // or the self-hosted old format by default.
            when (response.data[lunboIndex].adSupportType) {
                "TOUTIAO", "FIRST_GDT", "GDT", "BAIDU", "KS" -> {
                    if (isCache) {
                        UMPostUtils.onEvent(mView!!.context, "flash_cache_sdk")
                    } else {
                        UMPostUtils.onEvent(mView!!.context, "flash_pullsucceedsdk")
                    }
                    // Single-SDK types compare sdkIndex against the data list size. With 2
                    // entries, sdkIndex 1 still shows the SDK, and sdkIndex 2 (2 > 1) falls back
                    // to the self-hosted ad.
                    if (sdkIndex > response.data.size - 1) {
                        showOldSelf(response, lunboIndex)
                    } else {
                        response.data[lunboIndex].adSupportType.let {
                            mView!!.showOtherSDK(it!!)
                        }
                    }
                }
                "THREE_PARTY_SEQUENCE" -> {
                    // The sequence type tries the SDK names in the "sequence" list in order,
                    // indexed by sdkIndex. Once every name is used, or the map or key is absent,
                    // the self-hosted ad from the "self" map is shown instead.
                    val extendDataMap = response.data[lunboIndex].extendDataMap
                    if (extendDataMap != null) {
                        if (extendDataMap.containsKey("sequence")) {
                            // The cast is unchecked, and a value of another type throws into the
                            // catch below, becoming a view error.
                            val seqList = extendDataMap["sequence"] as ArrayList<String>
                            if (sdkIndex < seqList.size) {
                                if (isCache) {
                                    UMPostUtils.onEvent(
                                        mView!!.context,
                                        "flash_cache_sdk"
                                    )
                                } else {
                                    UMPostUtils.onEvent(
                                        mView!!.context,
                                        "flash_pullsucceedsdk"
                                    )
                                }
                                mView!!.showOtherSDK(seqList[sdkIndex])
                            } else {
                                showNewSelf(response, lunboIndex)
                            }
                        } else {
                            showNewSelf(response, lunboIndex)
                        }
                    } else {
                        showNewSelf(response, lunboIndex)
                    }
                }
                else -> {
                    showOldSelf(response, lunboIndex)
                }

            }

        } catch (e: Exception) {
            // Failures from this method and from both show helpers surface here as a single
            // onError call.
            e.printStackTrace()
            mView!!.onError(e.message ?: e.toString())
        }
    }


    private fun showOldSelf(
        response: BeanResponse, lunboIndex: Int
    ) {
        // Reads the old-format fields from oldSelfDataMap. The first six characters of adVid serve
        // as the id passed to the view, and a shorter adVid throws into handleResponse's catch.
        val oldSelfDataMap = response.data[lunboIndex].oldSelfDataMap
        val adVid = response.data[lunboIndex].adVid!!
        val adRandomVid = adVid.substring(0, 6)
        val mtImage = oldSelfDataMap["mtImage"]!!
        val mtUrl = oldSelfDataMap["mtUrl"]!!
        val mtPackageName = oldSelfDataMap["mtPackageName"]
        // "OPEN" wires a link click. Any other mtType wires a download click, which requires
        // mtName, mtPackageName and mtIcon to be present.
        if (oldSelfDataMap["mtType"] == "OPEN") {
            mView!!.setOpenClick(mtUrl, lunboIndex, adRandomVid)
        } else {
            mView!!.setDownloadClick(
                mtUrl,
                oldSelfDataMap["mtName"]!!,
                mtPackageName!!,
                oldSelfDataMap["mtIcon"]!!,
                lunboIndex,
                adRandomVid
            )
        }
        // The image is shown only after a click handler has been set.
        mView!!.showImg(mtImage, adRandomVid)
    }

    private fun showNewSelf(response: BeanResponse, lunboIndex: Int) {
        // The "self" map comes from extendDataMap and is cast unchecked to string values; a
        // missing map or key throws into handleResponse's catch.
        val selfMap = response.data[lunboIndex].extendDataMap!!["self"]!! as Map<String, String>
        val adVid = response.data[lunboIndex].adVid!!
        val adRandomVid = adVid.substring(0, 6)
        val mtImage = selfMap["mtImage"]
        val mtUrl = selfMap["mtUrl"]
        val mtPackageName = selfMap["mtPackageName"]
        if (selfMap["mtType"] == "OPEN") {
            mView!!.setOpenClick(mtUrl!!, lunboIndex, adRandomVid)
        } else {
            mView!!.setDownloadClick(
                mtUrl!!,
                selfMap["mtName"]!!,
                mtPackageName!!,
                selfMap["mtIcon"]!!,
                lunboIndex,
                adRandomVid
            )
        }
        // Unlike showOldSelf, this path records a self-hosted show event before displaying the
        // image.
        UMPostUtils.onEvent(mView!!.context, "flash_ziying_show")
        mView!!.showImg(mtImage!!, adRandomVid)
    }
}
