/*
 * Fetches a ping status report from a remote API and shows the caller's IP and ISP above one card
 * per server result. MainActivity mounts PingScreen, which keeps results, IP info, loading and
 * failure flags in Compose state. It fetches once on first composition and again on each Refresh
 * tap, running the request on the IO dispatcher and writing state back on Main. ServerCard draws a
 * single result.
 */
package com.example.pingstatus

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PingScreen() }
    }
}

@Composable
fun PingScreen() {
    // Held with remember, so the state survives recomposition but not activity recreation;
    // recreation reruns the initial fetch.
    var results by remember { mutableStateOf(listOf<ServerResult>()) }
    var ipInfo by remember { mutableStateOf<IpInfo?>(null) }
    var loading by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }
    // The scope belongs to this composition, so leaving the screen cancels a request still in
    // flight.
    val scope = rememberCoroutineScope()

    fun fetchData() {
        // Blocks overlapping requests: a Refresh tap during a load does nothing until loading is
        // cleared.
        if (loading) return
        loading = true
        scope.launch(Dispatchers.IO) {
            try {
                // Any exception thrown here, including a network or parsing failure, lands in the
                // catch branch.
                val response = RetrofitClient.api.getPingStatus()

                // Results are written back on the main dispatcher so the UI state changes on the
                // main thread.
                withContext(Dispatchers.Main) {
                    results = response.results
                    ipInfo = response.ipInfo
                    loading = false
                    // Clearing this on success hides the error message left by an earlier failed
                    // load.
                    failed = false
                }
            } catch (e: Exception) {
                // Any failure clears earlier results and IP info, so a failed refresh shows an
                // error rather than stale data.
                withContext(Dispatchers.Main) {
                    loading = false
                    results = emptyList()
                    ipInfo = null
                    failed = true
                }
            }
        }
    }

    // Auto load when screen opens
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the screen enters composition, not on
        // recompositions.
        fetchData()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Button(
            onClick = { fetchData() },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 16.dp)
        ) {
            Text("Refresh")
        }

        // The IP block appears only when info is present, and it stays visible during a reload
        // because loading does not clear it.
        ipInfo?.let { info ->
            Text(
                "Your IP: ${info.ip}",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 4.dp)
            )
            Text(
                "ISP: ${info.org}",
                fontSize = 14.sp,
                modifier = Modifier.padding(bottom = 16.dp)
            )
        }

        // After a failure, results is empty, so only the error message shows below the spinner's
        // place.
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        } else {
            if (failed) Text("Could not load status")
            LazyColumn {
                items(results) { result ->
                    ServerCard(result)
                }
            }
        }
    }
}

@Composable
fun ServerCard(result: ServerResult) {
    Card(modifier = Modifier.padding(bottom = 8.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(result.host, fontWeight = FontWeight.Bold)
            Text("Status: ${result.status}")
            // A null latency shows "none"; a latency of 42 shows "42 ms".
            Text("Latency: ${result.latency?.let { "$it ms" } ?: "none"}")
        }
    }
}
