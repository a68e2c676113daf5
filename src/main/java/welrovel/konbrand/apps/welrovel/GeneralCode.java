/*
 * Reads a whole input stream into a String and closes the stream; showTxt uses it to load one
 * asset text.
 */
package welrovel.konbrand.apps.welrovel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GeneralCode {
    public String readTextFile(InputStream inputStream) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {

        }
        // Decoded with the platform's default charset, which is UTF-8 on Android.
        return outputStream.toString();
    }
}
