#!/bin/bash
# Build step run by Maven (generate-sources): R and the resource table from Debian's aapt,
# the classes of the support-library AARs, and the nativeubell stand-in library.
set -e
# $1: the JDK home (for jni.h), $2: the build directory
t="$2"
mkdir -p "$t"/generated-sources/r "$t"/native "$t"/classes "$t"/test-classes/com/android/tools
for a in "$t"/aar/*.aar; do
  n=$(basename "$a" .aar)
  mkdir -p "$t"/aar/$n
  (cd "$t"/aar/$n && unzip -qo ../$n.aar classes.jar)
  case $n in monitor*) ;; *) (cd "$t"/classes && unzip -qo ../aar/$n/classes.jar) ;; esac
done
aapt package -f -m -J "$t"/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t"/app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lgu070\n' \
  "$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t"/test-classes/com/android/tools/test_config.properties
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" \
  -o "$t"/native/libnativeubell.so stubs/nativeubell/nativeubell.c
