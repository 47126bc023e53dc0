package com.brinefen.app.domain.model

/**
 * Domain value object for custom domains with validation.
 */
@JvmInline
value class CustomDomain(val value: String) {
    companion object {
        fun fromInput(input: String): Result<CustomDomain> {
            val trimmed = input.trim()
            if (trimmed.isEmpty()) {
                return Result.failure(IllegalArgumentException("Domain cannot be empty"))
            }

            // Normalize: remove scheme, www prefix, path, query and port
            val normalized = trimmed.lowercase()
                .removePrefix("https://")
                .removePrefix("http://")
                .removePrefix("www.")
                .cutAt('/')
                .cutAt('?')
                .cutAt(':')

            // Basic validation: should look like a domain
            if (normalized.isEmpty() || !normalized.contains('.')) {
                // A dot is the only structural check: "localhost" fails, while "a..b" passes.
                return Result.failure(IllegalArgumentException("Invalid domain format"))
            }

            return Result.success(CustomDomain(normalized))
        }

        // Cuts the string before the first occurrence of the char, unless it is at the start
        private fun String.cutAt(delimiter: Char): String {
            val index = indexOf(delimiter)
            // A delimiter at index 0 keeps the whole string, so ":8080" survives to the dot check.
            return if (index > 0) substring(0, index) else this
        }
    }
}
