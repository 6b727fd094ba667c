// The mask pass: the mask picture is sampled as uploaded (vTexCoord), the white buffer, a
// framebuffer, with t flipped (vBufferCoord).
attribute vec4 aPosition;
attribute vec2 aTexCoord;
uniform mat4 uMVPMatrix;
varying vec2 vTexCoord;
varying vec2 vBufferCoord;
void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTexCoord = aTexCoord;
    vBufferCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
}
