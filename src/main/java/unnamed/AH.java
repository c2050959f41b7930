/*
 * Has a subclass bind one item into a statement taken from b(), runs it with H(), and passes the
 * statement to h() even when binding or running throws.
 */
package unnamed;

public abstract class AH extends YO0 {
    public AH(final cI0 database) {
        super(database);
        g10.g(database, "database");
    }

    protected abstract void i(final vY0 statement, final Object item);

    public final void j(final Object o) {
        final vY0 statement = this.b();
        try {
            this.i(statement, o);
            statement.H();
        }
        finally {
            this.h(statement);
        }
    }
}
