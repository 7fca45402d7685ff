// Stand-in for the consent vendor's session billing endpoint: keeps the reported settings ids in memory.
package billing

class BillingEndpoint : BillingApi {
    val reported = ArrayList<String>()

    @Synchronized
    override fun report(settingsId: String) {
        reported.add(settingsId)
    }
}
