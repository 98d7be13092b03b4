/*
 * Formats a byte count as text with one decimal, in SI (1000) or binary (1024) units.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

import java.util.Locale;

public class Converter {

    public static String humanReadableByteCountOld(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // With 1536 bytes and binary units, exp is 1 and the prefix is "Ki", so 1536/1024 gives
        // "1.5 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

}
