/*
 * Stores strings and ints in one Preferences DataStore file shared by every method of this
 * singleton. The blocking wrappers run the suspend edits, or a one-shot read of the data flow,
 * inside runBlocking, so the calling thread waits until each finishes. Coroutine callers can use
 * the suspend variants instead.
 */
package com.zenvivel.switchmodel.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object SMDataStoreUtils {
    /**
     * One delegate on the object means every method reads and writes the same store instance.
     */
    private val Context.dataStore by preferencesDataStore(
        name = "switchmodel_dataStore_config"
    )


    /**
     * 保存String类型的结果
     */
    fun saveString(context: Context, key: String, value: String) {
        // Returns only after saveSyncString's edit has completed.
        runBlocking {
            saveSyncString(context, key, value)
        }
    }


    internal suspend fun saveSyncString(context: Context, key: String, value: String) {
        val preKey = stringPreferencesKey(key)
        // edit applies the change as one atomic update and suspends until it is persisted.
        context.dataStore.edit { preferences ->
            preferences[preKey] = value
        }
    }

    fun readString(context: Context, key: String, defaultValue: String): String {
        return runBlocking {
            // first() takes only the current snapshot; before any save, readString(ctx, "mode",
            // "a") returns "a".
            context.dataStore.data
                .map { preferences ->
                    preferences[stringPreferencesKey(key)] ?: (defaultValue)
                }.first()
        }

    }

    fun readIntData(context: Context, key: String, defaultValue: Int): Int {
        return runBlocking {
            context.dataStore.data
                .map { preferences ->
                    preferences[intPreferencesKey(key)] ?: defaultValue
                }.first()
        }

    }

    fun saveIntData(context: Context, key: String, value: Int) {
        runBlocking {
            saveSyncIntData(context, key, value)
        }
    }

    internal suspend fun saveSyncIntData(context: Context, key: String, value: Int) {
        val preKey = intPreferencesKey(key)
        context.dataStore.edit { preferences ->
            preferences[preKey] = value
        }
    }

    /**
     * Removes every key in this store, string and int alike.
     */
    suspend fun clear(context: Context) {
        context.dataStore.edit {
            it.clear()
        }
    }

    fun clearSync(context: Context) {
        runBlocking {
            clear(context)
        }
    }
}
