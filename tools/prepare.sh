#!/usr/bin/env bash
# Unpacks each AAR given on the command line onto the class path (target/classes), links the app's
# and the libraries' resources with aapt into target/resources.ap_ and the R sources under target/r,
# and tells Robolectric where they are (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/aars"
rm -rf "$target/r"; mkdir -p "$target/r"
res_args=()
packages=()
for aar in "$@"; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  # aapt 1 refuses a format on an android: attribute that the framework already defines
  find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's/(<attr) format="[^"]*" (name="android:)/\1 \2/g' {} + 2>/dev/null || true
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -J "$target/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lanneren
PROPS
