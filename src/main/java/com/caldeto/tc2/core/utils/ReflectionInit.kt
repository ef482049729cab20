package com.caldeto.tc2.core.utils

object ReflectionInit {
    /**
     * Runs once, on first access to the object. The simpleName result is discarded.
     */
    init {
        // Resolves the class name when the object is loaded
        ReflectionInit::class.simpleName
    }
}
