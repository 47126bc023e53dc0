/*
 * Returns the same kotlinx.serialization serializer instance for ReportApiResponse on every call.
 */
package com.brinefen.app.data.api;

import kotlinx.serialization.KSerializer;

public final class ReportApiResponseCompanion {
    public final KSerializer serializer() {
        return ReportApiResponse.$serializer.INSTANCE;
    }
}
