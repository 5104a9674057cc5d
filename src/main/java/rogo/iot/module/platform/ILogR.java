package rogo.iot.module.platform;

/**
 * Debug log: one line on standard output, the tag and then each part.
 */
public class ILogR {

    public static void D(String tag, Object... parts) {
        StringBuilder line = new StringBuilder(tag);
        for (Object part : parts) {
            line.append(' ').append(part);
        }
        System.out.println(line);
    }
}
