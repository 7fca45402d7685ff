package storage

/** Keys of the consent SDK's stored values. */
enum class StorageKey(private val text: String) {
    SETTINGS_PATTERN("uc_settings_"),
    USER_ACTION_REQUIRED("uc_user_action_required"),
    CCPA_TIMESTAMP("uc_ccpa_timestamp"),
    CONSENTS_TIMESTAMP("uc_consents_timestamp"),
    TCF_TIMESTAMP("uc_tcf_timestamp"),
    SESSION_TIMESTAMP("uc_session_timestamp"),
    SESSION_BUFFER("uc_session_buffer"),
    UI_VARIANT("uc_ui_variant"),
    /** The consent regime (variant.UiVariant) of the settings stored under a settings id. */
    VARIANT_PATTERN("uc_variant_"),
    TCF_PATTERN("uc_tcf_"),
    ACTUAL_TCF_SETTINGS_ID("uc_actual_tcf_settings_id");

    fun key(): String = text
}
