package app.consent4

/** How the first layer shows its logo. */
sealed class FirstLayerLogo
