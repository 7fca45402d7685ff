/*
 * Caches TCF declaration maps for one language and narrows vendors to a chosen id set.
 * changeLanguage uppercases the code and, only when it differs from language, submits a
 * DeclarationsFetcher on the facade's event bus; on success a ResultDispatcher writes the new
 * language and maps back here before calling onSuccess, and failures go to a
 * ConsentCallbackHandler built from onError. filterVendors reads allVendorIds, so that map must be
 * filled first.
 */
package app.consent2

import app.core.ResultHandler
import app.consent2.ConsentHolder
import app.events.EventBus
import tcf.consent.ConsentCallbackHandler
import tcf.consent.ErrorWrapper
import tcf.consent.DeclarationsFetcher
import com.usercentrics.tcf.core.model.gvl.Vendor
import java.util.Locale

class TcfVendorRepository(val tcfFacade: ConsentHolder) {
    var language = "EN"
    var isLoaded = false

    var allVendorIds: Map<String, Any?> = emptyMap()

    var vendorListVersion: Int? = null
    var stacks: Map<*, *>? = null

    var vendorList: List<*>? = null

    var vendorsById: Map<String, Vendor>? = null

    var features: Map<*, *>? = null
    var specialFeatures: Map<*, *>? = null
    var purposes: Map<*, *>? = null
    var specialPurposes: Map<*, *>? = null
    var dataCategories: Map<*, *>? = null

    fun changeLanguage(language: String, onSuccess: Function0<Unit>, onError: ErrorWrapper) {
        val upperCase = language.uppercase(Locale.ROOT)
        // A matching code such as "en" against "EN" skips the fetch and calls onSuccess at once;
        // language changes only after a fetch succeeds, so a call made while one is pending
        // fetches again.
        if (upperCase != this.language) {
            val dispatcher = ResultDispatcher(this, upperCase, onSuccess)
            val callbackWrapper = ConsentCallbackHandler(onError, upperCase, 3)
            val facade = tcfFacade
            val request = DeclarationsFetcher(facade, upperCase)
            val stateGraph = (facade.eventBus as EventBus).submit(request)
            stateGraph.onFailure(ResultHandler(callbackWrapper, 2))
            stateGraph.onSuccess(ConsentCallbackHandler(dispatcher, facade, 0))
            return
        }
        onSuccess.invoke()
    }

    fun filterVendors(vendorIds: List<*>?) {
        // With no ids, every key of allVendorIds is parsed as an int, and a non-numeric key throws
        // NumberFormatException.
        val idList = vendorIds ?: run {
            val keys = allVendorIds.keys
            val mapped = ArrayList<Int>(keys.size)
            for (key in keys) {
                mapped.add(Integer.parseInt(key))
            }
            mapped
        }
        val result = LinkedHashMap<String, Vendor>()
        @Suppress("UNCHECKED_CAST")
        val map = allVendorIds as Map<String, Vendor>?
        val iterator = idList.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next() as Number
            val num = value.toInt()
            // Ids are matched by their decimal string; missing or deleted vendors are dropped from
            // vendorsById but stay in vendorList, e.g. ids [1, 2] with vendor 2 deleted give
            // vendorsById {"1"} and vendorList [1, 2].
            val vendor = map?.get(num.toString())
            if (vendor != null && vendor.deletedDate == null) {
                result[num.toString()] = vendor
            }
        }
        // Filtered from the full list each time; the result replaces vendorsById.
        vendorsById = result
        vendorList = idList.toList()
    }

    companion object
}
