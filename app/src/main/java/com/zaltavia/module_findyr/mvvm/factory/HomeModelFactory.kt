/*
 * Hands out one factory per process, built with the Application given on the first call; later
 * calls ignore their argument. Double-checked locking on the volatile field stops two threads from
 * building two factories.
 */
package com.zaltavia.module_findyr.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the module's view models, which take the Application.
 */
class HomeModelFactory private constructor(application: Application) :
    ViewModelProvider.AndroidViewModelFactory(application) {

    companion object {
        @Volatile
        private var instance: HomeModelFactory? = null

        fun getInstance(application: Application): HomeModelFactory? =
            instance ?: synchronized(this) { instance ?: HomeModelFactory(application).also { instance = it } }
    }
}
