package app.bus

import app.dispatch.DispatcherScope
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import events.ConsentEventBus
import predefined.ui.ConsentAction

/** A consents save run on the bus's dispatcher: the bus's listeners learn that consents changed and why. */
class SaveConsentsBlock(
    private val bus: ConsentEventBus,
    private val data: SaveConsentsData,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (DispatcherScope) -> SaveConsentsData {
    override suspend fun invoke(scope: DispatcherScope): SaveConsentsData {
        bus.emit(data.dataTransferObject.action as ConsentAction)
        return data
    }
}
