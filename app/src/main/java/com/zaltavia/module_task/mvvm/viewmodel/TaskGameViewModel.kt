package com.zaltavia.module_task.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The game task screens' view model; their lists load in the fragments themselves.
 */
class TaskGameViewModel(application: Application) : AndroidViewModel(application)
