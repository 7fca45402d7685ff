/*
 * Bundles several unrelated deferred actions behind one no-argument function: the integer variant
 * chooses the branch, and each branch casts the three untyped slots to the types it needs. Variant
 * 0 resolves the first-layer logo for LayerController, 1 pushes a value into a flow and runs a
 * callback, 3 and 4 fetch the language list and the aggregated service data over HTTP, 5 reports a
 * failed session clear, and any other value updates a load context. If a slot does not match the
 * chosen variant, the cast throws ClassCastException when invoke runs, not when the object is
 * built.
 */
package app.consent.layer

import android.view.ViewGroup
import androidx.fragment.app.m_2
import app.network.RestConfig
import app.consent4.Alignment
import app.consent4.FirstLayerStyleSettings
import app.consent4.AlignedImage
import app.consent4.ImageUrl
import app.consent4.LoadContext
import app.errors.SdkException
import app.errors.SessionEvent
import app.flow.IntoConsentFlow
import app.format.ServiceFormatter
import com.usercentrics.sdk.NetworkMode

class DeferredActionSupplier(
    val header: Any?,
    val variant: Int,
    val description: Any?,
    val style: Any?,
) : () -> Any? {
    /**
     * Builds variant 1, with source in header, the flow in description and the callback in style.
     */
    constructor(
        source: String?,
        reportComposer: IntoConsentFlow,
        emit: () -> Unit,
    ) : this(source, 1, reportComposer, emit)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (variant) {
        0 -> {
            // Both controller values are lazy, so when a logo is configured neither the logo URL
            // (variant 4) nor the logo position (variant 3) is read.
            val parsedLayerToggle = lazy(
                LayerValueSupplier(style as LayerController, 4),
            )
            val links = lazy(
                LayerValueSupplier(style, 3),
            )
            // A configured logo wins over the given image and the image URL from the settings.
            val ccpaToggle = (header as FirstLayerStyleSettings?)?.logo ?: run {
                val legalLinks = description as ImageUrl?
                when {
                    legalLinks != null -> AlignedImage(
                        legalLinks,
                        links.value as Alignment?,
                        null,
                    )
                    // Reached only when no image was passed in; a missing or blank logo URL in the
                    // settings gives null here, so the whole result is null.
                    parsedLayerToggle.value as ImageUrl? != null -> AlignedImage(
                        parsedLayerToggle.value as ImageUrl,
                        links.value as Alignment?,
                        null,
                    )
                    else -> null
                }
            }
            ccpaToggle
        }
        // A null source skips the flow update, but the callback still runs.
        1 -> {
            (header as String?)?.let {
                (description as IntoConsentFlow).value = it
            }
            (style as () -> Unit)()
            Unit
        }
        2 -> {
            (header as m_2).f.c(
                description as ViewGroup,
                style,
            )
            Unit
        }
        3 -> {
            val argHolder = header as RestConfig
            val requestHeaders = argHolder.headers()
            val client = argHolder.api as RestConfig
            val settingsId = description as String
            val version = style as String
            // The settings id and version become path segments, so id abc with version 1.0 gives
            // the base URL followed by /settings/abc/1.0/languages.json.
            val url = client.domain.baseUrl() + "/settings/" + settingsId + "/" + version + "/languages.json"
            val response = client.httpClient.get(url, requestHeaders)
            // Only a 403 becomes an SdkException; any other status is returned to the caller
            // unchecked.
            if (response.statusCode == 403) {
                throw SdkException(
                    "Unable to find available languages, please make sure your settingsID and version are correct.",
                    null,
                )
            }
            response
        }
        4 -> {
            val argHolder = header as RestConfig
            val requestHeaders = argHolder.headers()
            val client = argHolder.api as RestConfig
            val language = description as String
            val services = style as List<*>
            // Each service is formatted by ServiceFormatter and the results are joined with
            // commas, so two services give one templates value such as a,b.
            val templates = services.joinToString(",", transform = ServiceFormatter)
            // The configured region picks the aggregator host, and this when covers both
            // NetworkMode values.
            val baseUrl = when (client.networkConfig.region) {
                NetworkMode.WORLD -> "https://aggregator.service.usercentrics.eu"
                NetworkMode.EU -> "https://aggregator.eu.usercentrics.eu"
            }
            val url = baseUrl + "/aggregate/" + language + "?templates=" + templates
            // Any exception from the request is logged, then rethrown wrapped in SdkException with
            // the original as its cause.
            try {
                client.httpClient.get(url, requestHeaders)
            } catch (e: Exception) {
                client.logger.error("Failed while fetching services", e)
                throw SdkException("Something went wrong while fetching the data processing services.", e)
            }
        }
        5 -> {
            // The optional cause comes from header, and the same SessionEvent goes first to the
            // error reporter and then to the callback.
            val sessionException = SdkException(
                "Clear User Session failed",
                header as Throwable?,
            )
            val result = SessionEvent(sessionException)
            (description as LoadContext).core.errorReporter().report(result)
            (style as (SessionEvent) -> Unit)(result)
            Unit
        }
        else -> {
            (header as LoadContext).selection = description as String?
            header.update()
            (style as () -> Unit)()
            Unit
        }
    }
}
