package unnamed

/** The controller's job a screen's UI runs its work under (ArchController.createUi's uiJob). */
typealias UiJob = kotlinx.coroutines.Job
