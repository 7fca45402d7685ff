package app.consent.model

/** Corner radii in px: top corners, then bottom corners. */
class CornerSettings(val top: Float, val bottom: Float)
