#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources:
# unpacks the AARs that maven-dependency-plugin copied into target/aar/{main,test} (their classes onto the
# class path), runs Debian's aapt for R.java and the resource package, and writes the file through which
# Robolectric finds the manifest and resources.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/aapt $t/generated-res/raw $t/generated-assets/fonts

unpack() { # dir-of-aars class-output skip-dir
  local aar name
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ -n "${3:-}" ] && [ -e "$3/$name.aar" ] && continue
    [ -d "$1/$name" ] && continue
    unzip -q -o "$aar" -d "$1/$name"
    for jar in "$1/$name/classes.jar" "$1/$name"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]; }
    done
  done
  return 0
}
unpack $t/aar/main $t/classes
unpack $t/aar/test $t/test-classes $t/aar/main

# Files the build puts in place from Debian packages: Tesseract's trained data under the name the app
# asks for (R.raw.custom), and a font the machine has under the name MyApplication loads.
tessdata=$(ls -d /usr/share/tesseract-ocr/*/tessdata | head -n 1)
cp -u "$tessdata/chi_sim.traineddata" $t/generated-res/raw/custom.traineddata
cp -u /usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf $t/generated-assets/fonts/chinese_zs_36.ttf
[ -d src/main/assets ] && cp -ru src/main/assets/. $t/generated-assets/

res_args=(-S src/main/res -S $t/generated-res)
packages=()
for dir in $t/aar/main/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

ap=$t/resources.ap_
if [ ! -e $ap ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml $t/generated-res $t/aar/main -newer $ap -print -quit)" ]; then
  rm -rf $t/generated-sources/aapt/*
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    "${res_args[@]}" -A $t/generated-assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/aapt -F $ap
fi

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$ap
android_custom_package=com.selvovo.lmd
PROPS
