/*
 * Implementers supply importNavigation and isImportingAllowed. startImport and isImportAllowed are
 * defaults that only forward to them, so each pair gives the same result unless an alias is
 * overridden.
 */
package unnamed

import com.rensazo.recolor.app.myworks.imported.ImportedNav
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Where the import button leads (the scanner, the unlock dialog, the premium screen or the notify-me dialog) and
 * whether importing is allowed now (myworks/imported/ImportNavigationInteractorImpl).
 */
interface ImportNavigationInteractor {
  fun importNavigation(): DeferredEither<*, ImportedNav>

  fun isImportingAllowed(): DeferredEither<*, Boolean>

  /** The import navigation, as the imported tab starts an import. */
  fun startImport() = importNavigation()

  fun isImportAllowed() = isImportingAllowed()
}
