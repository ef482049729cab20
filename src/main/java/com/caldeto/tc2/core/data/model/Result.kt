package com.caldeto.tc2.core.data.model

/**
 * A generic class that holds a value with its loading status.
 */
sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error      -> "Error[exception=$exception]"
            // Being sealed makes this when exhaustive, so each new subclass needs a branch here.
            Loading       -> "Loading"
        }
    }
}
