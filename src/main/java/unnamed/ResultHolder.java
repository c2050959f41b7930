/*
 * create returns a private implementation that obtains LJ0.a() once at construction and returns it
 * on every getResult call.
 */
package unnamed;

public abstract class ResultHolder {
    public static ResultHolder create() {
        return new ResultHolderImpl();
    }

    public abstract LJ0 getResult();

    private static final class ResultHolderImpl extends ResultHolder {
        private final LJ0 result = LJ0.a();

        @Override
        public LJ0 getResult() {
            return this.result;
        }
    }
}
