/*
 * Serializes a network info model into an ObjectWriter as two named fields, networkType and
 * mobileSubtype. A single shared instance is exposed as INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements Encoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldName NETWORK_TYPE_KEY = FieldName.of("networkType");
    public static final FieldName MOBILE_SUBTYPE_KEY = FieldName.of("mobileSubtype");

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        NetworkInfoModel networkInfo = (NetworkInfoModel) object;
        ObjectWriter objectEncoderContext = (ObjectWriter) object2;
        // The model must be an AutoNetworkInfo; any other type throws ClassCastException.
        AutoNetworkInfo autoNetworkInfo = (AutoNetworkInfo) networkInfo;
        // Fields are written in a fixed order: the type first, then the subtype.
        objectEncoderContext.add(NETWORK_TYPE_KEY, autoNetworkInfo.networkType);
        objectEncoderContext.add(MOBILE_SUBTYPE_KEY, autoNetworkInfo.mobileSubtype);
    }
}
