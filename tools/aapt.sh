#!/usr/bin/env bash
# Makes R for the app and for every library package, and the resource APK that Robolectric reads,
# from src/main/AndroidManifest.xml, src/main/res and the res folders of the unpacked AARs.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
# Maven puts no AAR on a class path: each AAR is unpacked once, and its classes join the build's own output
# (the test-only AARs' classes go to jars that surefire adds).
unpack() {  # unpack AAR_FILE DIR
  [ -d "$2" ] && return 0
  mkdir -p "$2" && (cd "$2" && jar xf "$1")
}
for f in "$PWD/$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  if [ ! -d "$target/aar/$name" ]; then
    unpack "$f" "$target/aar/$name"
    mkdir -p "$target/classes" && (cd "$target/classes" && jar xf "../aar/$name/classes.jar" && find META-INF -type f ! -name "*.kotlin_module" -delete)
  fi
done
for f in "$PWD/$target"/test-aar-files/*.aar; do
  name=$(basename "$f" .aar)
  unpack "$f" "$target/test-aar/$name" && cp "$target/test-aar/$name/classes.jar" "$target/test-aar/$name.jar"
done
framework=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
packages=()
for aar in "$target"/aar/*/; do
  if [ -d "$aar/res" ]; then
    if [ ! -e "$aar/.fixed" ]; then
      # aapt1 reads neither <id name="x"/> nor a format on android: attributes in declare-styleable
      find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' -e 's#</id>##g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      touch "$aar/.fixed"
    fi
    res_args+=(-S "$aar/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages+=("$pkg")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calrevex.color.animenumbercolor
android_merged_assets=$PWD/src/main/assets
PROPS
