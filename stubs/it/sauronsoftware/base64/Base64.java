package it.sauronsoftware.base64;

/**
 * Stand-in for the javabase64 library (not served by Maven Central): hands on to the JDK's Base64.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
