/*
 * Draws a quad from an original texture and a mask texture, where the mask is either a combined
 * mask passed in by the caller or a PNG this filter loads itself. onSurfaceCreated builds the
 * program from a fragment-only asset, looks up three uniforms and uploads that PNG from the
 * resource folder into svgTexture, so it must run on the GL thread before draw.
 */
package app.anim.render

import android.content.Context
import android.opengl.GLES20

import com.model.base.BaseApp

import opengl.paint.BitmapLoader
import opengl.paint.BitmapUtils
import opengl.paint.GlProgram

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import app.asset.AssetCache
import app.game.util.PathUtils

class SvgMaskFilter(context: Context?, private val zipResParentPath: String) : GlProgram(context) {
    var svgTextureLocation = 0
    /**
     * Stays 0 if the PNG cannot be loaded; the bitmap is recycled once it is uploaded.
     */
    var svgTexture = 0
    var orgTextureLocation = 0
    var useCombineMaskLocation = 0
    
    fun draw(mvpMatrix: FloatArray?, orgTextureId: Int, combineMaskTextureId: Int, useCombineMask: Boolean) {
        super.beginDraw(mvpMatrix)
        GLES20.glActiveTexture(33984) // GL_TEXTURE0
        GLES20.glBindTexture(3553, orgTextureId) // GL_TEXTURE_2D
        GLES20.glUniform1i(orgTextureLocation, 0)
        
        // Unit 1 gets either the combined mask or svgTexture, and the same choice is sent to the
        // shader as useCombineMask, 1 or 0.
        if (useCombineMask) {
            GLES20.glActiveTexture(33985) // GL_TEXTURE1
            GLES20.glBindTexture(3553, combineMaskTextureId)
            GLES20.glUniform1i(svgTextureLocation, 1)
        } else {
            GLES20.glActiveTexture(33985) // GL_TEXTURE1
            GLES20.glBindTexture(3553, svgTexture)
            GLES20.glUniform1i(svgTextureLocation, 1)
        }
        
        GLES20.glEnableVertexAttribArray(getPositionHandle())
        GLES20.glVertexAttribPointer(getPositionHandle(), 2, 5126, false, 8, getPositionBuffer())
        GLES20.glEnableVertexAttribArray(getTexCoordHandle())
        GLES20.glVertexAttribPointer(getTexCoordHandle(), 2, 5126, false, 8, getTexCoordBuffer())
        GLES20.glUniform1i(useCombineMaskLocation, if (useCombineMask) 1 else 0)
        GLES20.glDrawArrays(5, 0, 4)
        // Only unit 1, still the active unit, is unbound here; unit 0 keeps orgTextureId.
        GLES20.glBindTexture(3553, 0)
    }
    
    fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val fragmentShader = AssetCache.getInstance().readAssetText(BaseApp.getActivity(), "glsl/number_color_base_video_svg.fsh")
        super.createProgram(null, fragmentShader)
        svgTextureLocation = GLES20.glGetUniformLocation(getProgramId(), "svgTexture")
        orgTextureLocation = GLES20.glGetUniformLocation(getProgramId(), "orgTexture")
        useCombineMaskLocation = GLES20.glGetUniformLocation(getProgramId(), "useCombineMask")
        
        val svgPngPath = PathUtils.getSVG2PngPath(zipResParentPath)
        val svgBmp = BitmapLoader.loadSampledBitmap(svgPngPath, 2, false)
        if (svgBmp != null && !svgBmp.isRecycled) {
            svgTexture = BitmapUtils.createTexture(svgBmp)
            svgBmp.recycle()
        }
    }
    
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}
}
