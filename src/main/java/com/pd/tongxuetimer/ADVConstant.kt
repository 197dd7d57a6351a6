/*
 * Answers whether each of three ad slots is switched on by looking up the slot key in the switch
 * config cached by SMHolder. A missing config, a missing entry or a null flag all read as off.
 */
package com.pd.tongxuetimer

import android.content.Context
import com.zenvivel.switchmodel.SMHolder

/**
 * 广告开关，读取缓存的开关配置中对应 uadActionKey 的 adIsOpen，没有配置时关闭
 */
object ADVConstant {
    const val KEY_BANNER = "banner"
    const val KEY_MAIN_INTERACTION = "main_interaction"
    const val KEY_FULL_VIDEO = "full_video"

    fun getBannerOpen(context: Context): Boolean = isOpen(context, KEY_BANNER)

    fun getMainInteractionOpen(context: Context): Boolean = isOpen(context, KEY_MAIN_INTERACTION)

    fun getFullVideoOpen(context: Context): Boolean = isOpen(context, KEY_FULL_VIDEO)

    /**
     * The cached config is parsed again on every call. If a key appears twice, the first entry
     * wins.
     */
    private fun isOpen(context: Context, key: String): Boolean =
        SMHolder.getInstance().readConfig(context)?.data?.firstOrNull { it.uadActionKey == key }?.adIsOpen == true
}
