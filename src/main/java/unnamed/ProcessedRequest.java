/*
 * An abstract value type whose builder sets the header, encoding, MIME type, payload source and
 * transform; getBytes feeds the payload through the transform and casts the result to a byte
 * array.
 */
package unnamed;

abstract class ProcessedRequest {

    public static abstract class Builder {
        abstract Builder setHeader(RequestHeader header);

        public abstract Builder setEncoding(Encoding encoding);

        public abstract Builder setMimeType(String mimeType);

        abstract Builder setPayloadSource(PayloadSource payloadSource);

        abstract Builder setTransform(Transform transform);

        public abstract ProcessedRequest build();
    }

    public abstract RequestHeader getHeader();

    abstract PayloadSource getPayloadSource();

    public abstract Encoding getEncoding();

    public abstract String getMimeType();

    abstract Transform getTransform();

    public static Builder builder() {
        return new ProcessedRequestImpl.Builder();
    }

    public byte[] getBytes() {
        // The payload is fetched and transformed again on every call, and a transform that returns
        // anything other than a byte[] makes the cast throw ClassCastException.
        return (byte[]) getTransform().apply(getPayloadSource().getPayload());
    }
}
