/*
 * Creates GL textures from bitmaps and reads textures back into bitmaps. newTexture leaves the new
 * texture bound so that the caller's next texImage2D fills it. upload then unbinds it so that
 * later GL calls cannot change it. capture attaches a texture to a throwaway framebuffer, reads
 * its RGBA bytes and flips them into an upright bitmap.
 */
package opengl.paint;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Moves pictures between bitmaps and GL textures. Runs on the GL thread.
 */
public class BitmapUtils {

    /** Generates and binds a clamped texture; smooth picks linear sampling, else nearest. */
    static int newTexture(boolean smooth) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        int filter = smooth ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        // Clamping stops edge pixels from sampling the opposite side when texture coordinates
        // reach 0 or 1.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    private static int upload(Bitmap bitmap, boolean smooth) {
        int id = newTexture(smooth);
        // Fills the texture that newTexture left bound, at mip level 0, taking the format from the
        // bitmap.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return id;
    }

    public static int createTexture(Bitmap bitmap) {
        return upload(bitmap, true);
    }

    /** Area colours in a mask are ids, so they are sampled exactly, never blended. */
    public static int createMaskTexture(Bitmap bitmap) {
        return upload(bitmap, false);
    }

    /** Reads a texture back through a temporary framebuffer; GL rows run bottom-up, so they are flipped. */
    public static Bitmap capture(int textureId, int width, int height) {
        int[] frameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        // Four bytes per pixel, so a 100×50 read needs 20000 bytes; the buffer is direct so GL can
        // write into it.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        Bitmap upsideDown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Rewinds the buffer, because copyPixelsFromBuffer reads from the buffer's current
        // position.
        pixels.position(0);
        upsideDown.copyPixelsFromBuffer(pixels);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.preScale(1f, -1f);
        // Mirroring about the horizontal axis turns the bottom-up rows upright; only this flipped
        // copy is returned, so the first bitmap is recycled.
        Bitmap bitmap = Bitmap.createBitmap(upsideDown, 0, 0, width, height, flip, false);
        upsideDown.recycle();
        return bitmap;
    }

    /** A point in 0..1 picture fractions as texture coordinates, which share the picture's top-left origin. */
    public static float[] toTexture(float x, float y) {
        return new float[]{x, y};
    }
}
