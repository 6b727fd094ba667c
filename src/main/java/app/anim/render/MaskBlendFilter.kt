/*
 * Draws a quad from two textures with a mask shader, also passing two colour vectors and an
 * integer switch. onSurfaceCreated must run first: it builds the program from asset shaders and
 * fills the five uniform locations, which stay 0 before that. draw binds the texture passed as
 * orgTextureId to unit 0 for the maskTexture sampler and a second texture to unit 1 for
 * whiteBufferTexture, then draws a four-vertex strip.
 */
package app.anim.render

import android.content.Context
import android.opengl.GLES20

import com.model.base.BaseApp

import opengl.paint.GlProgram

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import app.asset.AssetCache

class MaskBlendFilter(context: Context?) : GlProgram(context) {
    var maskTextureLocation = 0
    var clickColorLocation = 0
    var useWhiteBufferLocation = 0
    var whiteBufferTextureLocation = 0
    var nextClickColorLocation = 0
    
    /**
     * clickColor and nextClickColor are each read as one vec4, so each array needs at least four
     * floats from index 0; useWhiteBuffer is sent unchanged as an int uniform.
     */
    fun draw(
        mvpMatrix: FloatArray?, 
        maskTextureId: Int, 
        useWhiteBuffer: Int, 
        clickColor: FloatArray?, 
        nextClickColor: FloatArray?, 
        orgTextureId: Int, 
        flag: Boolean
    ) {
        super.beginDraw(mvpMatrix)
        GLES20.glActiveTexture(33984) // GL_TEXTURE0
        GLES20.glBindTexture(3553, orgTextureId) // GL_TEXTURE_2D
        GLES20.glUniform1i(maskTextureLocation, 0)
        
        // Without a separate texture (-1) the first texture is bound to both units
        if (maskTextureId == -1) {
            GLES20.glActiveTexture(33985) // GL_TEXTURE1
            GLES20.glBindTexture(3553, orgTextureId)
            GLES20.glUniform1i(whiteBufferTextureLocation, 1)
        } else {
            GLES20.glActiveTexture(33985) // GL_TEXTURE1
            GLES20.glBindTexture(3553, maskTextureId)
            GLES20.glUniform1i(whiteBufferTextureLocation, 1)
        }
        
        GLES20.glEnableVertexAttribArray(getPositionHandle())
        GLES20.glVertexAttribPointer(getPositionHandle(), 2, 5126, false, 8, getPositionBuffer())
        GLES20.glEnableVertexAttribArray(getTexCoordHandle())
        GLES20.glVertexAttribPointer(getTexCoordHandle(), 2, 5126, false, 8, getTexCoordBuffer())
        GLES20.glUniform4fv(clickColorLocation, 1, clickColor, 0)
        GLES20.glUniform4fv(nextClickColorLocation, 1, nextClickColor, 0)
        GLES20.glUniform1i(useWhiteBufferLocation, useWhiteBuffer)
        GLES20.glDrawArrays(5, 0, 4)
        // Since unit 1 is still the active unit, only it is unbound here; unit 0 keeps
        // orgTextureId bound.
        GLES20.glBindTexture(3553, 0)
    }
    
    fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val vertexShader = AssetCache.getInstance().readAssetText(BaseApp.getActivity(), "glsl/number_color_base_video_mid.vsh")
        val fragmentShader = AssetCache.getInstance().readAssetText(BaseApp.getActivity(), "glsl/number_color_base_video_mask.fsh")
        super.createProgram(vertexShader, fragmentShader)
        // Uniform names must match the names in the shader assets; a name the shader lacks yields
        // -1, and GL ignores uniform writes to location -1.
        maskTextureLocation = GLES20.glGetUniformLocation(getProgramId(), "maskTexture")
        whiteBufferTextureLocation = GLES20.glGetUniformLocation(getProgramId(), "whiteBufferTexture")
        clickColorLocation = GLES20.glGetUniformLocation(getProgramId(), "clickColor")
        nextClickColorLocation = GLES20.glGetUniformLocation(getProgramId(), "nextClickColor")
        useWhiteBufferLocation = GLES20.glGetUniformLocation(getProgramId(), "useWhiteBuffer")
    }
    
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}
}
