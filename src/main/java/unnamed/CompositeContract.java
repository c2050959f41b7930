/*
 * Joins BaseContract and ExtraContract into one type without adding members.
 */
package unnamed;

public interface CompositeContract extends BaseContract, ExtraContract {
}
