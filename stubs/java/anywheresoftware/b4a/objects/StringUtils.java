// Stand-in for the B4A StringUtils library, written from the app's calls; runs on java.util.Base64.
package anywheresoftware.b4a.objects;

public class StringUtils {
    /** Decodes Base64 text; line breaks and other non-alphabet characters are skipped. */
    public byte[] DecodeBase64(String data) { return java.util.Base64.getMimeDecoder().decode(data); }
}
