/*
 * True only for a Success holding non-null data; Loading and Error give false.
 */
@file:JvmName("ResultKt")

package com.caldeto.tc2.core.data.model

val Result<*>.succeeded
    get() = this is Result.Success && data != null
