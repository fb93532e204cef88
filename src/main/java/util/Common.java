package util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Common {

    /**
     * Posts the pairs form-encoded to url and returns the reply parsed as JSON. Never null: when
     * the post or the parse fails, the result has "responce" false and the failure in "error".
     */
    public JSONObject sendJsonData(String url, List<NameValuePair> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair p : params) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return new JSONObject(s.useDelimiter("\\A").hasNext() ? s.next() : "");
            }
        } catch (Exception e) {
            JSONObject failed = new JSONObject();
            try {
                failed.put("responce", false).put("error", "Connection failed: " + e.getMessage());
            } catch (JSONException ignored) {
            }
            return failed;
        }
    }
}
