/*
 * Stand-in for the app-config server, which can't be had here. Run from the project's root:
 *   java stubs/ConfigServer.java [port]
 * On 127.0.0.1 (default port 8080) it answers GET /biz/getAppConfig?appid=ID from stubs/app-config.properties
 * (ID.showWeb, ID.url) as {"success":true,"appConfig":{"showWeb":"...","url":"..."}}, and {"success":false}
 * for an appid that the file doesn't hold. The app reaches it as its HTTP proxy.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/biz/getAppConfig", exchange -> {
            Properties config = new Properties();
            try (Reader in = new InputStreamReader(new FileInputStream("stubs/app-config.properties"), StandardCharsets.UTF_8)) {
                config.load(in);
            }
            String appid = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("appid=")) {
                    appid = URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
            String showWeb = config.getProperty(appid + ".showWeb");
            String body = showWeb == null ? "{\"success\":false}"
                    : "{\"success\":true,\"appConfig\":{\"showWeb\":" + quote(showWeb)
                    + ",\"url\":" + quote(config.getProperty(appid + ".url", "")) + "}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("app-config stand-in on 127.0.0.1:" + port);
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
