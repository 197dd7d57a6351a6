/*
 * One configuration entry; SMHot matches uadActionKey and reads uadIntervalSeconds from it.
 */
package com.zenvivel.switchmodel.bean

data class SMData(
    var adIsOpen: Boolean,
    var uadActionKey: String,
    var uadActionDescription: String,
    var uadIntervalSeconds: Int,
    var uadSdkSort: String
)
