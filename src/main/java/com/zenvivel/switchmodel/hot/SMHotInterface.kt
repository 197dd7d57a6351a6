/*
 * Contract for resolving an interval in seconds from a type name.
 */
package com.zenvivel.switchmodel.hot

import android.content.Context

interface SMHotInterface {
    fun getHotIntervalTime(context: Context, typeName : String) : Int
}
