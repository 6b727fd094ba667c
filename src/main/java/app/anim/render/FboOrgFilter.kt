/*
 * Draws one texture as a full quad with a shader pair read from assets, the fragment shader
 * holding one sampler uniform, orgTexture. onSurfaceCreated must run on the GL thread before draw,
 * because it builds the program and looks up the sampler location that draw writes to. draw then
 * binds the texture to unit 0 and draws a four-vertex strip from the base class's position and
 * texture-coordinate buffers.
 */
package app.anim.render

import android.content.Context
import android.opengl.GLES20

import com.model.base.BaseApp

import opengl.paint.GlProgram

import javax.microedition.khronos.opengles.GL10

import app.asset.AssetCache

class FboOrgFilter(context: Context?) : GlProgram(context) {
    /**
     * Stays 0 until onSurfaceCreated looks up orgTexture.
     */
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
        val fragmentShader = AssetCache.getInstance().readAssetText(BaseApp.getActivity(), "glsl/number_color_base_video_fbo.fsh")
        val vertexShader = AssetCache.getInstance().readAssetText(BaseApp.getActivity(), "glsl/com_base_gl_fbo_v.vsh")
        super.createProgram(vertexShader, fragmentShader)
        orgTextureLocation = GLES20.glGetUniformLocation(getProgramId(), "orgTexture")
    }
    
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}
}
