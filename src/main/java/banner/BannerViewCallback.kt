package banner

/** Hands the view model's updates to [bannerView]. */
class BannerViewCallback(val bannerView: BannerView, val kind: Int) {
    fun update(model: BannerViewModel) = bannerView.bind(model)
}
