/*
 * Returns the same kotlinx.serialization serializer instance for DeviceAccessResponse on every
 * call.
 */
package com.brinefen.app.data.api.dto;

import kotlinx.serialization.KSerializer;

public final class DeviceAccessResponseCompanion {
    public final KSerializer serializer() {
        return DeviceAccessResponse.$serializer.INSTANCE;
    }
}
