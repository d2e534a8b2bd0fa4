// Stand-in for the app's backend server (the web services at GARMEVO_SERVER_URL): a small HTTP server on
// loopback that logs the user in, keeps sessions, answers each call from stubs/server/data.json and
// serves the files under stubs/server/files/. In the data "{base}" stands for the base URL the server
// was started with, and "public://..." names a file of the files folder by its last segment. A
// training or announcement marked "withdrawn" is listed on first (full) calls and named as deleted on
// later (incremental) ones.
package in.garmevo.stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	private final HttpServer server;
	private final String baseUrl;
	private final String basePath;
	private final JSONObject data;
	private final File filesDir;
	private final SecureRandom random = new SecureRandom();
	/** Live sessions by session id. */
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final Map<String, List<String>> pushTokens = new ConcurrentHashMap<String, List<String>>();
	private final List<JSONObject> checkins = new CopyOnWriteArrayList<JSONObject>();

	private static class Session {
		String name, id, token, uid;
	}

	private static class Refused extends Exception {
		final int status;

		Refused(int status) {
			super("HTTP " + status);
			this.status = status;
		}
	}

	public static StubServer start(String baseUrl) throws IOException {
		return start(baseUrl, new File("stubs/server/data.json"));
	}

	public static StubServer start(String baseUrl, File dataFile) throws IOException {
		return new StubServer(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/", dataFile);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = args.length > 1 ? start(args[0], new File(args[1])) : start(args[0]);
		System.out.println("StubServer serving " + server.baseUrl);
	}

	private StubServer(String baseUrl, File dataFile) throws IOException {
		this.baseUrl = baseUrl;
		URI uri = URI.create(baseUrl);
		basePath = uri.getPath();
		try {
			data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)
					.replace("{base}", baseUrl));
		} catch (JSONException e) {
			throw new IOException(dataFile + ": " + e.getMessage(), e);
		}
		filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		server.createContext(basePath, this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The data it answers from, read on each call: a test may change it between calls. */
	public JSONObject data() {
		return data;
	}

	/** Registration ids received on push_notifications, by user id. */
	public Map<String, List<String>> pushTokens() {
		return pushTokens;
	}

	/** The check-in submissions received, each the whole posted object {data:[...]}. */
	public List<JSONObject> checkins() {
		return checkins;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String type = "application/json";
		byte[] body;
		try {
			String path = exchange.getRequestURI().getPath().substring(basePath.length());
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> params = new HashMap<String, String>();
			decode(exchange.getRequestURI().getRawQuery(), params);
			if (request.trim().startsWith("{")) {
				JSONObject json = new JSONObject(request);
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					params.put(key, json.optString(key));
				}
			} else {
				decode(request, params);
			}
			if (path.startsWith("files/")) {
				File file = new File(filesDir, new File(path).getName());
				if (!file.isFile()) {
					throw new Refused(404);
				}
				body = Files.readAllBytes(file.toPath());
				type = path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf"
						: path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
				if (type.equals("image/png") && params.get("size") != null) {
					body = scaled(body, Integer.parseInt(params.get("size")));
				}
			} else {
				Object answer = path.equals("user/login") ? login(params)
						: call(path, params, request, session(exchange.getRequestHeaders()));
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Refused e) {
			status = e.status;
			type = "application/json";
			body = new JSONArray().put(e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			type = "application/json";
			body = new JSONArray().put(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void decode(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			String[] nameValue = pair.split("=", 2);
			params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
					nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
	}

	private JSONObject login(Map<String, String> params) throws JSONException, Refused {
		JSONObject user = data.getJSONObject("user");
		if (!user.getString("username").equals(params.get("username"))
				|| !user.getString("password").equals(params.get("password"))) {
			throw new Refused(401);
		}
		Session session = new Session();
		session.name = "SESS" + randomHex(16);
		session.id = randomHex(24);
		session.token = randomHex(20);
		session.uid = user.getString("uid");
		sessions.put(session.id, session);
		return new JSONObject().put("sessid", session.id).put("session_name", session.name)
				.put("token", session.token)
				.put("user", new JSONObject().put("uid", session.uid).put("name", user.getString("username")));
	}

	private String randomHex(int bytes) {
		byte[] value = new byte[bytes];
		random.nextBytes(value);
		StringBuilder text = new StringBuilder();
		for (byte b : value) {
			text.append(String.format("%02x", b));
		}
		return text.toString();
	}

	/** The live session whose cookie and CSRF token the request carries, or null. */
	private Session session(Headers headers) {
		String cookie = headers.getFirst("Cookie");
		String token = headers.getFirst("X-CSRF-Token");
		for (String pair : cookie == null ? new String[0] : cookie.split(";")) {
			String[] nameValue = pair.trim().split("=", 2);
			Session session = nameValue.length == 2 ? sessions.get(nameValue[1]) : null;
			if (session != null && session.name.equals(nameValue[0]) && session.token.equals(token)) {
				return session;
			}
		}
		return null;
	}

	private Object call(String path, Map<String, String> params, String request, Session session)
			throws JSONException, Refused {
		if (session == null) {
			throw new Refused(401);
		}
		String size = params.get("size");
		JSONObject vocabulary = data.getJSONObject("vocabulary");
		JSONArray terms = vocabulary.getJSONArray("terms");
		if (path.equals("push_notifications")) {
			pushTokens.computeIfAbsent(session.uid, uid -> new CopyOnWriteArrayList<String>())
					.add(params.get("token"));
			return new JSONObject().put("success", 1);
		} else if (path.equals("taxonomy_vocabulary/retrieve")) {
			if (params.containsKey("machine_name")
					&& !vocabulary.getString("machine_name").equals(params.get("machine_name"))) {
				throw new Refused(404);
			}
			return new JSONObject().put("vid", vocabulary.getString("vid"));
		} else if (path.equals("taxonomy_vocabulary/getTree")) {
			JSONArray tree = new JSONArray();
			String vid = vocabulary.getString("vid");
			for (int i = 0; vid.equals(params.getOrDefault("vid", vid)) && i < terms.length(); i++) {
				JSONObject term = terms.getJSONObject(i);
				tree.put(new JSONObject().put("tid", term.getString("tid")).put("vid", vid)
						.put("name", term.getString("name")));
			}
			return tree;
		} else if (path.startsWith("taxonomy_term/")) {
			JSONObject term = find(terms, "tid", path.substring("taxonomy_term/".length()));
			return new JSONObject().put("tid", term.getString("tid")).put("vid", vocabulary.getString("vid"))
					.put("name", term.getString("name")).put("field_img", und(new JSONObject().put("uri", term.getString("image"))));
		} else if (path.equals("image_url/retrieve")) {
			return new JSONObject().put("img_uri", imageUrl(params.get("uri"), size));
		} else if (path.equals("user_training/retrieve")) {
			boolean incremental = "false".equals(params.get("type"));
			JSONObject product = new JSONObject();
			JSONArray trainings = data.getJSONArray("trainings");
			for (int i = 0; i < trainings.length(); i++) {
				JSONObject training = trainings.getJSONObject(i);
				String nid = training.getString("nid");
				product.put(nid, incremental && training.optBoolean("withdrawn") ? new JSONObject().put("delete", nid)
						: new JSONObject().put("training", training.getString("training"))
								.put("image", training.getString("image").isEmpty() ? "" : imageUrl(training.getString("image"), size))
								.put("body", training.getString("body")).put("date", training.getString("date"))
								.put("taken", training.getString("taken")));
			}
			return new JSONObject().put("product", product);
		} else if (path.equals("news/retrieve")) {
			boolean incremental = "announcementNew".equals(params.get("type"));
			JSONObject news = new JSONObject();
			JSONArray announcements = data.getJSONArray("announcements");
			for (int i = 0; i < announcements.length(); i++) {
				JSONObject announcement = announcements.getJSONObject(i);
				String nid = announcement.getString("nid");
				JSONObject entry = incremental && announcement.optBoolean("withdrawn") ? new JSONObject().put("delete", nid)
						: new JSONObject().put("title", announcement.getString("title"))
								.put("body", announcement.getString("body"))
								.put("created_date", announcement.getString("created_date"));
				if (entry.has("title") && announcement.has("fid")) {
					entry.put(announcement.getString("fid"), new JSONObject().put("url", announcement.getString("url")));
				}
				news.put(nid, entry);
			}
			return news;
		} else if (path.equals("customer/retrieve")) {
			JSONArray rows = new JSONArray();
			JSONArray customers = data.getJSONArray("customers");
			for (int i = 0; i < customers.length(); i++) {
				JSONArray contacts = customers.getJSONObject(i).getJSONArray("contacts");
				for (int j = 0; j < contacts.length(); j++) {
					JSONObject row = new JSONObject(customers.getJSONObject(i).toString());
					row.remove("contacts");
					rows.put(row.put("cpid", contacts.getJSONObject(j).getString("cpid"))
							.put("cpname", contacts.getJSONObject(j).getString("cpname")));
				}
			}
			return rows;
		} else if (path.equals("pitch_list")) {
			JSONArray rows = new JSONArray();
			JSONArray pitches = data.getJSONArray("pitches");
			for (int i = 0; i < pitches.length(); i++) {
				JSONObject pitch = pitches.getJSONObject(i);
				JSONArray items = pitch.getJSONArray("items");
				for (int j = 0; j < items.length(); j++) {
					JSONObject row = new JSONObject(items.getJSONObject(j).toString());
					for (String key : new String[] { "pid", "pitch_name", "estimated_time", "description", "img_url" }) {
						row.put(key, pitch.getString(key));
					}
					rows.put(row);
				}
			}
			return rows;
		} else if (path.equals("audit_questions")) {
			return data.getJSONArray("questions");
		} else if (path.equals("insertcheckin/checkin_detail_insert")) {
			JSONObject submission = new JSONObject(request);
			checkins.add(submission);
			return new JSONObject().put("inserted", submission.getJSONArray("data").length());
		} else if (path.startsWith("products/")) {
			JSONArray products = data.getJSONObject("products").optJSONArray(path.substring("products/".length()));
			return products == null ? new JSONArray() : products;
		} else if (path.equals("user_profile/" + session.uid)) {
			return data.getJSONObject("user").getJSONObject("profile");
		}
		throw new Refused(404);
	}

	private static JSONObject find(JSONArray array, String key, String value) throws JSONException, Refused {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getString(key).equals(value)) {
				return array.getJSONObject(i);
			}
		}
		throw new Refused(404);
	}

	private static JSONObject und(JSONObject value) throws JSONException {
		return new JSONObject().put("und", new JSONArray().put(value));
	}

	/** The absolute URL of the named image file ("public://a/b.png" names files/b.png) at the size asked. */
	private String imageUrl(String uri, String size) throws Refused {
		String name = uri == null ? "" : uri.substring(uri.lastIndexOf('/') + 1);
		if (!new File(filesDir, name).isFile()) {
			throw new Refused(404);
		}
		return baseUrl + "files/" + name + (size == null ? "" : "?size=" + size);
	}

	/** The PNG scaled to 24 pixels wide per size step ("2" gives 48), keeping its proportions. */
	private static byte[] scaled(byte[] png, int size) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		int width = 24 * size;
		int height = Math.max(1, image.getHeight() * width / image.getWidth());
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				scaled.setRGB(x, y, image.getRGB(x * image.getWidth() / width, y * image.getHeight() / height));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(scaled, "png", out);
		return out.toByteArray();
	}
}
