#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the binary resources (target/resources.ap_) with aapt.
set -euo pipefail
target=target
rm -rf "$target/aar-x" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/generated-sources/r" "$target/classes" "$target/test-classes"
res_args=(-S src/main/res)
asset_args=()
packages=()
for aar in "$target"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir="$target/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  out="$target/classes"
  [ "$scope" = test ] && out="$target/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
rm -rf "$target/aar"
