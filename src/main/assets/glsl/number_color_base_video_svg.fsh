// The line art over the picture: the svg texture's own lines, or with useCombineMask = 1 the
// dark pixels of the combined mask.
precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D orgTexture;
uniform sampler2D svgTexture;
uniform int useCombineMask;
void main() {
    vec4 line = texture2D(svgTexture, vTexCoord);
    if (useCombineMask == 1) {
        float dark = 1.0 - max(line.r, max(line.g, line.b));
        line = vec4(0.0, 0.0, 0.0, dark * line.a);
    }
    gl_FragColor = line;
}
