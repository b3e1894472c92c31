package example;

import java.io.File;
import java.net.Socket;

/**
 * Starts the gateway stand-in (stubs/GatewayStub.java) in its own JVM, once, for the example host
 * and the tests. Its key store is the trust store that the pom hands to this JVM; stubs/hosts maps
 * the gateway's names to it.
 */
public final class GatewayStandIn {

    public static synchronized void start() throws Exception {
        if (listening()) {
            return;
        }
        final Process stub = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/GatewayStub.java",
                System.getProperty("javax.net.ssl.trustStore"),
                System.getProperty("javax.net.ssl.trustStorePassword"))
                .redirectErrorStream(true).redirectOutput(new File("target/gateway-stub.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        for (int i = 0; i < 300 && !listening(); i++) {
            if (!stub.isAlive()) {
                throw new IllegalStateException("The gateway stand-in stopped: " + stub.exitValue());
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("sis-t.lorlavan.es", 25443)) {
            return true;
        } catch (final Exception e) {
            return false;
        }
    }
}
