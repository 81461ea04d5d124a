// Stands in for the app's ping status server.
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Serves /status on port 8080 with JSON giving each argument host's reachability and millisecond
 * latency, plus caller address and hostname.
 */
public class PingServer {
    public static void main(String[] hosts) throws Exception {
        var server = HttpServer.create(new InetSocketAddress(8080), 0);
        server.createContext("/status", exchange -> {
            var results = "";
            for (var host : hosts) {
                long start = System.nanoTime();
                Long latency = null;
                try {
                    if (InetAddress.getByName(host).isReachable(2000)) latency = (System.nanoTime() - start) / 1000000;
                } catch (Exception unresolved) {
                }
                results += ",{\"host\":\"" + host + "\",\"status\":\"" + (latency == null ? "down" : "up") + "\",\"latency\":" + latency + "}";
            }
            var caller = exchange.getRemoteAddress().getAddress();
            var body = ("{\"results\":[" + results.replaceFirst(",", "") + "],\"ipInfo\":{\"ip\":\"" + caller.getHostAddress()
                    + "\",\"org\":\"" + caller.getCanonicalHostName() + "\"}}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
