# Build step (run by Maven): unpacks each AAR's classes into target/classes and has Debian's aapt
# make R (package com.talvonex.hry) and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")"
rm -rf target/aar && mkdir -p target/aar target/classes/com/android/tools target/generated-sources/r
res=() pkgs=() n=0
for aar in ${1//:/ }; do
  d=target/aar/$((n++)); unzip -qo "$aar" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.apk \
  --custom-package com.talvonex.hry --extra-packages "$extra"
printf 'android_resource_apk=%s/target/app.apk\nandroid_custom_package=com.talvonex.hry\n' "$PWD" \
  > target/classes/com/android/tools/test_config.properties
