package billing

/** Play Billing library generations: up to 4 queries by type name, from 5 on by params. */
enum class BillingClientVersion { V2_V4, V5_V7 }
