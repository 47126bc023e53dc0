/*
 * Returns the same kotlinx.serialization serializer instance for ReferralStatsResponse on every
 * call.
 */
package com.brinefen.app.data.api.dto;

import kotlinx.serialization.KSerializer;

public final class ReferralStatsResponseCompanion {
    public final KSerializer serializer() {
        return ReferralStatsResponse.$serializer.INSTANCE;
    }
}
