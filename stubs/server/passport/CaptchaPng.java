// Part of the stand-in for the sign-in service (see PassportServer): draws a captcha's digits
// into a grayscale PNG.
package server.passport;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class CaptchaPng {
    // 3x5 glyphs of the digits 0-9, row by row, the top-left pixel in the highest bit
    private static final int[] GLYPHS = {
            0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
    private static final int SCALE = 3;
    private static final int MARGIN = 4;

    private CaptchaPng() {
    }

    static byte[] draw(String digits) {
        int cell = 4 * SCALE;
        int width = 2 * MARGIN + digits.length() * cell;
        int height = 2 * MARGIN + 5 * SCALE;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            pixels.write(0); // no filter
            for (int x = 0; x < width; x++) {
                pixels.write(ink(digits, x - MARGIN, y - MARGIN) ? 0x20 : 0xF0);
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(header);
            out.writeInt(width);
            out.writeInt(height);
            out.write(new byte[]{8, 0, 0, 0, 0}); // 8-bit grayscale, deflate, no filter, no interlace
            chunk(png, "IHDR", header.toByteArray());
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(data)) {
                pixels.writeTo(deflater);
            }
            chunk(png, "IDAT", data.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean ink(String digits, int x, int y) {
        int cell = 4 * SCALE;
        if (x < 0 || y < 0 || y >= 5 * SCALE || x >= digits.length() * cell || x % cell >= 3 * SCALE) {
            return false;
        }
        int glyph = GLYPHS[digits.charAt(x / cell) - '0'];
        int bit = (y / SCALE) * 3 + (x % cell) / SCALE;
        return (glyph & (1 << (14 - bit))) != 0;
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
