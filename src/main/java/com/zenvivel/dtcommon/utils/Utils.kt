/*
 * Opens an email composer. A mailto URI with ACTION_SENDTO limits the choice to mail apps, and a
 * new-task flag is added when the context is not an activity.
 */
package com.zenvivel.dtcommon.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object Utils {

    /**
     * 打开邮件应用，收件人与主题已填好
     */
    fun sendEmail(context: Context, address: String, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
