/*
 * Returns the same kotlinx.serialization serializer instance for DeviceActivateRequest on every
 * call.
 */
package com.brinefen.app.data.api.dto;

import kotlinx.serialization.KSerializer;

public final class DeviceActivateRequestCompanion {
    public final KSerializer serializer() {
        return DeviceActivateRequest.$serializer.INSTANCE;
    }
}
