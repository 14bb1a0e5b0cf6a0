package pl.droidsonroids.gif;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the gif library's drawable (the real one needs Android's native code): reads the
 * GIF header for the size, throws IOException for a file that is not a GIF, and draws a solid
 * colour in place of the frames.
 */
public class GifDrawable extends ColorDrawable {

    private int width;
    private int height;

    public GifDrawable(File file) throws IOException {
        super(Color.MAGENTA);
        byte[] header = new byte[10];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(header);
        } finally {
            in.close();
        }
        String signature = new String(header, 0, 6, "US-ASCII");
        if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
            throw new IOException("not a GIF: " + file.getName());
        }
        width = (header[6] & 0xff) | (header[7] & 0xff) << 8;
        height = (header[8] & 0xff) | (header[9] & 0xff) << 8;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
