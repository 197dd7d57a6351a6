/*
 * Stand-in for the maker's analytics wrapper (an analytics service, not rebuilt):
 * it logs the events it is given.
 */
package com.zenvivel.umlibrary

import android.content.Context
import android.util.Log

object UMPostUtils {
    private const val TAG = "UMPostUtils"

    fun preInit(context: Context, appKey: String, channel: String) {
        Log.d(TAG, "preInit: $appKey $channel")
    }

    fun init(context: Context, appKey: String, channel: String) {
        Log.d(TAG, "init: $appKey $channel")
    }

    fun onEvent(context: Context, eventId: String) {
        Log.d(TAG, "onEvent: $eventId")
    }

    fun onEventMap(context: Context, eventId: String, map: Map<String, String>) {
        Log.d(TAG, "onEventMap: $eventId $map")
    }
}
