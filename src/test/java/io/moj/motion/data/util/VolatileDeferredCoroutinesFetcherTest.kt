package io.moj.motion.data.util

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Callers asking while a fetch is in flight share it; one that gives up leaves it to the others. */
class VolatileDeferredCoroutinesFetcherTest {

    @Test
    fun aCallerThatGivesUpLeavesTheSharedFetchToTheOthers() = runBlocking {
        var fetches = 0
        val fetcher = object : VolatileDeferredCoroutinesFetcher<String>() {
            override suspend fun fetch(): String {
                fetches++
                delay(200)
                return "Blue car"
            }
        }
        val first = launch { fetcher.get() }
        delay(50)
        val second = async { fetcher.get() }
        delay(50)
        first.cancel()
        assertEquals("Blue car", second.await())
        assertEquals(1, fetches)
    }
}
