/*
 * Returns the same kotlinx.serialization serializer instance for FeedbackApiRequest on every call.
 */
package com.brinefen.app.data.api;

import kotlinx.serialization.KSerializer;

public final class FeedbackApiRequestCompanion {
    public final KSerializer serializer() {
        return FeedbackApiRequest.$serializer.INSTANCE;
    }
}
