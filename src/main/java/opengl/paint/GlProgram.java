/*
 * createProgram compiles both shaders, links them and looks up the attribute and matrix handles by
 * name. Subclasses then call beginDraw on each draw and bind getPositionBuffer and
 * getTexCoordBuffer to those handles. Every draw of a program shares the same two buffers, which
 * beginDraw rewinds. A shader that declares no aPosition, aTexCoord or uMVPMatrix gets a handle of
 * -1 from GL.
 */
package opengl.paint;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the GL programs: links a vertex and fragment shader and holds the full-picture quad
 * (a four-vertex triangle strip) that the filters and layers draw with.
 */
public class GlProgram {
    /** Used when no vertex shader is given: passes the quad through the matrix. */
    private static final String DEFAULT_VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "uniform mat4 uMVPMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTexCoord = aTexCoord;\n"
            + "}\n";
    /**
     * Clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right.
     */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    // Bitmaps are uploaded top row first, so the top of the quad samples t = 0.
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * Kept for subclasses; GlProgram itself never reads it, and null is accepted.
     */
    protected final Context context;
    private final FloatBuffer positionBuffer = toBuffer(POSITIONS);
    private final FloatBuffer texCoordBuffer = toBuffer(TEX_COORDS);
    private int programId;
    private int positionHandle;
    private int texCoordHandle;
    private int mvpMatrixHandle;

    public GlProgram(Context context) {
        this.context = context;
    }

    public void createProgram(String vertexShader, String fragmentShader) {
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, compile(GLES20.GL_VERTEX_SHADER,
                vertexShader == null ? DEFAULT_VERTEX_SHADER : vertexShader));
        GLES20.glAttachShader(programId, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(programId);
        // The handles are read only after linking, and they stay valid as long as the program
        // exists.
        positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(programId, "aTexCoord");
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
    }

    /** Selects the program and, when a matrix is given, hands it to the vertex shader. */
    public void beginDraw(float[] mvpMatrix) {
        GLES20.glUseProgram(programId);
        if (mvpMatrix != null) {
            // With a null matrix the uniform keeps its last value, which is a zero matrix before
            // the first set.
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        }
        // Rewound so that glVertexAttribPointer starts at the first vertex even after an earlier
        // put or read has moved the position.
        positionBuffer.position(0);
        texCoordBuffer.position(0);
    }

    public int getProgramId() {
        return programId;
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public Buffer getPositionBuffer() {
        return positionBuffer;
    }

    public int getTexCoordHandle() {
        return texCoordHandle;
    }

    public Buffer getTexCoordBuffer() {
        return texCoordBuffer;
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    protected static FloatBuffer toBuffer(float[] values) {
        // Four bytes per float in native order, in a direct buffer that GL can read; 8 floats take
        // 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset to 0 so that the first read starts at the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // A null source is compiled as an empty string rather than being passed to GL.
        GLES20.glShaderSource(shader, source == null ? "" : source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
