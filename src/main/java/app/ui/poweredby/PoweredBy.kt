package app.ui.poweredby

/** Whether the "powered by" line shows. */
class PoweredBy(@JvmField val enabled: Boolean)
