/*
 * Returns the same kotlinx.serialization serializer instance for DeviceAccessRequest on every
 * call.
 */
package com.brinefen.app.data.api.dto;

import kotlinx.serialization.KSerializer;

public final class DeviceAccessRequestCompanion {
    public final KSerializer serializer() {
        return DeviceAccessRequest.$serializer.INSTANCE;
    }
}
