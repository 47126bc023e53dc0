package unnamed

/** The app links that open the main route with its token and referral_code arguments (host as in the manifest). */
object DeepLinkDefaults {
    @JvmField
    val uris: List<String> = listOf("https://app-site.example/main?token={token}&referral_code={referral_code}")
}
