// Stand-in for libGDX: PixmapIO, writing a Pixmap as a PNG file (8-bit RGBA, deflated, as libGDX's own encoder).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * PNG files written here can differ byte for byte from libGDX's output, though the pixels match.
 */
public class PixmapIO {
    public static void writePNG(FileHandle file, Pixmap pixmap) {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        byte[] line = new byte[pixmap.width * 4];
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(image)) {
            for (int y = 0; y < pixmap.height; y++) {
                // Every row gets filter type none here, while libGDX's encoder writes
                // Paeth-filtered rows.
                deflater.write(0); // filter: none
                pixmap.getPixels().position(y * line.length);
                pixmap.getPixels().get(line);
                deflater.write(line);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (DataOutputStream out = new DataOutputStream(file.write(false))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(pixmap.width).putInt(pixmap.height).put((byte) 8).put((byte) 6).array());
            chunk(out, "IDAT", image.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            // libGDX throws GdxRuntimeException with this message instead.
            throw new UncheckedIOException("Error writing PNG: " + file, e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
