#!/usr/bin/env bash
# Runs Debian's aapt over the app's res/ and the AARs' res/ (unpacked by ../libs): writes R.java for the app
# package and for every other R package the code or the AARs use (same ids), the resource APK that Robolectric
# loads, and the test_config.properties that points Robolectric at it.
set -e
cd "$(dirname "$0")"
here=$PWD
aars=../libs/target/aar
res=() pkgs=(com.umeng.umzid com.milavex.sdk com.bun.miitmdid cj.mobile.adsdk.lib cj.mobile.zy ad.mobile com.talnobex.appsdkdex com.torvalia.ptgapi com.baidu.ocr.sdk)
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf target/generated-sources/r
mkdir -p target/generated-sources/r target/test-config/com/android/tools
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
cat > target/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$here/target/resources.ap_
android_merged_manifest=$here/../src/main/AndroidManifest.xml
android_merged_assets=$here/../src/main/assets
android_custom_package=com.calnovia.ehome
PROPS
