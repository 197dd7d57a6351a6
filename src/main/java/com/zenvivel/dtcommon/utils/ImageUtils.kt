/*
 * Looks up the MediaStore DATA column for a content Uri and returns its first row, or null when no
 * cursor or no row comes back.
 */
package com.zenvivel.dtcommon.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

object ImageUtils {


    /**
     * 根据Uri获取绝对路径
     */
    fun getPathByUri(context: Context, uri: Uri): String? {
        val cursor: Cursor = context.getContentResolver()?.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null) ?: return null
        // use closes the cursor on both return paths.
        cursor.use {
            if (!cursor.moveToFirst()) return null
            val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            return cursor.getString(pathIndex)
        }
    }
}
