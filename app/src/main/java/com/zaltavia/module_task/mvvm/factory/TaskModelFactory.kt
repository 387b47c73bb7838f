/*
 * Hands out one shared AndroidViewModelFactory, created on first request under double-checked
 * locking. Once the instance exists, the Application passed to later calls is ignored.
 */
package com.zaltavia.module_task.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the module's view models, which take the Application.
 */
class TaskModelFactory private constructor(application: Application) :
    ViewModelProvider.AndroidViewModelFactory(application) {

    companion object {
        @Volatile
        private var instance: TaskModelFactory? = null

        fun getInstance(application: Application): TaskModelFactory? =
            instance ?: synchronized(this) { instance ?: TaskModelFactory(application).also { instance = it } }
    }
}
