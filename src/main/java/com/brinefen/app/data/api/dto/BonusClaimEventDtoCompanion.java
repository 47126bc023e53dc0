/*
 * Returns the same kotlinx.serialization serializer instance for BonusClaimEventDto on every call.
 */
package com.brinefen.app.data.api.dto;

import kotlinx.serialization.KSerializer;

public final class BonusClaimEventDtoCompanion {
    public final KSerializer serializer() {
        return BonusClaimEventDto.$serializer.INSTANCE;
    }
}
