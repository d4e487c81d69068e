#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes (and libs/*.jar) go into
# target/classes, their res/ folders and packages go to one aapt call with the app's own
# resources, which writes R.java for the app and every library package and the resources apk.
# Usage: android-resources.sh <basedir> <target dir> <framework-res.apk> <app package> <extra packages>
set -euo pipefail
basedir=$1; target=$2; framework=$3; app_package=$4; extra=$5
out=$target/aar/main
rm -rf "$out"
mkdir -p "$out" "$target/classes" "$target/generated-sources/r" "$target/android" "$target/aars"
res_args=()
packages=$extra
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir=$out/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # The old support-compat (for parse-android's push receiver) repeats androidx core's resources in
  # other formats: its classes come in (never over androidx core's copies of the same classes), its
  # R is made from androidx core's same-named resources.
  keep=-o
  case $(basename "$aar") in support-compat-*) rm -rf "$dir/res"; keep=-n ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q $keep "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt (v1) reads neither <id name=".."/> nor a format given to an android: attribute
    # (aapt2 forms of newer AARs): write them the way aapt v1 reads them.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    # aapt2 lets a layout name an id defined further down; aapt v1 wants it declared: @+id
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$package" ]; then packages="$packages:$package"; fi
done
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" "${res_args[@]}" \
  -A "$basedir/src/main/assets" -I "$framework" \
  --custom-package "$app_package" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/android/resources.apk"
