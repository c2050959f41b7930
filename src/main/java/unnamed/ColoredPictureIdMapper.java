/*
 * Converts a ColoredPictureId to a boxed Long for column storage and back. Decoding accepts any
 * Number through longValue, so a stored Integer or Long both rebuild the id.
 */
package unnamed;

import com.rensazo.recolor.domain.model.ColoredPictureId;

public final class ColoredPictureIdMapper implements ColumnMapper {
    public static final ColoredPictureIdMapper INSTANCE = new ColoredPictureIdMapper();

    private ColoredPictureIdMapper() {
    }

    @Override
    public Object encode(Object obj) {
        return boxId(((ColoredPictureId) obj).unbox_impl());
    }

    @Override
    public Object decode(Object obj) {
        return ColoredPictureId.box_impl(createId(((Number) obj).longValue()));
    }

    public long createId(long j) {
        return ColoredPictureId.constructor_impl(j);
    }

    public Long boxId(long j) {
        return Long.valueOf(j);
    }
}
