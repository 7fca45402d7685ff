package app.consent4

/** One ad-tech provider of the additional consent mode. */
class AdTechProviderData
