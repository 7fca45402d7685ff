/*
 * Suspending task that loads the declarations text for one language from the state's declaration
 * source, decodes it with JsonUtils.json and stores it on the holder's state, where kind 0 of
 * ConsentCallbackHandler reads it.
 */
package tcf.consent

import app.consent.tasks.DeferredActionTask
import app.consent2.ConsentHolder
import app.dispatch.DispatcherScope
import app.json.JsonUtils
import com.usercentrics.tcf.core.model.gvl.Declarations
import kotlinx.serialization.decodeFromString

class DeclarationsFetcher(val holder: ConsentHolder, val language: String) : suspend (DispatcherScope) -> Unit {
    override suspend fun invoke(scope: DispatcherScope) {
        val state = holder.state
        val source = state.declarationSource
        val declarationResponse = source.load(DeferredActionTask(source, language, 0))
        val declarations = JsonUtils.json.decodeFromString<Declarations>(declarationResponse)

        // A load or decode failure throws before this line, so the previous declarations stay in
        // place.
        state.declarations = declarations
    }
}
