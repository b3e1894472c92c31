/*
 * Stand-in for the payment gateway, which can't be had here. Plain JDK, run as
 *     java stubs/GatewayStub.java <PKCS12 key store> <password>
 * It serves HTTPS on 127.0.0.1:25443 for the environment-"3" hosts (sis-t.lorlavan.es and
 * test.gateway.example, mapped to this machine by stubs/hosts). For a POST to
 * /sis/virtualControllerV2/generaFirmaPagoVirtual or /sis/virtualControllerV2/pagoVirtual it reads
 * the form field datoEntrada, the signed message {"Ds_Signature":..., "Ds_MerchantParameters":...}.
 * It holds no merchant licence, so it can check no signature and refuses every licence:
 *     a readable signed request  -> {"code":"SIM0001","desc":"Licencia no reconocida por el simulador"}
 *     anything it cannot read    -> {"code":"SIM0002","desc":"Datos de entrada no legibles"}
 * Other paths get 404. It never answers code "0": OK paths are tried behind the licence check.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GatewayStub {

    private static final Pattern SIGNATURE = Pattern.compile("\"Ds_Signature\"\\s*:\\s*\"([0-9a-f]{64})\"");
    private static final Pattern PARAMETERS = Pattern.compile("\"Ds_MerchantParameters\"\\s*:\\s*\"\\{.*\\}\"");

    public static void main(final String[] args) throws Exception {
        final char[] password = args[1].toCharArray();
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        final HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 25443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/sis/virtualControllerV2/generaFirmaPagoVirtual", GatewayStub::answer);
        server.createContext("/sis/virtualControllerV2/pagoVirtual", GatewayStub::answer);
        server.start();
        System.out.println("Gateway stand-in listening on 127.0.0.1:25443");
    }

    private static void answer(final HttpExchange exchange) throws IOException {
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        final String reply = "POST".equals(exchange.getRequestMethod()) && readable(datoEntrada(body))
                ? "{\"code\":\"SIM0001\",\"desc\":\"Licencia no reconocida por el simulador\"}"
                : "{\"code\":\"SIM0002\",\"desc\":\"Datos de entrada no legibles\"}";
        final byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The form field datoEntrada of a form-encoded body, or null. */
    private static String datoEntrada(final String body) {
        for (final String field : body.split("&")) {
            if (field.startsWith("datoEntrada=")) {
                return URLDecoder.decode(field.substring("datoEntrada=".length()), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** A signed message: a SHA-256 hex signature and the parameters' JSON object text. */
    private static boolean readable(final String message) {
        if (message == null) {
            return false;
        }
        final Matcher signature = SIGNATURE.matcher(message);
        return signature.find() && PARAMETERS.matcher(message).find();
    }
}
