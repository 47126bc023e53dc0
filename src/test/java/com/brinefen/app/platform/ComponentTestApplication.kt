package com.brinefen.app.platform

import android.app.Application
import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Test application whose generated component is whatever the test sets, so the Hilt bases of the
 * receivers and services inject through their own code without the whole app graph.
 */
class ComponentTestApplication : Application(), GeneratedComponentManager<Any> {
    var component: Any = Unit
    override fun generatedComponent(): Any = component
}

/** A singleton component that builds [serviceComponent] for every service, as ServiceComponentManager asks. */
open class ServiceComponentHost(private val serviceComponent: ServiceComponent) :
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
        override fun service(service: Service) = this
        override fun build() = serviceComponent
    }
}
