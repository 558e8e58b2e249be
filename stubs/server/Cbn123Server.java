/*
 * Server replacement: a small plain-Java HTTP server (JDK only) that stands in for the app's two
 * servers, which can't be had here. The booking server takes form POSTs to <base>/xxx.shtml and
 * answers XML starting with <result code="0" ...>; the hotel server takes an XML request in the
 * form field "request" on <base>/send.do and dispatches on its <TransactionName>. It answers what
 * the app's parsers read, from the data file beside it and from what it was sent.
 * Start alone: see README.md.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Cbn123Server {
	/** The port that the string resources cbn_http_url and sohoto_http_url name. */
	public static final int PORT = 18123;

	private static HttpServer server;

	/** Starts the server on 127.0.0.1:PORT once; a second call, or a port already served, is a no-op. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (BindException e) {
			return; // already served, by another class loader's copy or a running server
		}
		server.createContext("/", Cbn123Server::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Serving on http://127.0.0.1:" + PORT);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
		String name = path.substring(path.lastIndexOf('/') + 1);
		String answer;
		synchronized (Cbn123Server.class) {
			if (name.equals("send.do")) {
				answer = HotelDesk.answer(params.get("request"));
			} else if (name.endsWith(".shtml")) {
				answer = BookingDesk.answer(name.substring(0, name.length() - ".shtml".length()), params);
			} else {
				answer = null;
			}
		}
		byte[] body = answer == null ? new byte[0] : answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) > 0) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toString("UTF-8");
	}

	static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}
}
