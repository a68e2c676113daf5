// A small replacement for kSOAP2 (not served here): the SOAP version constant.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
}
