package unnamed

/**
 * Base of the navigation events of the untyped presenters: a presenter passes one on to its controller
 * as it is (SearchViewPresenter: `is NavigationEvent -> navigate(event)`); NavCommand's kinds are ones.
 */
abstract class NavigationEvent
