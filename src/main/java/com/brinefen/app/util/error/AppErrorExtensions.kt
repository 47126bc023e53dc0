package com.brinefen.app.util.error

import com.brinefen.app.domain.model.AppError

object AppErrorExtensions {
    /** The text shown for [error]: its message, else its code. */
    fun toUserMessage(error: AppError): String = error.message ?: "Error ${error.errorCode}"
}
