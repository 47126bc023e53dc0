/*
 * Writes a request's payload to an ObjectWriter under the field name "prequest"; it keeps no
 * state, so INSTANCE serves every caller.
 */
package unnamed;

import java.io.IOException;

public final class PrequestEncoder implements Encoder2 {
    public static final PrequestEncoder INSTANCE = new PrequestEncoder();
    public static final FieldName prequestKey = FieldName.of("prequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        EncodedRequest requestWrapper = (EncodedRequest) obj;
        ObjectWriter objectWriter = (ObjectWriter) obj2;
        // obj must be a RequestWrapper or the cast throws.
        objectWriter.add(prequestKey, ((RequestWrapper) requestWrapper).payload);
    }
}
