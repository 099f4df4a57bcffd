// Stand-in for the catalog server behind Vehicle_SkipActivity.DATA_URL1..4. It reads a catalog file, one app a line:
// list number, name, image URL, path, tab-separated. POST /feed/list_N.php answers {"api":[{"image","name","path"},..]}
// from the rows of list N; any other path is a file from the catalog file's folder, or 404.
// Run: java stubs/example/catalog/CatalogServer.java PORT CATALOG
package example.catalog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CatalogServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    public static HttpServer start(int port, Path catalog) throws IOException {
        Path folder = catalog.toAbsolutePath().getParent();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Matcher list = Pattern.compile("/feed/list_(\\d+)\\.php").matcher(path);
            byte[] body = null;
            if (list.matches() && exchange.getRequestMethod().equals("POST")) {
                StringBuilder apps = new StringBuilder();
                for (String line : Files.readAllLines(catalog)) {
                    String[] row = line.split("\t");
                    if (row.length == 4 && row[0].equals(list.group(1))) {
                        apps.append(apps.length() == 0 ? "{" : ",{").append("\"image\":").append(quote(row[2]))
                                .append(",\"name\":").append(quote(row[1])).append(",\"path\":").append(quote(row[3])).append('}');
                    }
                }
                body = ("{\"api\":[" + apps + "]}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else {
                Path file = folder.resolve(path.substring(1)).normalize();
                if (file.startsWith(folder) && Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
