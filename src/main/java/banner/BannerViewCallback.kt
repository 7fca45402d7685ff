package banner

/** Kind 0 binds each model state the view model hands on to [view]. */
class BannerViewCallback(val view: BannerView, val kind: Int) : (BannerViewModel) -> Unit {
    override fun invoke(model: BannerViewModel) {
        view.model = model
    }
}
