#!/usr/bin/env bash
# Unpacks the AARs, builds R and the resource apk with aapt, and writes Robolectric's test config.
# Argument: the android-all jar (for the compile-only stubs).
set -euo pipefail
android_all="$1"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aars/x
res_args=() ; packages=()
for aar in $t/aars/test/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aars/x/$name
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  if [ -f $t/aars/main/$name.aar ]; then out=$t/classes; else out=$t/test-classes; fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out -x 'META-INF/*'
  [ -f $t/aars/main/$name.aar ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
javac -nowarn -d $t/classes -cp "$android_all" $(find stubs/compile-only -name '*.java')
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I $framework --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
base=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.belnono.itech
PROPS
