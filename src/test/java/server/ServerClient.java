package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Posts a form to the in-process API server the way the app's request helper does. */
class ServerClient {
    static int port() throws Exception {
        ApiServer.start(0); // any free port, or the one already running
        return ApiServer.port();
    }

    static JsonObject post(String endpoint, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + "/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(sc.next()).getAsJsonObject();
        }
    }

    /** Sends a login code to the mobile and reads it back from the server's state (the SMS log). */
    static String smsCode(String mobile, String type) throws Exception {
        post("reportType", null, "mobile", mobile, "type", type);
        return ApiServer.store().codes.get(mobile).code;
    }

    /** Logs a new user in by SMS code and returns the token. */
    static String newUser(String mobile) throws Exception {
        String code = smsCode(mobile, "login");
        return post("loginPassword", null, "mobile", mobile, "sms_code", code).getAsJsonObject("data").get("token").getAsString();
    }
}
