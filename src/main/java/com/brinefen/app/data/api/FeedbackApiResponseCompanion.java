/*
 * Returns the same kotlinx.serialization serializer instance for FeedbackApiResponse on every
 * call.
 */
package com.brinefen.app.data.api;

import kotlinx.serialization.KSerializer;

public final class FeedbackApiResponseCompanion {
    public final KSerializer serializer() {
        return FeedbackApiResponse.$serializer.INSTANCE;
    }
}
