/*
 * Declares the component behind DebugInteractor; its builder takes no inputs.
 */
package ribs.debug

import rib.RibComponent

interface DebugComponent : RibComponent<DebugInteractor> {

    interface Builder {
        fun build(): DebugComponent
    }

}
