/*
 * Each get() pulls one value from each of five providers, casts them in order to rM, JM, PN0, xI
 * and tq, and builds a new zN0 from them. The providers must be passed in that same order, because
 * the casts depend on position. create() is a plain static factory, and createComponent() lets
 * callers build a zN0 directly from values they already hold.
 */
package unnamed;

public final class ComponentFactory implements GK
{
    private final Oz0 firstProvider;
    private final Oz0 secondProvider;
    private final Oz0 thirdProvider;
    private final Oz0 fourthProvider;
    private final Oz0 fifthProvider;

    public ComponentFactory(final Oz0 firstProvider, final Oz0 secondProvider, final Oz0 thirdProvider, final Oz0 fourthProvider, final Oz0 fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    public static ComponentFactory create(final Oz0 firstProvider, final Oz0 secondProvider, final Oz0 thirdProvider, final Oz0 fourthProvider, final Oz0 fifthProvider) {
        return new ComponentFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
    }

    @Override
    public zN0 get() {
        // A provider that yields the wrong type makes its cast throw ClassCastException, and each
        // call builds a new zN0.
        return createComponent((rM)firstProvider.get(), (JM)secondProvider.get(), (PN0)thirdProvider.get(), (xI)fourthProvider.get(), (tq) fifthProvider.get());
    }

    public static zN0 createComponent(final rM first, final JM second, final PN0 third, final xI fourth, final tq fifth) {
        return new zN0(first, second, third, fourth, fifth);
    }
}
