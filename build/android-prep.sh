#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs and the apklib that Maven copied to target/aars,
# makes R and the resource APK with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/apklib"
mkdir -p "$T/classes" "$T/aar" "$T/apklib" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
unjar() { unzip -q -o "$1" -d "$T/classes" -x 'META-INF/*' || [ $? = 11 ]; }  # 11: only META-INF inside
addres() {
  res+=(-S "$1/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1)")
}
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unjar "$j"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then addres "$d"; fi
done
for f in "$T"/aars/*.apklib; do
  unzip -q -o "$f" -d "$T/apklib/pulltorefresh"
  addres "$T/apklib/pulltorefresh"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cyvafen.autopartscustomer
PROPS
