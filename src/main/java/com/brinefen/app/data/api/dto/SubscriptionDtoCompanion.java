/*
 * Returns the same kotlinx.serialization serializer instance for SubscriptionDto on every call.
 */
package com.brinefen.app.data.api.dto;

import kotlinx.serialization.KSerializer;

public final class SubscriptionDtoCompanion {
    public final KSerializer serializer() {
        return SubscriptionDto.$serializer.INSTANCE;
    }
}
