package app.api

/** The link labels of a service's details. */
class UrlTitles
