/*
 * Runs UgcRepository against a local BackendServer; its start address becomes
 * NetworkManager.baseUrl when the test instance is built, and each test shuts it down afterwards.
 */
package app.creator.ugc

import creation.PresetListRequest
import kotlinx.coroutines.runBlocking
import network.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preset.SearchPresetRequest
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class UgcRepositoryTest {
    private val backend = BackendServer().also { NetworkManager.baseUrl = it.start() }

    @After
    fun stop() = backend.shutdown()

    @Test
    fun presetsAndCharactersReachTheStandInAndChangeIt() = runBlocking {
        // Pins the last listed preset; a search by its name must then return that preset with
        // isTop set, and a fresh load must list it first.
        val last = UgcRepository.loadPresets(PresetListRequest()).data!!.list!!.last()
        assertTrue(UgcRepository.stickTopPreset(last.id!!, true).isSuccess)

        val found = UgcRepository.searchPresets(SearchPresetRequest(last.name!!))
        assertEquals(listOf(last.copy(isTop = true)), found.data!!.list)
        assertEquals(last.id, UgcRepository.loadPresets(PresetListRequest()).data!!.list!!.first().id)

        assertTrue(UgcRepository.saveToCharacterLib(listOf("c1", "c2")).isSuccess)
        assertEquals(listOf("c1", "c2"), UgcRepository.loadCharacters().data!!.map { it.id })
    }

    @Test
    fun aFailedCallIsAnsweredAsAnErrorResponse() = runBlocking {
        val missing = UgcRepository.stickTopPreset("no-such-preset", true)
        assertEquals(404, missing.error!!.code)
        // A 404 from the server comes back as the response's error code. Once the server is gone,
        // the call still returns a response, with error code -9528, rather than throwing.
        backend.shutdown()
        assertEquals(-9528, UgcRepository.loadCharacters().error!!.code)
    }
}
