/*
 * Builds the HTTP stack in dependency order: the OkHttpClient and the Json configuration feed one
 * Retrofit instance, which generates the four API interfaces. Every piece is a singleton, so all
 * APIs share one client, connection pool and base URL.
 */
package com.brinefen.app.di

import com.brinefen.app.BuildConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import unnamed.DeviceApi
import unnamed.FeedbackApi
import unnamed.ReportApi
import unnamed.SupportApi

/**
 * Provides all network-layer dependencies: OkHttpClient, Retrofit, and the API interfaces.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** Runs and tests point the backend elsewhere with the setting baseUrl.api.backend.example (BuildConfig.baseUrl), read when Retrofit is built. */
    private val BASE_URL get() = BuildConfig.baseUrl("https://api.backend.example")

    /**
     * Each limit covers one phase of a call; no overall call timeout is set.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // Response fields the models lack are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        // Accepts relaxed JSON such as unquoted keys and string values.
        isLenient = true
        // A null or unknown enum value for a non-null property with a default falls back to that
        // default.
        coerceInputValues = true
        // Properties holding their default values are still written into request bodies.
        encodeDefaults = true
    }

    @Provides @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, json: Json): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        // JSON converter backed by the shared [Json] instance.
        .addConverterFactory(
            json.asConverterFactory("application/json; charset=UTF-8".toMediaType()),
        )
        .build()

    /**
     * Hilt keys this binding on DeviceApi; the method name plays no part.
     */
    @Provides @Singleton
    fun provideTumanApi(retrofit: Retrofit): DeviceApi = retrofit.create(DeviceApi::class.java)

    @Provides @Singleton
    fun provideReportApi(retrofit: Retrofit): ReportApi = retrofit.create(ReportApi::class.java)

    @Provides @Singleton
    fun provideFeedbackApi(retrofit: Retrofit): FeedbackApi =
        retrofit.create(FeedbackApi::class.java)

    @Provides @Singleton
    fun provideSupportApi(retrofit: Retrofit): SupportApi = retrofit.create(SupportApi::class.java)
}
