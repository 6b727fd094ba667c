// White cover over the parts not yet replayed: areas whose mask colour is the current or the
// next click colour are uncovered, and with useWhiteBuffer = 1 earlier uncovered parts stay so.
precision mediump float;
varying vec2 vTexCoord;
varying vec2 vBufferCoord;
uniform sampler2D maskTexture;
uniform sampler2D whiteBufferTexture;
uniform vec4 clickColor;
uniform vec4 nextClickColor;
uniform int useWhiteBuffer;
void main() {
    vec4 mask = texture2D(maskTexture, vTexCoord);
    float cover = 1.0;
    if (useWhiteBuffer == 1) {
        cover = texture2D(whiteBufferTexture, vBufferCoord).a;
    }
    if (distance(mask, clickColor) < 0.01 || distance(mask, nextClickColor) < 0.01) {
        cover = 0.0;
    }
    gl_FragColor = vec4(1.0, 1.0, 1.0, cover);
}
