/*
 * Stand-in for the promoted-app list server, which can't be had here: a JDK HTTP server on
 * localhost that answers GET /pas/apps with the list in stubs/pas_apps.json. Test code only.
 */
package kr.co.eltarex.stub;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public class PasListServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/pas/apps", exchange -> {
			byte[] body = Files.readAllBytes(Paths.get("stubs", "pas_apps.json"));
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
