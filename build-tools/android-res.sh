#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks each AAR that dependency:copy put in target/aars: its classes go to target/classes,
#     its res/ to aapt;
#  2. runs aapt on the app's manifest and res/ plus every AAR's res/, making R for the app's own
#     packages and each AAR's package, and the resource apk Robolectric reads;
#  3. runs protoc on src/main/proto.
set -euo pipefail
base="$1"; target="$2"
aars="$target/aars"; unpacked="$target/aar-unpacked"; classes="$target/classes"
gen_r="$target/generated-sources/r"; gen_proto="$target/generated-sources/protobuf"
framework=/usr/share/android-framework-res/framework-res.apk
# the packages the project's code reads R from (besides the manifest's package)
own_packages="com.beldabex.frame_ui:com.beldabex.frame_bus:com.cjt2325.cameralibrary:com.garneno.albumselectorlib:com.google.zxing:com.umeng.umzid"

for tool in aapt protoc; do
  command -v "$tool" >/dev/null || { echo "$tool is missing: apt-get install aapt android-framework-res protobuf-compiler" >&2; exit 1; }
done
mkdir -p "$unpacked" "$classes" "$gen_r" "$gen_proto"

res_args=(); packages="$own_packages"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir="$unpacked/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
rm -rf "$classes/META-INF/"*.kotlin_module 2>/dev/null || true

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen_r"; mkdir -p "$gen_r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen_r" -F "$target/resources.ap_" --extra-packages "$packages"

rm -rf "$gen_proto"; mkdir -p "$gen_proto"
if compgen -G "$base/src/main/proto/*.proto" >/dev/null; then
  protoc -I"$base/src/main/proto" --java_out="$gen_proto" "$base"/src/main/proto/*.proto
fi
