// A small replacement for the AndroidAppService.asmx web service (the real server can't be had here).
// It serves the SOAP 1.1 method GetAdsID(AppID) on loopback and answers each app id from the settings
// file beside it, AndroidAppService.txt, one line an id: "<app id>=<appActive>;<allAds>;<interstitialId>;<html>".
// An id the file doesn't hold gets a SOAP fault. Run it from the project's folder: java stubs/AndroidAppService.java <port>
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

public class AndroidAppService {
    static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>%s</soap:Body></soap:Envelope>";

    public static void main(String[] args) throws Exception {
        Path settings = Path.of("stubs", "AndroidAppService.txt");
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/AndroidAppService.asmx", exchange -> {
            String body;
            int status = 200;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                String appId = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                        .getElementsByTagNameNS("*", "AppID").item(0).getTextContent();
                String answer = null;
                for (String line : Files.readAllLines(settings)) { // read at each call, so a changed line counts
                    if (line.startsWith(appId + "=")) {
                        answer = line.substring(appId.length() + 1);
                    }
                }
                if (answer == null) {
                    throw new IllegalArgumentException("Unknown AppID " + appId);
                }
                body = "<GetAdsIDResponse xmlns=\"http://tempuri.org/\"><GetAdsIDResult>" + escape(answer) + "</GetAdsIDResult></GetAdsIDResponse>";
            } catch (Exception e) {
                status = 500;
                body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
            }
            byte[] reply = String.format(ENVELOPE, body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.out.println("AndroidAppService listening on 127.0.0.1:" + port);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
