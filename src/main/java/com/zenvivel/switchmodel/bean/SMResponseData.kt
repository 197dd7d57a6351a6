/*
 * Wraps the list of SMData entries that SMHot scans, plus a status code and timestamp.
 */
package com.zenvivel.switchmodel.bean

data class SMResponseData(
    var data: List<SMData>,
    var statusCode: Int,
    var timeStamp: Int
)
