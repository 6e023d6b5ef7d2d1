/*
 * Debug screen's component, with one DebugInteractor per component and a builder that makes a new
 * component on each build; DebugPresenter is the close callback.
 */
package ribs.debug

interface DebugPresenter {
    fun onClose()
}

class DebugComponentImpl : DebugComponent {
    private val interactor = DebugInteractor()

    override fun interactor() = interactor

    class Builder : DebugComponent.Builder {
        override fun build() = DebugComponentImpl()
    }
}
