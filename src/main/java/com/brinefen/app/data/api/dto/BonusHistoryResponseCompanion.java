/*
 * Returns the same kotlinx.serialization serializer instance for BonusHistoryResponse on every
 * call.
 */
package com.brinefen.app.data.api.dto;

import kotlinx.serialization.KSerializer;

public final class BonusHistoryResponseCompanion {
    public final KSerializer serializer() {
        return BonusHistoryResponse.$serializer.INSTANCE;
    }
}
