/*
 * Extension helpers on MainViewModel: one emits a referral-code effect to collectors, the other
 * logs the code and saves it to preferences.
 */
package unnamed

import com.brinefen.app.presentation.feature.main.MainViewModel

suspend fun MainViewModel.emitReferralCode(code: String) {
    _effects.emit(MainEffect.ReferralCodeReceived(code))
}

suspend fun MainViewModel.saveReferralCode(code: String) {
    AppLog.i("Referral code received: $code")
    referralPreferences.save(code)
}
