// Part of the stand-in for the app's backend (stubs/server): the media it serves, made on the
// fly: HLS playlists of short MPEG-TS segments, a DASH manifest for casting, solid-colour PNGs.
package tv.galvelor.stub;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Media {
    static final int SEGMENT_SECONDS = 5;
    private static final byte[] SEGMENT = tsSegment();
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    private Media() {}

    static int segmentCount(int seconds) { return (seconds + SEGMENT_SECONDS - 1) / SEGMENT_SECONDS; }

    /** A VOD playlist of {@code seconds}, in segments named {@code <name>-<n>.ts} beside it. */
    static String playlist(String name, int seconds) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int n = 0, left = seconds; n < segmentCount(seconds); n++, left -= SEGMENT_SECONDS)
            b.append(String.format(Locale.ROOT, "#EXTINF:%d.0,\n%s-%d.ts\n", Math.min(left, SEGMENT_SECONDS), name, n));
        return b.append("#EXT-X-ENDLIST\n").toString();
    }

    /** Every segment is the same: a PAT and a PMT declaring one timed-metadata stream, with no samples. */
    static byte[] segment() { return SEGMENT; }

    /** A static DASH manifest of the same length, for the cast receiver (which is handed the DASH URL). */
    static String mpd(String name, int seconds) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                + " profiles=\"urn:mpeg:dash:profile:mp2t-simple:2011\" minBufferTime=\"PT2S\" mediaPresentationDuration=\"PT"
                + seconds + "S\">\n <Period id=\"" + name + "\"><AdaptationSet mimeType=\"video/mp2t\">"
                + "<Representation id=\"0\" bandwidth=\"1000\"><BaseURL>" + name + "-0.ts</BaseURL></Representation>"
                + "</AdaptationSet></Period>\n</MPD>\n";
    }

    /** A solid-colour PNG whose colour follows from the name; posters and portraits are upright. */
    static byte[] png(String name) {
        return PNGS.computeIfAbsent(name, n -> {
            boolean upright = n.endsWith("poster") || n.endsWith("portrait");
            BufferedImage img = new BufferedImage(upright ? 54 : 96, upright ? 80 : 54, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.8f);
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    /** MPEG-2 CRC32 of PSI sections: polynomial 0x04C11DB7, initial value all ones, no reflection, no final xor. */
    static int crc32(byte[] b, int off, int len) {
        int crc = -1;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }

    /** One 188-byte TS packet carrying a PSI section (after a zero pointer field) and its CRC, padded with 0xFF. */
    private static byte[] psiPacket(int pid, int... section) {
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xFF);
        p[0] = 0x47;
        p[1] = (byte) (0x40 | (pid >> 8)); // payload unit start
        p[2] = (byte) pid;
        p[3] = 0x10;                        // payload only, continuity counter 0
        p[4] = 0x00;                        // pointer field
        for (int i = 0; i < section.length; i++) p[5 + i] = (byte) section[i];
        int crc = crc32(p, 5, section.length);
        for (int i = 0; i < 4; i++) p[5 + section.length + i] = (byte) (crc >>> (24 - 8 * i));
        return p;
    }

    private static byte[] tsSegment() {
        // PAT: program 1 -> PMT on PID 0x1000
        byte[] pat = psiPacket(0x0000, 0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00);
        // PMT: PCR PID 0x100, one stream of type 0x15 (ID3 metadata) on PID 0x100
        byte[] pmt = psiPacket(0x1000, 0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00, 0x15, 0xE1, 0x00, 0xF0, 0x00);
        byte[] out = new byte[376];
        System.arraycopy(pat, 0, out, 0, 188);
        System.arraycopy(pmt, 0, out, 188, 188);
        return out;
    }
}
