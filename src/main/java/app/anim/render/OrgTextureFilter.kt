/*
 * Draws one texture over a full quad using only a fragment shader from assets, passing null to
 * createProgram for the vertex shader. onSurfaceCreated builds the program and finds the
 * orgTexture sampler, so it must come before draw. draw binds the texture on unit 0, feeds two
 * floats per vertex for position and texture coordinates, draws four vertices as a strip and then
 * unbinds the texture.
 */
package app.anim.render

import android.content.Context
import android.opengl.GLES20

import com.model.base.BaseApp

import opengl.paint.GlProgram

import javax.microedition.khronos.opengles.GL10

import app.asset.AssetCache

class OrgTextureFilter(context: Context?) : GlProgram(context) {
    var orgTextureLocation = 0
    
    fun draw(mvpMatrix: FloatArray?, textureId: Int) {
        super.beginDraw(mvpMatrix)
        GLES20.glActiveTexture(33984) // GL_TEXTURE0
        GLES20.glBindTexture(3553, textureId) // GL_TEXTURE_2D
        GLES20.glUniform1i(orgTextureLocation, 0)
        GLES20.glEnableVertexAttribArray(getPositionHandle())
        GLES20.glVertexAttribPointer(getPositionHandle(), 2, 5126, false, 8, getPositionBuffer())
        GLES20.glEnableVertexAttribArray(getTexCoordHandle())
        GLES20.glVertexAttribPointer(getTexCoordHandle(), 2, 5126, false, 8, getTexCoordBuffer())
        GLES20.glDrawArrays(5, 0, 4)
        GLES20.glBindTexture(3553, 0)
    }
    
    fun onSurfaceCreated() {
        val fragmentShader = AssetCache.getInstance().readAssetText(BaseApp.getActivity(), "glsl/number_color_base_video_org.fsh")
        super.createProgram(null, fragmentShader)
        orgTextureLocation = GLES20.glGetUniformLocation(getProgramId(), "orgTexture")
    }
    
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}
}
