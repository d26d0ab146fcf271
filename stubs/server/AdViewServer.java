/*
 * Stand-in for the AdView server, not part of the app. Run: java stubs/server/AdViewServer.java <port> <data file>; prints its port
 * Data: "app key,type,key,key2" lines. /config?key=K answers K's rations; /report prints each report.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdViewServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/config", ex -> {
			String key = ex.getRequestURI().getQuery().substring("key=".length());
			StringBuilder out = new StringBuilder();
			for (String line : Files.readAllLines(Path.of(args[1])))
				if (line.startsWith(key + ","))
					out.append(line.substring(line.indexOf(',') + 1)).append('\n');
			reply(ex, out.toString());
		});
		server.createContext("/report", ex -> {
			System.out.println("report " + ex.getRequestURI().getQuery());
			reply(ex, "");
		});
		server.start();
		System.out.println(server.getAddress().getPort());
	}

	static void reply(HttpExchange ex, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
