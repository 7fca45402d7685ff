package tcf

/** A TCF toggle of the consent layer: a purpose, special feature or vendor (by id) and whether it is on. */
class TcfDecision(val kind: Kind, val id: Int, val consent: Boolean) {
    enum class Kind { PURPOSE, SPECIAL_FEATURE, VENDOR }
}
