/*
 * Returns the same kotlinx.serialization serializer instance for TelegramUserDto on every call.
 */
package com.brinefen.app.data.api.dto;

import kotlinx.serialization.KSerializer;

public final class TelegramUserDtoCompanion {
    public final KSerializer serializer() {
        return TelegramUserDto.$serializer.INSTANCE;
    }
}
