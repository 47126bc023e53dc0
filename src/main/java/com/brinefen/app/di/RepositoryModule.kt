/*
 * Maps eight domain interfaces to their implementations for Hilt. Each binding is a singleton, so
 * one implementation instance backs every injection of its interface; these methods only declare
 * the mapping, so Hilt must be able to build each implementation from elsewhere.
 */
package com.brinefen.app.di

import com.brinefen.app.platform.vpn.VpnDemoInteractorImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.FeedbackSubmitter
import unnamed.FeedbackSubmitterImpl
import unnamed.NotificationPreferences
import unnamed.NotificationPrefsStore
import unnamed.OnboardingPreferences
import unnamed.ReferralCodeStore
import unnamed.ReferralPreferences
import unnamed.ReportContactPreferences
import unnamed.ReportContactStore
import unnamed.ReportRepository
import unnamed.ReportRepositoryImpl
import unnamed.SubscriptionRepository
import unnamed.SubscriptionRepositoryImpl
import unnamed.UserRepository
import unnamed.VpnDemoInteractor

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * UserRepository is served by OnboardingPreferences.
     */
    @Binds @Singleton
    abstract fun bindUserRepository(impl: OnboardingPreferences): UserRepository


    /**
     * Lets consumers depend on VpnDemoInteractor without importing the platform-layer
     * implementation.
     */
    @Binds @Singleton
    abstract fun bindVpnDemoInteractor(impl: VpnDemoInteractorImpl): VpnDemoInteractor

    @Binds @Singleton
    abstract fun bindSubscriptionRepository(impl: SubscriptionRepositoryImpl): SubscriptionRepository

    /**
     * Binds NotificationPreferences despite the method name; Hilt resolves by return type only.
     */
    @Binds @Singleton
    abstract fun bindSettingsRepository(impl: NotificationPrefsStore): NotificationPreferences

    /**
     * Every ReferralCodeStore consumer receives the shared ReferralPreferences instance.
     */
    @Binds @Singleton
    abstract fun bindReferralCodeStore(impl: ReferralPreferences): ReferralCodeStore

    @Binds @Singleton
    abstract fun bindReportContactStore(impl: ReportContactPreferences): ReportContactStore

    @Binds @Singleton
    abstract fun bindReportRepository(impl: ReportRepositoryImpl): ReportRepository

    /**
     * Hilt resolves FeedbackSubmitter by type; the method name has no effect.
     */
    @Binds @Singleton
    abstract fun bindFeedbackRepository(impl: FeedbackSubmitterImpl): FeedbackSubmitter
}
