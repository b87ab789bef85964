// Stand-in for the update service: java stubs/UpdateServer.java FOLDER [PORT], on 127.0.0.1.
// /update?version=V: "" when V is FOLDER/version, else the address of /update.zip (FOLDER/update.zip).
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer {

    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 8000), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            byte[] body = new byte[0];
            if (exchange.getRequestURI().getPath().equals("/update.zip")) {
                body = Files.readAllBytes(folder.resolve("update.zip"));
            } else if (!("version=" + Files.readString(folder.resolve("version")).strip()).equals(exchange.getRequestURI().getQuery())) {
                body = (address + "/update.zip").getBytes();
            }
            exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
