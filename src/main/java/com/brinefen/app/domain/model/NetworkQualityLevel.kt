/*
 * Fixed set of three network quality ratings used by the domain layer.
 */
package com.brinefen.app.domain.model

enum class NetworkQualityLevel { Unknown, Good, Unstable }
