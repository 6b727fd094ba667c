/*
 * Holds blocking file helpers: whole-file byte reads and writes, a line-joining text read, and an
 * SVG-to-PNG render. readBytes and writeBytes can be paired to read a file and rewrite it in
 * place, and convertSvgToPng turns an SVG file into a PNG inside a target directory.
 */
package app.game.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils {
    public static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        long length = file.length();
        // Files larger than an int array can hold give null instead of throwing; a missing file
        // has length 0 and then fails when the stream opens.
        if (length > Integer.MAX_VALUE) {
            return null;
        }
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] bytes = new byte[(int) length];
        int i = 0;
        while (true) {
            if (i >= bytes.length) {
                fileInputStream.close();
                return bytes;
            }
            // read may return fewer bytes than asked, so the loop keeps filling from offset i
            // until the array is full.
            int read = fileInputStream.read(bytes, i, bytes.length - i);
            // If the file ends before its earlier length is reached, the bytes not read stay 0.
            if (read < 0) {
                fileInputStream.close();
                return bytes;
            }
            i += read;
        }
    }

    public static String readText(String fileName) {
        File file = new File(fileName);
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else {
                    // readLine strips line endings and none are added back, so a file holding a, a
                    // newline, then b yields ab.
                    stringBuffer.append(readLine);
                }
            }
            bufferedReader.close();
            return stringBuffer.toString();
        } catch (IOException e) {
            // On a read error the text gathered so far is returned, which is empty for a missing
            // file.
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * The converter writes into the directory dir; its line.png output is renamed to svg2png.png,
     * and a failed rename is ignored.
     */
    public static void convertSvgToPng(File file, String dir) throws Exception {
        // The SVG is drawn at its document size (its viewBox size when it gives none) into line.png.
        SVG svg = SVG.getFromInputStream(new FileInputStream(file));
        float width = svg.getDocumentWidth() > 0 ? svg.getDocumentWidth() : svg.getDocumentViewBox().width();
        float height = svg.getDocumentHeight() > 0 ? svg.getDocumentHeight() : svg.getDocumentViewBox().height();
        // Sizes are truncated to whole pixels, so 99.7 becomes 99; a width or height below 1 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        svg.renderToCanvas(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(dir + "/line.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File linePng = new File(dir + "/line.png");
        if (linePng.exists()) {
            linePng.renameTo(new File(dir + "/svg2png.png"));
        }
    }

    public static void writeBytes(byte[] data, String path) throws IOException {
        File file = new File(path);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        // Data is copied in 1 KB chunks; the target file is created or truncated when the stream
        // opens.
        byte[] buffer = new byte[1024];
        while (true) {
            int i = byteArrayInputStream.read(buffer);
            if (i == -1) {
                byteArrayInputStream.close();
                fileOutputStream.close();
                return;
            }
            try {
                fileOutputStream.write(buffer, 0, i);
            } catch (IOException e) {
                // A failed write closes the output before the exception is rethrown to the caller.
                fileOutputStream.close();
                throw e;
            }
        }
    }
}
