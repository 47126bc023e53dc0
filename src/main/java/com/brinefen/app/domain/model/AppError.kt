package com.brinefen.app.domain.model

/** A typed backend error; [UNKNOWN_ERROR] when nothing more is known. */
class AppError(val errorCode: Int, message: String? = null) : Exception(message) {
    companion object {
        val UNKNOWN_ERROR = AppError(0)
    }
}
