/*
 * Drives the activity under Robolectric against a local server on port 8080 that serves three
 * queued replies, two successes then a 500, clicking the screen's clickable node after each check
 * to fetch again.
 */
package com.example.pingstatus

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // One test: Compose keeps its UI dispatcher across Robolectric tests.
    @Test
    fun opensRefreshesAndClearsOnFailure() {
        val answers = mutableListOf(200 to "a.example", 200 to "b.example", 500 to "")
        val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0)
        server.createContext("/status") {
            // Each request takes the next queued reply; a fourth would throw since the list is
            // then empty.
            val (code, host) = answers.removeAt(0)
            // Length 0 sends a chunked body, so even the 500 reply carries JSON.
            it.sendResponseHeaders(code, 0)
            it.responseBody.use { out ->
                out.write("""{"results":[{"host":"$host","status":"up"}],"ipInfo":{"ip":"192.0.2.7","org":"isp.example"}}""".toByteArray())
            }
        }
        server.start()
        var root: ViewRootForTest? = null
        // Set before the activity is built so the Compose root is captured when it is created.
        ViewRootForTest.onViewCreatedCallback = { root = it }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        fun awaitScreen(shows: (List<String>) -> Boolean): () -> Boolean? {
            repeat(500) {
                // Advances Robolectric's clock so pending UI work runs; the real sleep below lets
                // the network call finish.
                ShadowLooper.idleMainLooper(20, MILLISECONDS)
                val screen = root!!.semanticsOwner.getAllSemanticsNodes(true)
                if (shows(screen.flatMap { it.config.getOrElse(Text) { listOf() } }.map { it.text })) {
                    return screen.first { OnClick in it.config }.config[OnClick].action!!
                }
                Thread.sleep(10)
            }
            error("the screen never showed it")
        }

        awaitScreen { it.containsAll(listOf("Your IP: 192.0.2.7", "ISP: isp.example", "a.example")) }()
        awaitScreen { "b.example" in it && "a.example" !in it }()
        // A failure leaves only the button label and the error text.
        awaitScreen { it == listOf("Refresh", "Could not load status") }
    }
}
