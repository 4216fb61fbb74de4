/*
 * Stand-in for the wallet server (V-code price and VIP status), which can't be had here.
 * GET  /wallet/price  answers a Response whose payload is the Price read from the data file.
 * POST /wallet/vip    (JSON body {"userId": ..., "token": ...}) always refuses: success false.
 * Every answer is a Response in JSON, its property names as keys.
 * Run: java stubs/WalletServer.java <port> <datafile>   (e.g. 8080 stubs/wallet-price.json)
 * Tests start it in-process with start(0, file) and read requests() to see what was asked.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WalletServer {
    private final HttpServer server;
    private final Path priceFile;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private WalletServer(int port, Path priceFile) throws IOException {
        this.priceFile = priceFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wallet/price", exchange -> {
            log(exchange);
            String price = Files.readString(priceFile, StandardCharsets.UTF_8).trim();
            answer(exchange, 200, response(0, "ok", price, true));
        });
        server.createContext("/wallet/vip", exchange -> {
            log(exchange);
            answer(exchange, 200, response(403, "not a VIP", "null", false));
        });
    }

    public static WalletServer start(int port, Path priceFile) throws IOException {
        WalletServer wallet = new WalletServer(port, priceFile);
        wallet.server.start();
        return wallet;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Requests seen so far, as "METHOD path body". */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void log(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body);
    }

    private static String response(int code, String msg, String payload, boolean success) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"payload\":" + payload + ",\"success\":" + success
                + ",\"timestamp\":" + System.currentTimeMillis() / 1000 + "}";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        WalletServer wallet = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Wallet stand-in on http://localhost:" + wallet.port() + "/ serving " + wallet.priceFile);
    }
}
