#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/aars: their classes go to $1/classes (Maven puts no AAR
# on a class path), their res/ to aapt, which writes R for the app and each library package, and the
# binary resources that Robolectric reads through com/android/tools/test_config.properties.
set -eu
out=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools" "$out/aar-unpacked"
resargs=(); packages=(com.base.fsr.uikit)
for aar in "$out"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir="$out/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resargs+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resargs[@]}" \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) -I "$framework" --extra-packages "$extra" -F "$out/resources.ap_"
rm -f "$out/generated-sources/r/com/quameza/android/jxt/parent/Manifest.java" # the app keeps its own
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.quameza.android.jxt.parent
PROPS
