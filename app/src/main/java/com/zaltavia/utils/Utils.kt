package com.zaltavia.utils

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * The application context (set by App) and the app's settings.
 */
object Utils {

    private lateinit var app: Application

    private val metaData: Bundle? by lazy {
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
    }

    fun init(application: Application) {
        app = application
    }

    fun getAppContext(): Context = app

    /** A setting: the system property [key], else the manifest meta-data [key], else null. */
    fun getSetting(key: String): String? =
        System.getProperty(key)?.takeIf { it.isNotEmpty() } ?: metaData?.get(key)?.toString()
}
