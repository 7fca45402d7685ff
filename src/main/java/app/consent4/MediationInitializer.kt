/*
 * Runs one of two startup actions, chosen by kind. Kind 0 only posts the callback to the state's
 * dispatcher; any other value performs mediation setup. That setup logs which services the
 * mediation graph supports when GDPR is enabled, then collects the template consents and applies
 * mediation, asking for TCF data first under the TCF variant. It then selects a random A/B variant
 * when none is set and the configuration activates testing of type UC. Finally it calls the
 * callback directly.
 */
package app.consent4

import variant.UiVariant

class MediationInitializer(
    private val owner: ConsentHandler,
    private val callback: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                owner.state.dispatcher().post { callback() }
            }
            else -> {
                // The takeIf/let/elvis chain reduces to the value of gdprEnabled: true stays true,
                // while false becomes null and then false.
                val isEnabled = owner.settings.gdprEnabled.takeIf { it }?.let { true } ?: false
                owner.state.apply {
                    if (isEnabled) {
                        mediation.value.let { mediation ->
                            val services = configRepository().current!!.services
                            mediation.logger.debug("Consent Mediation is Enabled", null)

                            // A service counts as supported when its a_2 value is a key of
                            // graph.templates or equals the adjust id. Its e value, or an empty
                            // string, is what the log lists, for example "3/12 Services are
                            // supported: A | B | C".
                            val supported = services.mapNotNull { service ->
                                service.a_2?.takeIf {
                                    mediation.graph.templates.containsKey(
                                        it,
                                    ) || mediation.graph.adjust.id == it
                                }?.let { service.e.orEmpty() }
                            }
                            mediation.logger.debug(
                                "[Mediation] ${supported.size}/${services.size} Services are supported: ${
                                    supported.joinToString(" | ")
                                }",
                                null,
                            )
                        }
                    }
                }
                val request = owner.collectTemplates()
                when (owner.state.settingsState.value.variant) {
                    UiVariant.TCF -> {
                        // Under the TCF variant, mediation waits for the TCF data. TcfDataHandler
                        // with kind 1 only applies mediation with that data and never calls
                        // finish.
                        val onTcfData = TcfDataHandler(owner, request, 1)
                        owner.requestTcf(onTcfData)
                    }
                    else -> {
                        // Other variants apply mediation at once with no TCF context, so no
                        // granular entries are built.
                        owner.applyMediation(request, null)
                    }
                }
                owner.variantName().let { abtVariantName ->
                    if (abtVariantName.isNullOrBlank()) {
                        val variants = owner.state.configRepository().current?.settings?.variants
                        // Selection needs both the activate flag and testType "UC"; a null
                        // variants object turns it off.
                        val activateByUsercentricsOption = variants != null && variants.activateWithUsercentrics
                        val isUsercentricsType = variants?.testType == "UC"
                        if (activateByUsercentricsOption && isUsercentricsType) {
                            owner.state.logger().debug(
                                "AB Testing 'Activate with Usercentrics' option triggered the variant selection.",
                                null,
                            )
                            val list = variants?.variantNames(
                                owner.state.locale(),
                            ) ?: emptyList()
                            // shuffled followed by firstOrNull picks a random name. An empty list
                            // sends an empty string to selectVariant.
                            val picked = list.shuffled()
                                .firstOrNull()
                            owner.selectVariant(
                                picked ?: "",
                            )
                        }
                    } else owner.state.logger().debug("AB Testing Variant was already selected '$abtVariantName'.", null)
                }
                // Unlike kind 0, the callback is not posted but runs here, after all the steps
                // above.
                callback.invoke()
            }
        }
    }
}
