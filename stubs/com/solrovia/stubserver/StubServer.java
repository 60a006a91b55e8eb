/*
 * Stand-in for the SDK's content and analytics servers, which can't be had here: a small working
 * replacement on the JDK's HTTPS server, serving the apps, channels, videos, ad config and build
 * info of server-data.json beside it. The SDK reaches it through a tunnelling proxy of its own
 * (https.proxyHost and https.proxyPort), so the host names in VideoSDK stay as written; its
 * certificate for those hosts is made by keytool at start, and socketFactory() trusts it.
 */
package com.solrovia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {

	public static final String ACCESS_KEY_NOT_CORRECT = "Access Key is not correct";

	/** One analytics hit: its path after /analytics/metric/ and its parameters. */
	public static class Hit {
		public final String path;
		public final Map<String, String> params;

		Hit(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		@Override
		public String toString() {
			return "analytics " + path + " " + params;
		}
	}

	private static final String HOSTS = "dns:client.sdkhost.example,dns:log.sdkanalytics.example,dns:dev.sdkhost.example";

	private final JsonObject data;
	private final SSLContext ssl;
	private final HttpsServer server;
	private final ServerSocket tunnel;
	private final List<Hit> hits = Collections.synchronizedList(new ArrayList<Hit>());
	private final AtomicInteger nextId = new AtomicInteger(1);

	private StubServer(JsonObject data, SSLContext ssl) throws IOException {
		this.data = data;
		this.ssl = ssl;
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.start();
		tunnel = new ServerSocket(0, 50, server.getAddress().getAddress());
		daemon(this::acceptTunnels);
	}

	/** Starts the server on a free port of 127.0.0.1 with the data of server-data.json. */
	public static StubServer start() throws Exception {
		try (InputStream in = StubServer.class.getResourceAsStream("server-data.json")) {
			JsonObject data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
			return new StubServer(data, tlsContext());
		}
	}

	/** A throwaway key and certificate for the SDK's hosts, which serve and are trusted alike. */
	private static SSLContext tlsContext() throws Exception {
		File store = File.createTempFile("stubserver", ".p12");
		store.delete();
		store.deleteOnExit();
		char[] password = "stubserver".toCharArray();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "stubserver", "-keyalg", "EC", "-dname", "CN=client.sdkhost.example", "-ext", "SAN=" + HOSTS,
				"-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass",
				new String(password)).redirectErrorStream(true).start();
		String printed = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed: " + printed);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keys);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return context;
	}

	/** The port of the tunnelling proxy, for https.proxyPort. */
	public int port() {
		return tunnel.getLocalPort();
	}

	/** Sockets that trust this server's certificate, for HttpsURLConnection. */
	public SSLSocketFactory socketFactory() {
		return ssl.getSocketFactory();
	}

	public void stop() {
		server.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
		}
	}

	/** Answers each CONNECT, whatever its host, with a tunnel to the HTTPS server. */
	private void acceptTunnels() {
		while (!tunnel.isClosed()) {
			try {
				Socket client = tunnel.accept();
				daemon(() -> openTunnel(client));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void openTunnel(Socket client) {
		try (Socket clientSide = client; Socket serverSide = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
			InputStream in = clientSide.getInputStream();
			int last = 0;
			for (int c; last != 0x0d0a0d0a && (c = in.read()) >= 0;) {
				last = (last << 8) | c;
			}
			clientSide.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Thread upstream = daemon(() -> copy(clientSide, serverSide));
			copy(serverSide, clientSide);
			upstream.join();
		} catch (Exception e) {
			// the client went away
		}
	}

	private static Thread daemon(Runnable work) {
		Thread thread = new Thread(work, "StubServer tunnel");
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// either side closed
		}
	}

	public List<Hit> hits() {
		synchronized (hits) {
			return new ArrayList<Hit>(hits);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		byte[] body = exchange.getRequestBody().readAllBytes();
		Map<String, String> params = parseQuery(query);
		int status = 200;
		String answer;
		if (!signedWithAppKey(query, params)) {
			answer = ACCESS_KEY_NOT_CORRECT;
		} else if (path.startsWith("/analytics/metric/")) {
			answer = track(path.substring("/analytics/metric/".length()), params);
		} else {
			answer = content(path, params, new String(body, StandardCharsets.UTF_8));
			if (answer == null) {
				status = 404;
				answer = "Not found";
			}
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** access_key must be Base64 of SHA-256 of the app's key followed by the query before it. */
	private boolean signedWithAppKey(String query, Map<String, String> params) {
		String key = accessKey(params.get("app_build_id"));
		int at = (query == null) ? -1 : query.lastIndexOf("&access_key=");
		if (key == null || at < 0) {
			return false;
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest((key + query.substring(0, at)).getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(digest).equals(params.get("access_key"));
		} catch (Exception e) {
			return false;
		}
	}

	private String accessKey(String buildId) {
		for (JsonElement app : data.getAsJsonArray("apps")) {
			if (app.getAsJsonObject().get("buildId").getAsString().equals(buildId)) {
				return app.getAsJsonObject().get("accessKey").getAsString();
			}
		}
		return null;
	}

	private String track(String path, Map<String, String> params) {
		Map<String, String> recorded = new LinkedHashMap<String, String>(params);
		recorded.remove("timestamp");
		recorded.remove("access_key");
		Hit hit = new Hit(path.replaceAll("/$", ""), recorded);
		hits.add(hit);
		System.out.println(hit);
		if (hit.path.equals("session/start")) {
			return "session-" + nextId.getAndIncrement();
		}
		if (hit.path.equals("video/play")) {
			return "play-" + nextId.getAndIncrement();
		}
		return "OK";
	}

	private String content(String path, Map<String, String> params, String body) {
		String call = path.substring(path.lastIndexOf('/') + 1);
		switch (call) {
		case "getChannels":
			JsonObject channels = new JsonObject();
			channels.add("channels", data.get("channels"));
			return channels.toString();
		case "get_channelvideos":
			List<String> ids = List.of(params.getOrDefault("channel_id", "").split(","));
			return page(videos(v -> ids.contains(v.get("channelId").getAsString())), params);
		case "search":
			return search(params);
		case "get_video":
			JsonObject video = video(v -> v.get("id").getAsString().equals(params.get("i")));
			return (video == null) ? null : entry(video).toString();
		case "generate":
			JsonObject generated = video(v -> v.has("stream") && v.get("remoteId").getAsString().equals(params.get("key"))
					&& v.get("sourceType").getAsString().equals(params.get("type")));
			return (generated == null) ? null : params.get("type") + ":" + params.get("key");
		case "fetchURL":
			JsonObject fetched = video(v -> v.has("stream") && body.equals(v.get("sourceType").getAsString() + ":"
					+ v.get("remoteId").getAsString()));
			if (fetched == null) {
				return null;
			}
			JsonObject selected = new JsonObject();
			selected.addProperty("url", fetched.get("stream").getAsString());
			JsonObject answer = new JsonObject();
			answer.add("selected", selected);
			return answer.toString();
		case "get_adConfig_v2":
			return data.get("adConfig").toString();
		case "get_build_info":
			return buildInfo(accessKey(params.get("app_build_id")));
		default:
			return null;
		}
	}

	/** Videos with a word of the query in title or description, by relevance or newest first. */
	private String search(Map<String, String> params) {
		String[] words = params.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
		Map<JsonObject, Integer> scores = new LinkedHashMap<JsonObject, Integer>();
		for (JsonObject video : videos(v -> true)) {
			int score = 0;
			for (String word : words) {
				score += (text(video, "title").contains(word) ? 2 : 0) + (text(video, "description").contains(word) ? 1 : 0);
			}
			if (score > 0) {
				scores.put(video, score);
			}
		}
		List<JsonObject> found = new ArrayList<JsonObject>(scores.keySet());
		if ("relevance".equals(params.get("orderBy"))) {
			found.sort(Comparator.comparing((JsonObject v) -> scores.get(v)).reversed());
		} else {
			found.sort(Comparator.comparing((JsonObject v) -> v.get("publishdate").getAsString()).reversed());
		}
		return page(found, params);
	}

	private static String text(JsonObject video, String field) {
		return video.get(field).getAsString().toLowerCase(Locale.ROOT);
	}

	/** Page p (from 1) of rpp entries. */
	private String page(List<JsonObject> videos, Map<String, String> params) {
		int page = Integer.parseInt(params.getOrDefault("p", "1"));
		int perPage = Integer.parseInt(params.getOrDefault("rpp", "10"));
		JsonArray entries = new JsonArray();
		for (int i = (page - 1) * perPage; i >= 0 && i < videos.size() && i < page * perPage; i++) {
			entries.add(entry(videos.get(i)));
		}
		JsonObject answer = new JsonObject();
		answer.add("entries", entries);
		return answer.toString();
	}

	/** A video as the SDK reads it: its own fields less the server's, with its channel's name. */
	private JsonObject entry(JsonObject video) {
		JsonObject entry = video.deepCopy();
		entry.remove("stream");
		entry.remove("channelId");
		entry.addProperty("share_url", video.get("url").getAsString());
		for (JsonElement channel : data.getAsJsonArray("channels")) {
			if (channel.getAsJsonObject().get("id").equals(video.get("channelId"))) {
				entry.add("channelName", channel.getAsJsonObject().get("name"));
			}
		}
		return entry;
	}

	private List<JsonObject> videos(Predicate<JsonObject> filter) {
		List<JsonObject> videos = new ArrayList<JsonObject>();
		for (JsonElement video : data.getAsJsonArray("videos")) {
			if (filter.test(video.getAsJsonObject())) {
				videos.add(video.getAsJsonObject());
			}
		}
		return videos;
	}

	private JsonObject video(Predicate<JsonObject> filter) {
		List<JsonObject> videos = videos(filter);
		return videos.isEmpty() ? null : videos.get(0);
	}

	/** The build info, each share key and secret encrypted with the first 16 characters of the app's key. */
	private String buildInfo(String accessKey) {
		JsonObject info = data.getAsJsonObject("buildInfo").deepCopy();
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(accessKey.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
			for (JsonElement element : info.getAsJsonArray("shareInfoV2")) {
				JsonObject share = element.getAsJsonObject();
				for (String field : new String[] { "key", "secret" }) {
					byte[] plain = share.remove(field).getAsString().getBytes(StandardCharsets.UTF_8);
					share.addProperty(field + "_encrypted", Base64.getEncoder().encodeToString(cipher.doFinal(plain)));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return info.toString();
	}

	/** The first value of each parameter, URL-decoded. */
	private static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.putIfAbsent(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}
}
