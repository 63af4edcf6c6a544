#!/usr/bin/env bash
# Compiles src/main/res, src/main/assets and every AAR's res/ with Debian's aapt (aapt1) into the
# resources apks that Robolectric loads, one per application id (the three builds: the manifest's
# package becomes that id, as in each build's own manifest), and generates R for the manifest
# package and for every AAR package. $1 = Maven's target directory.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    out="$target/aar-res/$(basename "$aar")"
    rm -rf "$out"; mkdir -p "$out"; cp -r "$aar/res/." "$out/"
    # aapt1 takes no <id> tag inside <resources>
    find "$out" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$out")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/r"
for id in com.special.thewolfgame com.special.thewolfgame.flexion com.special.thewolfgame.self; do
  apk="$target/resources-$id.ap_"
  mkdir -p "$target/manifest-$id"
  sed "s/package=\"com.special.thewolfgame\"/package=\"$id\"/" "$base/src/main/AndroidManifest.xml" \
    > "$target/manifest-$id/AndroidManifest.xml"
  args=(package -f -m --auto-add-overlay --no-version-vectors -M "$target/manifest-$id/AndroidManifest.xml"
        -I /usr/share/android-framework-res/framework-res.apk -A "$base/src/main/assets" "${res_args[@]}"
        -F "$apk")
  if [ "$id" = com.special.thewolfgame ]; then
    args+=(-J "$target/generated-sources/r" --extra-packages "$extra")
  fi
  aapt "${args[@]}"
done
