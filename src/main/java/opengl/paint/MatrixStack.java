/*
 * The model matrix is the only one the stack saves: pushMatrix copies it onto a deque and
 * popMatrix copies it back, while scale and translate multiply it in place. getMatrix computes
 * projection × view × model, so a point is moved by the model first and by the projection last.
 * All arrays are column-major, as android.opengl.Matrix expects.
 */
package opengl.paint;

import android.opengl.Matrix;

import java.util.ArrayDeque;

/**
 * Projection, camera and a stack of model transforms; matrix (finalMatrix) is their product.
 * Until a projection or camera is set both are the identity, so matrix is the model alone.
 */
public class MatrixStack {
    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final float[] model = new float[16];
    /**
     * Holds copies, so later changes to model leave the saved states intact.
     */
    private final ArrayDeque<float[]> saved = new ArrayDeque<>();

    public MatrixStack() {
        Matrix.setIdentityM(projection, 0);
        Matrix.setIdentityM(view, 0);
        Matrix.setIdentityM(model, 0);
    }

    public void reset() {
        // Resets only the model; projection, view and the saved entries stay as they were.
        Matrix.setIdentityM(model, 0);
    }

    /** Drops the model transforms of the current frame. */
    public void restore() {
        reset();
    }

    public void pushMatrix() {
        saved.push(model.clone());
    }

    public void popMatrix() {
        if (!saved.isEmpty()) {
            // A pop on an empty stack leaves the current model unchanged.
            System.arraycopy(saved.pop(), 0, model, 0, 16);
        }
    }

    public void scale(float x, float y, float z) {
        // Multiplies on the right, so a scale applied after a translate acts on points before the
        // translation does.
        Matrix.scaleM(model, 0, x, y, z);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(model, 0, x, y, z);
    }

    public void frustum(float left, float right, float bottom, float top, float near, float far) {
        Matrix.frustumM(projection, 0, left, right, bottom, top, near, far);
    }

    public void setOrtho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projection, 0, left, right, bottom, top, near, far);
    }

    public void setLookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY,
                          float centerZ, float upX, float upY, float upZ) {
        Matrix.setLookAtM(view, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    /** A new array each call, so a caller may keep it while the stack moves on. */
    public float[] getMatrix() {
        float[] viewModel = new float[16];
        float[] result = new float[16];
        // Multiplies right to left: a model scale of 2 with identity view and projection gives a
        // matrix that doubles x, y and z.
        Matrix.multiplyMM(viewModel, 0, view, 0, model, 0);
        Matrix.multiplyMM(result, 0, projection, 0, viewModel, 0);
        return result;
    }

    public float[] finalMatrix() {
        return getMatrix();
    }
}
