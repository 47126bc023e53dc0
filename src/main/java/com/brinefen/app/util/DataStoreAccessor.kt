package com.brinefen.app.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import unnamed.subscriptionDataStore

/** The subscription cache's DataStore, for readers outside SubscriptionPrefs. */
object DataStoreAccessor {
    fun get(context: Context): DataStore<Preferences> = context.subscriptionDataStore
}
