/*
 * create allocates an empty texture of the given size, attaches it to a new framebuffer, clears it
 * to transparent and unbinds both. bind redirects drawing to the buffer and sets the viewport to
 * its size. unbind restores the default target but leaves the viewport as it was, so the caller
 * must reset it. release deletes both GL objects. All of these calls need the GL thread.
 */
package opengl.paint;

import android.opengl.GLES20;

/**
 * An offscreen RGBA target: a framebuffer with one texture attached, drawn into between bind and
 * unbind and read back through textureId.
 */
public class FrameBuffer {
    private final int[] frameBufferId = new int[1];
    private final int[] textureId = new int[1];
    private int width;
    private int height;

    /** smooth picks linear sampling of the texture; false keeps exact pixels (nearest). */
    public void create(int width, int height, boolean smooth) {
        this.width = width;
        this.height = height;
        textureId[0] = BitmapUtils.newTexture(smooth);
        // Null data allocates the storage without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, frameBufferId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId[0], 0);
        // Cleared to transparent, so the layers below show through wherever nothing is drawn.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void init(int width, int height, boolean smooth) {
        create(width, height, smooth);
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId[0]);
        // The viewport matches the texture, so a 1024×768 buffer is drawn over its whole area
        // whatever the screen size.
        GLES20.glViewport(0, 0, width, height);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int textureId() {
        return textureId[0];
    }

    public void release() {
        GLES20.glDeleteFramebuffers(1, frameBufferId, 0);
        GLES20.glDeleteTextures(1, textureId, 0);
    }
}
