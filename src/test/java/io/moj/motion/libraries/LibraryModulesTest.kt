package io.moj.motion.libraries

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.motion.data.util.StorageV1Updater
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import io.moj.motion.libraries.resourceManager.domain.datasource.ResourceManager
import io.moj.motion.libraries.storageV1.domain.datasource.StorageV1DataSource
import io.moj.motion.libraries.vehicleAndMojio.domain.datasource.VehicleAndMojioDataSource
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The library modules the app loads (storage v1, vehicles and devices, resources, logger API)
 * resolve on the app's graph, and each data source is one instance behind both of its interfaces.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryModulesTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun libraryModulesResolve() {
        val koin = GlobalContext.get()
        assertNotNull(koin.get<ResourceManager>())
        assertNotNull(koin.get<LoggerFeatureBootstrapper>())
        assertSame(koin.get<StorageV1DataSource>(), koin.get<StorageV1Updater>())
        assertSame(koin.get<VehicleAndMojioDataSource>(), koin.get<VehiclesAndMojioUpdater>())
    }
}
