/*
 * A closed set of billing query modes; Default is its only case.
 */
package unnamed

/**
 * How a billing query is answered; Default asks the store as it stands.
 */
sealed class BillingQuery {
  object Default : BillingQuery()
}
