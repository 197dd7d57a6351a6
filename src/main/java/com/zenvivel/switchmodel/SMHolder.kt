/*
 * Keeps the ad switch config. init fetches it once, on a background thread, from the server named
 * in manifest meta-data. It stores the raw JSON only when that JSON parses with a non-null data
 * list, so a failed reply leaves the earlier cache in place. readConfig, getHasADVData and hot
 * parse the stored text again on each call, so they see a new config as soon as the fetch saves
 * it.
 */
package com.zenvivel.switchmodel

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.google.gson.Gson
import com.zenvivel.switchmodel.bean.SMResponseData
import com.zenvivel.switchmodel.hot.SMHot
import com.zenvivel.switchmodel.util.SMDataStoreUtils
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * 广告开关配置：从开关服务器取本包、版本、渠道的配置，缓存最近一次有效的结果
 */
class SMHolder private constructor() {

    companion object {
        private const val TAG = "SMHolder"
        private const val KEY_CONFIG = "sm_config"
        /** manifest 中开关服务器地址的 meta-data */
        private const val META_SERVER_URL = "SWITCH_SERVER_URL"

        private val holder by lazy { SMHolder() }

        fun getInstance(): SMHolder = holder
    }

    private var appContext: Context? = null

    /** 缓存配置中的热启动间隔 */
    val hot: SMHot
        get() = SMHot(appContext?.let { readConfig(it) })

    fun init(context: Context, packageName: String, versionCode: Int, channel: String) {
        val app = context.applicationContext
        appContext = app
        // Without the server meta-data there is no fetch. The context is still kept, so hot can
        // read an earlier cache.
        val server = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(META_SERVER_URL) ?: return
        thread(name = TAG) {
            try {
                // The meta-data value is used directly as a prefix, so it needs its trailing
                // slash. Only package and channel are URL-encoded.
                val url = URL(server + "config?package=" + URLEncoder.encode(packageName, "UTF-8")
                        + "&version=" + versionCode + "&channel=" + URLEncoder.encode(channel, "UTF-8"))
                val conn = url.openConnection() as HttpURLConnection
                // Connect and read each give up after 3 seconds.
                conn.connectTimeout = 3000
                conn.readTimeout = 3000
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                if (Gson().fromJson(body, SMResponseData::class.java)?.data != null) {
                    SMDataStoreUtils.saveString(app, KEY_CONFIG, body)
                }
            } catch (e: Exception) {
                // Timeouts, HTTP error statuses and malformed JSON all end here and are only
                // logged.
                Log.d(TAG, "init: $e")
            }
        }
    }

    /**
     * True only when the cached config has at least one data entry.
     */
    fun getHasADVData(context: Context): Boolean = readConfig(context)?.data?.isNotEmpty() == true

    internal fun readConfig(context: Context): SMResponseData? {
        val json = SMDataStoreUtils.readString(context.applicationContext, KEY_CONFIG, "")
        return try {
            Gson().fromJson(json, SMResponseData::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
