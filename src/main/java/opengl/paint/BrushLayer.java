/*
 * Draws one quad whose fragment shader fades alpha to zero toward the rim of a circle, which gives
 * a soft dab. place computes the quad's corners in clip space and the colour in 0..1, and draw
 * sends both along with the matrix. init or setup must run on the GL thread before draw. place
 * must also run first: the quad starts as all zeros, so without it nothing is drawn.
 */
package opengl.paint;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A soft round dab of colour over the picture: the splash of the replay (startEffect) and the
 * brush under the finger while colouring (startStroke, continueStroke). Points are 0..1 picture
 * fractions with y growing downward; colours are RGBA channels 0..255.
 */
public class BrushLayer extends GlProgram {
    /**
     * Maps texture coordinates from 0..1 to -1..1 so that the fragment shader can measure each
     * pixel's distance from the quad's centre.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "uniform mat4 uMVPMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTexCoord = aTexCoord * 2.0 - 1.0;\n"
            + "}\n";
    /**
     * Full strength inside length 0.7, fading to transparent at 1.0; a fragment at length 0.85
     * gets an edge of 0.5.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform vec4 brushColor;\n"
            + "void main() {\n"
            + "    float edge = 1.0 - smoothstep(0.7, 1.0, length(vTexCoord));\n"
            + "    gl_FragColor = vec4(brushColor.rgb, brushColor.a * edge);\n"
            + "}\n";

    /**
     * Two floats per corner, written by place in triangle-strip order.
     */
    private final FloatBuffer quad = toBuffer(new float[8]);
    /**
     * RGBA in 0..1, written by place and sent as brushColor.
     */
    private final float[] color = new float[4];
    private int colorLocation;

    public BrushLayer() {
        // No context is needed; GlProgram only stores it.
        super(null);
    }

    public void init() {
        createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // Looked up after linking, so init must run before draw.
        colorLocation = GLES20.glGetUniformLocation(getProgramId(), "brushColor");
    }

    public void setup() {
        init();
    }

    /** The replay's splash: level widens it, rotation turns it (a round dab looks the same). */
    public void startEffect(float x, float y, int[] colors, float size, int level, float rotation, float alpha) {
        // Size 0.05 at level 4 gives a radius of 0.02 of the picture's width.
        place(x, y, colors, size * level * 0.1f, 1f, alpha);
    }

    public void startStroke(float x, float y, int[] colors, float size, float ratio) {
        place(x, y, colors, size, ratio, 1f);
    }

    public void continueStroke(float x, float y, int[] colors, float size, float ratio) {
        place(x, y, colors, size, ratio, 1f);
    }

    /** radius is a share of the picture's width; ratio (width / height) keeps the dab round. */
    private void place(float x, float y, int[] colors, float radius, float ratio, float alpha) {
        // Converts picture fractions to clip space with y flipped: (0.25, 0.25) becomes (-0.5,
        // 0.5).
        float centerX = x * 2f - 1f;
        float centerY = 1f - y * 2f;
        // Doubled because clip space spans 2 units across the picture's width; a radius of 0.1
        // gives a half-width of 0.2.
        float radiusX = radius * 2f;
        float radiusY = radiusX * ratio;
        quad.put(0, centerX - radiusX).put(1, centerY - radiusY)
                .put(2, centerX + radiusX).put(3, centerY - radiusY)
                .put(4, centerX - radiusX).put(5, centerY + radiusY)
                .put(6, centerX + radiusX).put(7, centerY + radiusY);
        // colors must hold at least four entries in R, G, B, A order, or this throws.
        for (int i = 0; i < 4; i++) {
            color[i] = colors[i] / 255f;
        }
        // The alpha factor scales only the A channel; the RGB values stay as given.
        color[3] *= alpha;
    }

    public void draw(float[] mvpMatrix) {
        beginDraw(mvpMatrix);
        quad.position(0);
        GLES20.glEnableVertexAttribArray(getPositionHandle());
        // A stride of 8 bytes is two floats per vertex. The corner order matches GlProgram's
        // texture coordinates, so each corner receives its matching 0..1 coordinate.
        GLES20.glVertexAttribPointer(getPositionHandle(), 2, GLES20.GL_FLOAT, false, 8, quad);
        GLES20.glEnableVertexAttribArray(getTexCoordHandle());
        GLES20.glVertexAttribPointer(getTexCoordHandle(), 2, GLES20.GL_FLOAT, false, 8, getTexCoordBuffer());
        GLES20.glUniform4fv(colorLocation, 1, color, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void release() {
        // Must run on the GL thread that created the program.
        GLES20.glDeleteProgram(getProgramId());
    }
}
