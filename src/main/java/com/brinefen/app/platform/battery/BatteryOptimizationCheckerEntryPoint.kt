package com.brinefen.app.platform.battery

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.BatteryOptChecker

/**
 * Lets code that Hilt does not inject fetch the singleton BatteryOptChecker.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BatteryOptimizationCheckerEntryPoint {
    fun batteryOptimizationChecker(): BatteryOptChecker
}
