/*
 * Handles the debug screen's close request by casting the current router to DebugRouter and
 * closing it.
 */
package ribs.debug

import rib.RibInteractor
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugRouter

class DebugInteractor :
    RibInteractor(),
    DebugPresenter {

    override fun onClose() {
        (currentRouter() as DebugRouter).close()
    }

}
