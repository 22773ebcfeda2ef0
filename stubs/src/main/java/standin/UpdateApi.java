/* Stand-in for the update API (stubs/): answers the plugin's file-list query on loopback; not the real service. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * java -cp bukkit-standin.jar standin.UpdateApi PORT DATA.json, where DATA.json maps each project id to its
 * files: {"66152": [{"name": "...", "releaseType": "release", "gameVersion": "..."}]}.
 */
public class UpdateApi {

	public static void main(String[] args) throws Exception {
		HttpServer http = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Update API on http://127.0.0.1:" + http.getAddress().getPort());
	}

	public static HttpServer start(int port, final File data) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/servermods/files", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				JSONObject projects = (JSONObject) JSONValue.parse(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
				String query = String.valueOf(exchange.getRequestURI().getQuery());
				Object files = projects.get(query.replace("projectIds=", ""));
				byte[] body = ((files == null ? "[]" : JSONValue.toJSONString(files)) + "\n").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		http.start();
		return http;
	}
}
