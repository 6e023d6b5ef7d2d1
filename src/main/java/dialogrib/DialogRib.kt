/*
 * Wraps DialogView into a router. The factory makes a component whose one interactor is the dialog
 * view, built on first request. DialogRouter puts that component under a tag, so Navigation's
 * isOpened, clearBackStack and remove can find it.
 */
package dialogrib

import dialogparams.DialogParams
import dialogview.DialogView
import rib.LazyComponent
import rib.RibComponent
import rib.ViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * The view is made when the router first asks for it, so Navigation must be bound by then.
 */
object DialogComponentFactory {
    /** A dialog's component under [parent]; [name] names the builder it stands for. */
    fun create(parent: RibComponent<*>, name: String, params: DialogParams) =
        LazyComponent { DialogView(Navigation.getContext(), params) }
}

/** A dialog, known to Navigation by [tag]. */
class DialogRouter(component: LazyComponent<DialogView>, override val tag: String) : ViewRouter<DialogView>(component)

object DialogRibFactory {
    /**
     * Each call gives a new router, and Navigation.remove takes away every router that shares its
     * tag.
     */
    fun create(component: LazyComponent<DialogView>, tag: String) = DialogRouter(component, tag)
}
