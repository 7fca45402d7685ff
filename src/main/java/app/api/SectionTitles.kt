package app.api

/** A section of a service's details as the predefined UI labels it. */
class SectionTitles
