package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the user's own server that receives the app's lists: it listens on 127.0.0.1 at
 * the port given on its command line, prints the form fields of each POST it receives, decoded,
 * and answers 200 with a short text. Run: java stubs/server/ReceivingServer.java 8080
 */
public class ReceivingServer
{
    public static void main(String[] args) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            for (String field : body.split("&"))
            {
                String[] pair = field.split("=", 2);
                System.out.println(URLDecoder.decode(pair[0], StandardCharsets.UTF_8) + " = "
                        + (pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : ""));
            }
            byte[] answer = "received".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(answer); }
        });
        server.start();
        System.out.println("listening on 127.0.0.1:" + args[0]);
    }
}
