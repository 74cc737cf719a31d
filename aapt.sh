#!/bin/bash
# Unpacks the AARs that the build copied into target/aar, puts their classes into
# target/classes, links the app's and the AARs' resources with Debian's aapt against Debian's
# framework-res.apk, writes R.java for every package, and tells Robolectric where the result is.
set -e
T=$1; B=${2:-$(dirname "$T")}
S="-S $B/src/main/res"; P=""
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    # aapt 1 reads no <id name="x"/> tag; the same resource as an item:
    sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' "$d"/res/values/values.xml 2>/dev/null || true
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P="$P:$p"
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" \
  -M "$B/src/main/AndroidManifest.xml" $S -A "$B/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
for a in "$T"/aar-test/*.aar; do
  [ -f "$a" ] && unzip -q -o -p "$a" classes.jar > "$T/t.jar" && unzip -q -o "$T/t.jar" -d "$T/test-classes" -x 'META-INF/*'
done
rm -f "$T/t.jar"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.dordavio.carphotobackgroundedit\n' \
  "$T/resources.ap_" "$B/src/main/AndroidManifest.xml" "$B/src/main/assets" > "$T/test-classes/com/android/tools/test_config.properties"
