/*
 * Resolves an interval in seconds for a type name by scanning the entries of an optional response.
 */
package com.zenvivel.switchmodel.hot

import android.content.Context

import com.zenvivel.switchmodel.bean.SMResponseData

class SMHot(val responseData: SMResponseData?) : SMHotInterface {

    override fun getHotIntervalTime(context: Context, typeName: String): Int {
        // Falls back to 5 seconds when no entry matches or the configured interval is below 1
        var intervalTime = 5
        // A null response skips the scan entirely.
        if(responseData != null){
            for(data in responseData.data){
                // The first entry whose key equals typeName wins and later duplicates are ignored;
                // for example, an interval of 0 gives 5 and an interval of 30 gives 30.
                if(typeName == data.uadActionKey){
                    intervalTime = if(data.uadIntervalSeconds < 1){
                        5
                    } else {
                        data.uadIntervalSeconds
                    }
                    break
                }
            }
        }
        return intervalTime
    }
}
