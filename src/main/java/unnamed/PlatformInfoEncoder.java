/*
 * Serializes a platform info model into an ObjectWriter as four named fields: platform as an int,
 * version and buildVersion as objects, and jailbroken as a boolean. One shared instance is exposed
 * as INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class PlatformInfoEncoder implements Encoder {
    public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();
    public static final FieldName PLATFORM_KEY = FieldName.of("platform");
    public static final FieldName VERSION_KEY = FieldName.of("version");
    public static final FieldName BUILD_VERSION_KEY = FieldName.of("buildVersion");
    public static final FieldName JAILBROKEN_KEY = FieldName.of("jailbroken");

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        PlatformInfoModel platformInfo = (PlatformInfoModel) object;
        ObjectWriter objectEncoderContext = (ObjectWriter) object2;
        // The model must be an AutoPlatformInfo; other implementations throw ClassCastException.
        AutoPlatformInfo autoPlatformInfo = (AutoPlatformInfo) platformInfo;
        // Field order is fixed: platform, version, buildVersion, then jailbroken.
        objectEncoderContext.addInt(PLATFORM_KEY, autoPlatformInfo.platform);
        objectEncoderContext.add(VERSION_KEY, autoPlatformInfo.version);
        objectEncoderContext.add(BUILD_VERSION_KEY, autoPlatformInfo.buildVersion);
        objectEncoderContext.addBoolean(JAILBROKEN_KEY, autoPlatformInfo.jailbroken);
    }
}
