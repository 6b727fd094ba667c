precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D orgTexture;
void main() {
    gl_FragColor = texture2D(orgTexture, vTexCoord);
}
