/*
 * Builds media files for the tests under the run's external storage. png makes a valid one-colour
 * PNG: it deflates the pixel rows, puts the signature first and adds the IHDR, IDAT and IEND
 * chunks through chunk, then saves the bytes with write.
 */
package talsavel.photovideogallery.technology;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Media files for the tests, made under the run's external storage.
 */
public final class TestFiles {

    private TestFiles() {
    }

    /** A real PNG of one solid colour, w by h pixels, at external storage / relative path. */
    public static File png(String relative, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                // PNG puts a filter-type byte before each scanline; 0 means the row is stored
                // unfiltered.
                z.write(0);
                for (int x = 0; x < w; x++) {
                    // Three bytes per pixel, so a 20 × 20 image deflates 20 × (1 + 60) = 1220 raw
                    // bytes.
                    z.write(new byte[]{(byte) 200, 40, 40});
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(header);
        d.writeInt(w);
        d.writeInt(h);
        // These five bytes follow width and height in the header and must agree with the
        // three-bytes-per-pixel rows above.
        d.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return write(relative, out.toByteArray());
    }

    /** A file of the given bytes at external storage / relative path (a stand-in video, say). */
    public static File write(String relative, byte[] bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        // Creates any missing folders; an existing file at the path is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        // Each chunk is its length, type, data and a CRC over type and data only. The cast keeps
        // the low 32 bits of the CRC for writeInt.
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
