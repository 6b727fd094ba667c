// Quad for a framebuffer texture: GL stores it bottom row first, so t is flipped back.
attribute vec4 aPosition;
attribute vec2 aTexCoord;
uniform mat4 uMVPMatrix;
varying vec2 vTexCoord;
void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
}
