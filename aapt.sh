#!/bin/bash
# Android resource step, run by Maven (exec-maven-plugin, phase generate-sources) right after
# maven-dependency-plugin has copied every AAR into target/aar/ (Maven cannot unpack type 'aar').
#  1. unzips each AAR to target/aar/<name>/, puts its classes.jar (and libs/*.jar) into
#     target/classes (so they are on the compile and test class path), merges its assets;
#  2. aapt (Debian's, API-29 framework-res): R.java for the app and every library package
#     (--extra-packages) into target/generated-sources/r, and the resource APK target/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resources mode.
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD; T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "aapt or $FW missing: apt-get install aapt android-framework-res (.ci/run does it)" >&2
  exit 1
fi
rm -rf $T/assets $T/generated-sources/r
mkdir -p $T/classes $T/generated-sources/r $T/assets $T/test-classes/com/android/tools
res=(-S src/main/res)   # first -S wins: app resources override libraries
pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  if [ -d $d/res ]; then
    res+=(-S $d/res)
    # aapt2-only syntax that aapt 1 rejects: <id name=".."/> (lifecycle, savedstate) and
    # format= on android: attrs inside declare-styleable (constraintlayout)
    find $d/res -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # aapt 1 resolves @id/ in file order: forward references (material layouts) need @+id/
    find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  if [ -d $d/assets ]; then cp -r $d/assets/. $T/assets/; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -d $T/classes; fi
  done
done
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/assets/; fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FW "${res[@]}" -A $T/assets \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.zenrotia.bussimulator.indonesia
PROPS
