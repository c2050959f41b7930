/*
 * Abstract value holding two byte arrays, data and a digest, built through a Builder whose
 * concrete form comes from ByteKeyPairImpl.
 */
package unnamed;

public abstract class ByteKeyPair {

    public abstract byte[] getData();

    public abstract byte[] getDigest();

    public static Builder builder() {
        return new ByteKeyPairImpl.Builder();
    }

    public abstract static class Builder {

        public abstract Builder setData(byte[] value);

        public abstract Builder setDigest(byte[] value);

        public abstract ByteKeyPair build();

    }

}
