/*
 * The tag that sorts probed sites into the two lists.
 */
package com.brinefen.app.domain.model

enum class SiteCategory {
    GREEN,
    RED
}
