package tcf

/** The decoded stored TC string; core holds its policy version. */
class TcData(val core: Core) {
    class Core(val policyVersion: Int)
}
