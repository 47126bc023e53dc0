package com.brinefen.app.platform.battery

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.BatteryOptimizationChecker

/**
 * Lets code that Hilt does not inject fetch the singleton BatteryOptimizationChecker.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BatteryOptimizationCheckerEntryPoint {
    fun batteryOptimizationChecker(): BatteryOptimizationChecker
}
