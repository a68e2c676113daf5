// A small replacement for kSOAP2 (not served here): writes a SOAP 1.1 request envelope and reads the reply.
package org.ksoap2.serialization;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** .NET services read the properties in the request's namespace. */
    public boolean dotNet;
    private SoapObject request;
    private SoapPrimitive response;

    /**
     * The version is ignored and SOAP 1.1 is always written, whereas kSOAP2 chooses its envelope
     * namespaces from it.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object request) {
        this.request = (SoapObject) request;
    }

    public Object getResponse() {
        return response;
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + ENV + "\"><s:Body>");
        xml.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (Map.Entry<String, Object> property : request.properties.entrySet()) {
            xml.append('<').append(property.getKey()).append(dotNet ? ">" : " xmlns=\"\">")
                    .append(escape(String.valueOf(property.getValue()))).append("</").append(property.getKey()).append('>');
        }
        return xml.append("</").append(request.name).append("></s:Body></s:Envelope>").toString();
    }

    /** Reads a reply: the result is the text of the first child of the body's first element; a fault is thrown. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(in).getDocumentElement().getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("Not a SOAP reply: " + e.getMessage(), e);
        }
        Element first = firstElement(body);
        if (first == null) {
            throw new IOException("Empty SOAP body");
        }
        if (ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
            // A fault becomes a plain IOException carrying only the faultstring, not kSOAP2's
            // SoapFault type.
            throw new IOException("SOAP fault: " + first.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        Element result = firstElement(first);
        // Always a SoapPrimitive of the element's whole text, even for a nested element that
        // kSOAP2 would return as a SoapObject.
        response = result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
