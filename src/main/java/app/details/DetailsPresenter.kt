package app.details

/** The presenter of a details view: told when the view's action is triggered. */
fun interface DetailsPresenter {
    fun onActionTriggered()
}
