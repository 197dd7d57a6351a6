/*
 * Logs analytics events to Firebase Analytics, either with an empty Bundle or with string
 * parameters copied from a map, looking up the FirebaseAnalytics instance from the app context on
 * every call.
 */
package com.pd.tongxuetimer.utils

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.pd.tongxuetimer.base.BaseApp

object FirebaseUtils {

    fun onEvent(key: String?) {
        // Throws if the app context or key is null.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApp.getContext()!!)
        val bundle = Bundle()
        firebaseAnalytics.logEvent(key!!, bundle)
    }

    fun onEventMap(key: String?, map: Map<String, String>?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApp.getContext()!!)
        val bundle = Bundle()

        // Without parameters no event is logged
        if (map == null) {
            return
        }
        // Each map entry becomes one string parameter under its own key.
        for ((mapKey, value) in map) {
            bundle.putString(mapKey, value)
        }

        firebaseAnalytics.logEvent(key!!, bundle)
    }
}
