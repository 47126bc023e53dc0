package unnamed

import javax.inject.Inject

/** Brings the downloaded rule files up to date; the value tells whether new files were stored. */
class SingboxFilesInitializer @Inject constructor(private val rulesDownloader: RulesDownloader) {
    suspend fun initialize(): Result<Boolean> = rulesDownloader.updateRules()
}
